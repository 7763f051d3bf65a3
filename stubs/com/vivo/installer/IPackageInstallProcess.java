/* Stand-in for the com.vivo.installer SDK class IPackageInstallProcess: only the members its callers use. */
package com.vivo.installer;

public interface IPackageInstallProcess {
    void installEndPro(java.lang.String text, int value);
    void installingPro(java.lang.String text);
}

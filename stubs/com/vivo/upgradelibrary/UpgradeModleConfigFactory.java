/* Stand-in for the com.vivo.upgradelibrary SDK class UpgradeModleConfigFactory: only the members its callers use. */
package com.vivo.upgradelibrary;

public class UpgradeModleConfigFactory implements com.vivo.upgradelibrary.utils.ObjectProvider {
    public void clear() {  }
    public java.lang.Object get() { return null; }
    public void release() {  }
}

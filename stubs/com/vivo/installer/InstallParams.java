/* Stand-in for the com.vivo.installer SDK class InstallParams: only the members its callers use. */
package com.vivo.installer;

public class InstallParams {
    public void setFilePath(java.lang.String a0) {  }
    public void setIsSuperCPU(boolean a0) {  }
    public void setPackageInstallProcess(com.vivo.installer.IPackageInstallProcess a0) {  }
    public void setPackageName(java.lang.String a0) {  }
}

/* Stand-in for the com.vivo.installer SDK class InstallParams: only the members its callers use. */
package com.vivo.installer;

public class InstallParams {
    public void setFilePath(java.lang.String filePath) {  }
    public void setIsSuperCPU(boolean superCpu) {  }
    public void setPackageInstallProcess(com.vivo.installer.IPackageInstallProcess handler) {  }
    public void setPackageName(java.lang.String packageName) {  }
}

/* Stand-in for the com.vivo.installer SDK class InstallParams: only the members its callers use. */
package com.vivo.installer;

public class InstallParams {
    java.lang.String filePath;
    java.lang.String packageName;
    com.vivo.installer.IPackageInstallProcess process;

    public void setFilePath(java.lang.String filePath) { this.filePath = filePath; }
    public void setIsSuperCPU(boolean superCpu) {  }
    public void setPackageInstallProcess(com.vivo.installer.IPackageInstallProcess handler) { this.process = handler; }
    public void setPackageName(java.lang.String packageName) { this.packageName = packageName; }
}

/* Stand-in for the com.vivo.upgradelibrary SDK class SilentInstallRunnable: only the members its callers use. */
package com.vivo.upgradelibrary;

public class SilentInstallRunnable implements java.lang.Runnable {
    public SilentInstallRunnable(com.vivo.upgradelibrary.UpgrageModleHelper upgrageModleHelper, java.lang.String path) {  }
    public SilentInstallRunnable() {  }
    public void run() {  }
}

// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.upmode.modeladapter SDK class UpgradeModeBase: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.modeladapter;

public class UpgradeModeBase {
    public java.lang.Object cancel(com.vivo.upgradelibrary.UpgrageModleHelper.DownloadCanceledCallbackImpl a0) { return null; }
    public java.lang.Object start(com.vivo.upgradelibrary.UpgrageModleHelper.OnUpgradeButtonOnClickListener a0, com.vivo.upgradelibrary.UpgrageModleHelper.OnExitApplicationCallback a1) { return null; }
    public void stop() {  }
    public java.lang.Object stopDownload() { return null; }
}

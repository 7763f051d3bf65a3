/* Stand-in for the com.vivo.upgradelibrary.upmode.modeladapter SDK class UpgradeModeBase: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.modeladapter;

public class UpgradeModeBase {
    public void cancel(com.vivo.upgradelibrary.UpgrageModleHelper.DownloadCanceledCallbackImpl a0) {  }
    public void start(com.vivo.upgradelibrary.UpgrageModleHelper.OnUpgradeButtonOnClickListener a0, com.vivo.upgradelibrary.UpgrageModleHelper.OnExitApplicationCallback a1) {  }
    public void stop() {  }
    public void stopDownload() {  }
}

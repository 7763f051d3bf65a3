/* Stand-in for the com.vivo.vcard SDK class VcardPresenter: only the members its callers use. */
package com.vivo.vcard;

public class VcardPresenter {
    public VcardPresenter(java.lang.String mClientID, java.lang.String mAppSecret, com.vivo.vcard.manager.BroadCastManager broadCastManager) {  }
    public VcardPresenter() {  }
    public void callBackFromCache() {  }
    public boolean checkIsVcard() { return false; }
    public boolean checkPartner() { return false; }
    public void checkVcrad(java.lang.String token, com.vivo.vcard.callback.OnActivationListener listener, int operator) {  }
    public void requestDataTrafficeInfo(boolean mIsForceRefreshing) {  }
    public static interface OnRequestResultListener {
        void onRequestResult(com.vivo.vcard.NetType netType, com.vivo.vcard.ProxyData proxyData, com.vivo.vcard.enums.VCardStates vCardStates);
    }
}

/* Stand-in for the com.vivo.vcard SDK class VcardPresenter: only the members its callers use. */
package com.vivo.vcard;

public class VcardPresenter {
    public VcardPresenter(java.lang.String a0, java.lang.String a1, com.vivo.vcard.manager.BroadCastManager a2) {  }
    public VcardPresenter() {  }
    public void callBackFromCache() {  }
    public boolean checkIsVcard() { return false; }
    public boolean checkPartner() { return false; }
    public void checkVcrad(java.lang.String a0, com.vivo.vcard.callback.OnActivationListener a1, int a2) {  }
    public void requestDataTrafficeInfo(boolean a0) {  }
    public static interface OnRequestResultListener {
        void onRequestResult(com.vivo.vcard.NetType a0, com.vivo.vcard.ProxyData a1, com.vivo.vcard.enums.VCardStates a2);
    }
}

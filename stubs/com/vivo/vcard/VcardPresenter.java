// p12-generated
/* Stand-in for the com.vivo.vcard SDK class VcardPresenter: only the members its callers use. */
package com.vivo.vcard;

public interface VcardPresenter {
    void callBackFromCache();
    boolean checkIsVcard();
    boolean checkPartner();
    void checkVcrad(java.lang.String a0, com.vivo.vcard.callback.OnActivationListener a1, int a2);
    void requestDataTrafficeInfo(boolean a0);
    public static interface OnRequestResultListener {
        void onRequestResult(com.vivo.vcard.NetType a0, com.vivo.vcard.ProxyData a1, com.vivo.vcard.enums.VCardStates a2);
    }
}

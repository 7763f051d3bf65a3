/* Stand-in for the com.vivo.vcard SDK class AbsPresenter: only the members its callers use. */
package com.vivo.vcard;

public class AbsPresenter {
    public static boolean mForceRequest;
}

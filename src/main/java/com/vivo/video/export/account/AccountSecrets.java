/*
 * Both methods return a string read from the account SDK instance built for the global context,
 * via a(true) or b(true).
 */
package com.vivo.video.export.account;

import com.evmerel.account.sdk.d_2;
import com.vivo.video.baselibrary.GlobalContext;

public class AccountSecrets {

    public static String decryptPhoneNum(String phoneNum) {
        return d_2.a(GlobalContext.getContext()).a(true);
    }

    public static String decryptEmail(String email) {
        return d_2.a(GlobalContext.getContext()).b(true);
    }
}

package com.vivo.content.common.account;

/**
 * The account manager under the name some callers use: it is {@link AccountManager2}.
 */
public class AccountManager {
    public static AccountManager2 getInstance() {
        return AccountManager2.getInstance();
    }
}

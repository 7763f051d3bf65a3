/*
 * Holds two static key strings, both unset until other code assigns them.
 */
package com.vivo.video.baselibrary.account;

public class AccountConstants {

    public static String accountKey;

    public static String tokenKey;
}

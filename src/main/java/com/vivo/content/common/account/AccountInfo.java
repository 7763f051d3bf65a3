package com.vivo.content.common.account;

import com.vivo.content.common.account.userinfo.AccountCredentials;

/**
 * The logged-in account as {@link AccountManager} hands it out: its credentials, with the token
 * also under the name {@code token} and the open id as {@code userId}.
 */
public class AccountInfo extends AccountCredentials {
    public String token;
    /** The account's user id, its open id. */
    public String userId;
}

/*
 * Wraps one UserProfile in a public field, assigned as given by the constructor.
 */
package com.vivo.content.common.account.model;

import com.vivo.content.common.account.userinfo.UserProfile;

public class AccountHolder {

    public UserProfile profile;

    public AccountHolder(UserProfile profile) {
        this.profile = profile;
    }
}

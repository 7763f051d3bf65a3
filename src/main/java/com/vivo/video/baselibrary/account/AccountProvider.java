/*
 * Contract that an account implementation fulfils for AccountManager, which calls each of these
 * methods only after checking that a provider has been set.
 */
package com.vivo.video.baselibrary.account;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface AccountProvider {

    /**
     * Must not return null; AccountManager returns this value to callers unchecked.
     */
    @NonNull
    AccountInfo getAccountInfo();

    boolean isLoggedIn();

    void notifyAccountChanged();

    void login(Activity activity, String source);

    void register(Activity activity, String source);

    void requestLogin(AccountManager.AccountLoginCallback callback);

    void refreshAccount();

    void updateUserInfo(UserProfile profile);

}

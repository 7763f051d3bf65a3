/*
 * Keeps the app's account state in one userInfo object and serves it to the video library through
 * the AccountCallbacks provider. Every provider method first calls ensureInit, which creates the
 * SDK client once, arms ignoreAccountChange, adds the accounts and account-change listeners, and
 * copies the SDK's user when already logged in. SDK events update userInfo and the
 * AccountConstants keys, then call the facade's listeners. notifyAccountChanged and login move the
 * pendingLogout flag that isLoggedIn checks.
 */
package com.vivo.news.account;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evmerel.account.sdk.AccountSdk;
import com.evmerel.account.sdk.OnAccountChangeListener;
import com.evmerel.account.sdk.OnAccountsListener;
import com.evmerel.account.sdk.OnVerifyPwdListener;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.news.account.output.AccountChangeOutput;
import com.vivo.util.StringMasker;
import com.vivo.video.baselibrary.account.AccountConstants;
import com.vivo.video.baselibrary.account.AccountProvider;
import com.vivo.video.baselibrary.account.UserProfile;
import com.vivo.video.baselibrary.user.UserDataStore;
import com.vivo.video.netlibrary.JsonUtils;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Eager singleton that connects the account SDK to the video library's account facade
 * (com.vivo.video.baselibrary.account.AccountManager). The SDK client is created lazily
 * by ensureInit on the first provider call.
 */
public class AccountManager {
    private AccountSdk accountClient;
    private AccountsListener accountChangeListener;
    private com.evmerel.account.sdk.AccountListener accountStatusListener;
    private AccountChangeListener userChangeListener;

    /**
     * Set by logout. It makes isLoggedIn false while the SDK may still hold a session, until the
     * next accounts update or a password verify result of -1 clears it.
     */
    private boolean pendingLogout;
    /**
     * Set in ensureInit just before the accounts listener is added, and cleared by the first
     * onAccountsChanged that follows.
     */
    private boolean ignoreAccountChange;

    /**
     * The object getAccountInfo hands out. clearUserInfo swaps in a new instance rather than
     * emptying this one, so a reference taken earlier keeps the old values.
     */
    private com.vivo.video.baselibrary.account.AccountInfo userInfo = new com.vivo.video.baselibrary.account.AccountInfo();

    private AccountManager() {

    }

    /**
     * Created when the class loads; no SDK work happens until ensureInit.
     */
    private static AccountManager instance = new AccountManager();

    public static AccountManager getInstance () {
        return instance;
    }

    /**
     * The facade's listener methods carry other names than the events they report; this class
     * dispatches them as HostAccountManager does: a login comes as onLogout, an account removed
     * as onLoginFailed, a local logout (notifyAccountChanged) as onLoginSuccess and an account
     * update as onCancel. The listeners' log texts name the events.
     */
    public void register() {
        com.vivo.video.baselibrary.account.AccountManager.setProvider(new AccountCallbacks());
    }

    private class AccountCallbacks implements AccountProvider {

        @Override
        public boolean isLoggedIn() {
            ensureInit();
            // Reports false when there is no client, while pendingLogout is set, or when isLogin
            // throws.
            if (accountClient == null) {
                return false;
            }
            if (pendingLogout) {
                return false;
            }
            boolean value = false;
            try {
                value = accountClient.isLogin();
            } catch (Exception ignore) {
            }
            return value;
        }

        @Override
        public void requestLogin(com.vivo.video.baselibrary.account.AccountManager.AccountLoginCallback callback) {
            ensureInit();
            // Opens no login screen: it only fetches the profile. PersonalInfoFetcher returns
            // without calling back when the current openId or token is empty.
            PersonalInfoFetcher.fetchPersonalInfo(callback);
        }

        @Override
        @NonNull
        public com.vivo.video.baselibrary.account.AccountInfo getAccountInfo() {
            ensureInit();
            // Never null: the field starts initialized, and clearUserInfo replaces it with a new
            // instance.
            return userInfo;
        }

        @Override
        public void updateUserInfo(UserProfile userProfile) {
            ensureInit();
            // Sets the profile on the current object only, so a later clearUserInfo discards it.
            userInfo.profile = userProfile;
        }

        @Override
        public void notifyAccountChanged() {
            ensureInit();
            // The four UserDataStore slots are cleared and pendingLogout is set before the facade
            // refresh and the listener calls, so anything those query sees isLoggedIn as false.
            UserDataStore.clear(1);
            UserDataStore.clear(4);
            UserDataStore.clear(5);
            UserDataStore.clear(2);
            pendingLogout = true;
            com.vivo.video.baselibrary.account.AccountManager.refreshAccount();
            CopyOnWriteArrayList<com.vivo.video.baselibrary.account.AccountManager.AccountListener> listeners = com.vivo.video.baselibrary.account.AccountManager.getListeners();
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            for (com.vivo.video.baselibrary.account.AccountManager.AccountListener listener : listeners) {
                listener.onLoginSuccess();
            }
        }

        @Override
        public void refreshAccount() {
            ensureInit();
            // Passing null always takes the clear branch of applyAccountInfo, so this empties
            // userInfo and both AccountConstants keys.
            applyAccountInfo(null);
        }


        @Override
        public void register(Activity activity, String s) {
            ensureInit();
            if (accountClient == null) {
                return;
            }
            if (accountClient.isLogin()) {
                accountClient.showAccountPage(activity);
            } else {
                accountClient.login("com.vivo.news", s, "1", activity);
            }
        }

        @Override
        public void login(final Activity activity, String s) {
            ensureInit();
            if (accountClient == null) return;
            if (activity == null) return;
            // The password check is used only when the SDK is logged in and the account app's
            // versionCode is at least 24. The listener removes itself after its first result; stat
            // -1 restores the user info and clears the logout flag.
            if (accountClient.isLogin() && isPackageAtLeastVersion(activity, "com.evmerel.account", 24)) {
                accountClient.addVerifyPwdListener(new OnVerifyPwdListener() {
                    @Override
                    public void onVerifyResult(String s) {
                        LogUtils2.info("NewsAccountManager", "PasswordInfoVerifyResult is " + s);
                        accountClient.removeVerifyPwdListener(this);
                        AccountChangeOutput result = JsonUtils.decode(s, AccountChangeOutput.class);
                        // An undecodable result, or any stat other than -1, leaves userInfo and
                        // pendingLogout as they were.
                        if (result != null && result.stat == -1) {
                            syncUserInfoFromClient();
                            pendingLogout = false;
                        }
                    }
                });
                accountClient.verifyPassword(1, "com.vivo.news", activity, null);
            } else {
                accountClient.login("com.vivo.news", s, "1", activity);
            }
        }
    }


    private void ensureInit() {
        // Double-checked on the class lock so that concurrent first calls create one client and
        // one set of listeners.
        if (accountClient == null) {
            synchronized (AccountManager.class) {
                if (accountClient == null) {
                    accountClient = AccountSdk.getInstance(GlobalContext.get());
                    accountStatusListener = new AccountStatusListener();
                    accountChangeListener = new AccountsListener();
                    userChangeListener = new AccountChangeListener();
                    // Armed before addAccountListener so the first accounts callback after
                    // registration cannot arrive before the flag is set.
                    ignoreAccountChange = true;
                    accountClient.addAccountListener(accountChangeListener);
                    accountClient.addAccountChangeListener(userChangeListener);
                    // Loads the SDK's current user now, since the skipped first accounts callback
                    // will not do it.
                    if (accountClient.isLogin()) {
                        syncUserInfoFromClient();
                    }
                }
            }
        }
    }

    private void applyAccountInfo(AccountInfo accountInfo) {
        // A null info and an empty token both count as logged out.
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.vivoToken)) {
            clearUserInfo();
        } else {
            userInfo.userName = accountInfo.userName;
            userInfo.token = accountInfo.vivoToken;
            userInfo.uuid = accountInfo.uuid;
            userInfo.email = StringMasker.maskEmail(accountInfo.email);
            userInfo.openId = accountInfo.openId;
            userInfo.phoneNumber = StringMasker.maskPhone(accountInfo.phoneNumber);
            if (Objects.equals(accountInfo.userName, accountInfo.phoneNumber)) {
                userInfo.userName = userInfo.phoneNumber;
            }
            // Called with a null callback, so the result only reaches the facade's updateUserInfo.
            PersonalInfoFetcher.fetchPersonalInfo(null);
        }
    }

    private void syncUserInfoFromClient() {
        userInfo.userName = accountClient.getAccountName();
        userInfo.token = accountClient.getVivoToken();
        userInfo.uuid = accountClient.getUuid();
        userInfo.email = StringMasker.maskEmail(accountClient.getEmail());
        userInfo.openId = accountClient.getOpenId();
        userInfo.phoneNumber = StringMasker.maskPhone(accountClient.getPhoneNumber());
        // Email and phone are stored masked. Because the unmasked SDK values are compared, an
        // account named by its phone number shows the masked number as its name rather than the
        // full number.
        if (Objects.equals(accountClient.getAccountName(), accountClient.getPhoneNumber())) {
            userInfo.userName = userInfo.phoneNumber;
        }

        // openId and token are mirrored into AccountConstants here and reset to empty strings by
        // clearUserInfo.
        AccountConstants.accountKey = userInfo.openId;
        AccountConstants.tokenKey = userInfo.token;
    }

    private void clearUserInfo() {
        userInfo = new com.vivo.video.baselibrary.account.AccountInfo();
        AccountConstants.accountKey = "";
        AccountConstants.tokenKey = "";
    }


    // 判断指定包名是否安装指定最小版本号
    private boolean isPackageAtLeastVersion(Context context, String packageName, int versionCode) {
        // An empty package name or a null context gives false. So does a package that is not
        // installed or whose versionCode is lower, e.g. 23 against a minimum of 24.
        if (TextUtils.isEmpty(packageName) || context == null) {
            LogUtils2.debug("NewsAccountManager", "packageName is empty");
            return false;
        }

        PackageInfo info = getPackageInfo(context, packageName);
        if (info != null && info.versionCode >= versionCode) {
            LogUtils2.debug("NewsAccountManager", packageName + " is installed true");
            return true;
        }

        return false;
    }

    private PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null) {
            return null;
        }

        PackageManager manager = context.getPackageManager();

        try {
            // NameNotFoundException means the package is not installed, and null is returned.
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private class AccountsListener implements OnAccountsListener {

        @Override
        public void onAccountsChanged(Account[] accounts) {
            // The first callback fires right after registration and is skipped
            if (ignoreAccountChange) {
                ignoreAccountChange = false;
                return;
            }
            // Any later accounts update ends a pending local logout. userInfo and the user store
            // are rebuilt from the SDK's current login state before the listeners run.
            pendingLogout = false;
            boolean login = accountClient.isLogin();
            if (login) {
                syncUserInfoFromClient();
                PersonalInfoFetcher.fetchPersonalInfo(null);
                // The user store switches to the openId that syncUserInfoFromClient has just set.
                UserDataStore.switchUser(userInfo.openId);
            } else {
                clearUserInfo();
                UserDataStore.reset();
            }
            CopyOnWriteArrayList<com.vivo.video.baselibrary.account.AccountManager.AccountListener> listeners = com.vivo.video.baselibrary.account.AccountManager.getListeners();
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            for (com.vivo.video.baselibrary.account.AccountManager.AccountListener listener : listeners) {
                if (login) {
                    listener.onLogout();
                } else {
                    listener.onLoginFailed();
                }
                // Each listener gets the event first, then the facade's account info as updated
                // above.
                listener.onInfoChanged(com.vivo.video.baselibrary.account.AccountManager.getAccountInfo());
            }
        }
    }

    private class AccountChangeListener implements OnAccountChangeListener {
        public AccountChangeListener() {
        }

        @Override
        public void onAccountChange(String s) {
            // Null strings, undecodable output and any stat other than 0 are ignored; only stat 0
            // reaches the listeners.
            if (s == null) {
                return;
            }
            AccountChangeOutput accountChangeOutput = JsonUtils.decode(s, AccountChangeOutput.class);
            if (accountChangeOutput != null && accountChangeOutput.stat == 0) {
                CopyOnWriteArrayList<com.vivo.video.baselibrary.account.AccountManager.AccountListener> listeners = com.vivo.video.baselibrary.account.AccountManager.getListeners();
                if (listeners == null || listeners.isEmpty()) {
                    return;
                }
                for (com.vivo.video.baselibrary.account.AccountManager.AccountListener listener : listeners) {
                    listener.onCancel();
                }
            }
        }
    }

    private class AccountStatusListener implements com.evmerel.account.sdk.AccountListener {
        public AccountStatusListener() {
        }
    }


}

/*
 * A singleton account provider: register() installs an AccountManagerImpl into AccountManager, and
 * every provider method first runs ensureSdkInitialized, which builds the SDK instance once and
 * attaches two listeners. State is shared through the accountInfo object and the loggingOut flag.
 * syncAccountInfoFromSdk fills accountInfo from the SDK, applyAccountInfo fills it from an
 * ExtAccountInfo, and clearAccountInfo replaces it with an empty one. The accounts callback
 * re-reads the SDK 500 ms later on the main thread, updates accountInfo and UserDataStore, and
 * then notifies AccountManager's listeners.
 */
package com.vivo.video.export.account;

import android.accounts.Account;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evmerel.account.sdk.d_2;
import com.evmerel.account.sdk.e_2;
import com.evmerel.account.sdk.f;
import com.evmerel.account.sdk.g;
import com.evmerel.account.sdk.h;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountConstants;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.account.AccountProvider;
import com.vivo.video.baselibrary.account.UserProfile;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.user.UserDataStore;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.export.account.output.AccountChangeOutput;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.core.Uploader;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that connects the account SDK to AccountManager. register() must run before
 * AccountManager calls reach this provider.
 */
public class HostAccountManager {
    /**
     * Created eagerly at class load, so getInstance needs no locking and never returns null.
     */
    private static HostAccountManager sInstance = new HostAccountManager();

    /**
     * Null until ensureSdkInitialized runs, which also assigns sdkCallback and both listener
     * fields in the same locked block.
     */
    private d_2 accountSdk;

    /**
     * A shared mutable record handed out by getAccountInfo. clearAccountInfo swaps in a new
     * object, so a caller holding the old reference keeps the old values.
     */
    private AccountInfo accountInfo = new AccountInfo();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by notifyAccountChanged so that isLoggedIn reports false without asking the SDK. It is
     * cleared when the accounts callback fires or when a password verification decodes to "-1".
     */
    private boolean loggingOut;

    private e_2 sdkCallback;
    private AccountsChangedListener accountsListener;
    private AccountChangeListener accountChangeListener;

    private HostAccountManager() {
        // Intentional Empty
    }

    public static HostAccountManager getInstance() {
        return sInstance;
    }

    /**
     * This only installs the provider. The SDK is not created until the first provider call.
     */
    public void register() {
        AccountManager.setProvider(new AccountManagerImpl());
    }

    // this is for lazy initialization
    private void ensureSdkInitialized() {
        if (accountSdk == null) {
            // Double-checked: the outer test skips the lock once the SDK exists, and the inner
            // test stops two threads that both saw null from building it twice.
            synchronized (HostAccountManager.class) {
                if (accountSdk == null) {
                    accountSdk = d_2.a(GlobalContext.getContext());
                    sdkCallback = new EmptyListener();
                    accountsListener = new AccountsChangedListener();
                    accountChangeListener = new AccountChangeListener();
                    accountSdk.a(accountsListener, false);
                    accountSdk.a(accountChangeListener);
                    // If accountSdk.a() is already true here, accountInfo is filled now instead of
                    // waiting for a change callback.
                    if (accountSdk.a()) {
                        syncAccountInfoFromSdk();
                    }
                }
            }
        }
    }

    /**
     * The accounts array passed in is not read; state is re-read from the SDK when the delayed
     * task runs.
     */
    private class AccountsChangedListener implements g {
        @Override
        public void a(Account[] accounts) {
            loggingOut = false;
            // The branch is chosen by accountSdk.a() as it stands 500 ms later on the main looper,
            // not at callback time.
            mainHandler.postDelayed(() -> {
                boolean loggedIn = accountSdk.a();
                if (loggedIn) {
                    syncAccountInfoFromSdk();
                    if (loginCallback != null) {
                        loginCallback.onLoggedIn();
                    }
                    PersonalInfoFetcher.fetchPersonalInfo(null);
                    // switchUser takes the open id that syncAccountInfoFromSdk has just written,
                    // so the sync must come first.
                    UserDataStore.switchUser(accountInfo.openId);
                } else {
                    clearAccountInfo();
                    UserDataStore.reset();
                }
                // Listeners run after the local update, so AccountManager.getAccountInfo inside
                // the loop reflects it. Iterating a CopyOnWriteArrayList walks a snapshot, so
                // listeners may unregister during the loop.
                CopyOnWriteArrayList<AccountManager.AccountListener> listeners = AccountManager.getListeners();
                if (listeners == null || listeners.isEmpty()) {
                    return;
                }
                for (AccountManager.AccountListener listener : listeners) {
                    if (loggedIn) {
                        listener.onLogout();
                    } else {
                        listener.onLoginFailed();
                    }
                    // Listeners get the info through AccountManager rather than from this field.
                    listener.onInfoChanged(AccountManager.getAccountInfo());
                }
            }, 500L);
        }
    }

    /**
     * A message reaches the listeners only if it is non-null, decodes to a non-null object and has
     * stat equal to 0. Each listener then gets onCancel.
     */
    private class AccountChangeListener implements f {
        @Override
        public void a(String jsonData) {
            if (jsonData == null) {
                return;
            }
            AccountChangeOutput output = JsonUtils.decode(jsonData, AccountChangeOutput.class);
            if (output == null) {
                return;
            }

            if (output.stat != 0) {
                return;
            }

            CopyOnWriteArrayList<AccountManager.AccountListener> listeners = AccountManager.getListeners();
            if (listeners == null || listeners.isEmpty()) {
                return;
            }

            for (AccountManager.AccountListener listener : listeners) {
                listener.onCancel();
            }
        }
    }

    private class AccountManagerImpl implements AccountProvider {
        @Override
        public boolean isLoggedIn() {
            ensureSdkInitialized();
            if (accountSdk == null) {
                return false;
            }

            // While a logout is pending the SDK is not consulted, so callers see the logged-out
            // state at once.
            if (loggingOut) {
                return false;
            }

            // Any exception from the SDK is reported as not logged in rather than propagating.
            try {
                return accountSdk.a();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void notifyAccountChanged() {
            ensureSdkInitialized();
            // Uploads are cancelled and cleared and four UserDataStore slots are wiped before
            // loggingOut is set and the account is refreshed.
            Uploader.cancelUploads();
            Uploader.clearUploads();
            UserDataStore.clear(1);
            UserDataStore.clear(4);
            UserDataStore.clear(5);
            UserDataStore.clear(2);
            loggingOut = true;
            AccountManager.refreshAccount();

            CopyOnWriteArrayList<AccountManager.AccountListener> listeners = AccountManager.getListeners();
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            for (AccountManager.AccountListener listener : listeners) {
                listener.onLoginSuccess();
            }
        }

        @Override
        public void login(Activity activity, String from) {
            ensureSdkInitialized();
            if (accountSdk == null || activity == null) {
                return;
            }

            // The verify path needs accountSdk.a() to be true and AdDeepLinkHelper.checkAppVersion
            // to accept the package with 24. Otherwise the SDK gets the host package name, the
            // caller's from tag and "1".
            if (accountSdk.a()
                    && AdDeepLinkHelper.checkAppVersion(activity, "com.evmerel.account", 24)) {
                // The listener removes itself on its first result, so it acts once per call.
                // TextUtils.equals tolerates a null field, and only "-1" resyncs accountInfo and
                // ends the pending logout.
                accountSdk.a(new h() {
                    @Override
                    public void a(String result) {
                        Logger.i("HostAccountManager", "PasswordInfoVerifyResult is " + result);
                        accountSdk.b(this);
                        VerifyResult info = JsonUtils.decode(result, VerifyResult.class);
                        if (info != null && TextUtils.equals(info.a, "-1")) {
                            syncAccountInfoFromSdk();
                            loggingOut = false;
                        }
                    }
                });
                String pkgName = GlobalContext.getContext().getPackageName();
                accountSdk.a(1, pkgName, activity, null);
            } else {
                String pkgName = GlobalContext.getContext().getPackageName();
                accountSdk.a(pkgName, from, "1", activity);
            }
        }

        @Override
        public void register(Activity activity, String from) {
            ensureSdkInitialized();
            if (accountSdk == null) {
                return;
            }

            // When accountSdk.a() is true this opens toVivoAccount instead of the login flow.
            // Unlike login, a null activity is not filtered out here.
            if (accountSdk.a()) {
                accountSdk.toVivoAccount(activity);
            } else {
                String pkgName = GlobalContext.getContext().getPackageName();
                accountSdk.a(pkgName, from, "1", activity);
            }

        }

        @Override
        @NonNull
        public AccountInfo getAccountInfo() {
            // Returns the live shared object, not a copy.
            ensureSdkInitialized();
            return accountInfo;
        }

        @Override
        public void refreshAccount() {
            ensureSdkInitialized();
            // Passing null always takes the clearing branch, so this empties accountInfo and
            // resets the report id and AccountConstants.
            applyAccountInfo(null);
        }

        @Override
        public void requestLogin(AccountManager.AccountLoginCallback callback) {
            ensureSdkInitialized();
            // The callback receives the fetched profile or null. It is never called when the open
            // id or token is empty.
            PersonalInfoFetcher.fetchPersonalInfo(callback);
        }

        @Override
        public void updateUserInfo(UserProfile userInfo) {
            ensureSdkInitialized();
            // The profile is stored for every host, but listeners get onInfoChanged only when
            // HostApp.isKaixinkan() is true.
            accountInfo.profile = userInfo;
            if (HostApp.isKaixinkan()) {
                CopyOnWriteArrayList<AccountManager.AccountListener> listeners = AccountManager.getListeners();
                if (listeners == null || listeners.isEmpty()) {
                    return;
                }
                for (AccountManager.AccountListener listener : listeners) {
                    listener.onInfoChanged(accountInfo);
                }
            }
        }
    }

    /**
     * Adds no methods of its own and is assigned to sdkCallback.
     */
    private class EmptyListener implements e_2 {
    }

    /**
     * Decoded from the password verification result; only the value "-1" in a is acted on.
     */
    private static class VerifyResult {
        // Gson maps this field by its name
        public String a;
    }

    /**
     * Overwrites accountInfo's fields in place from the SDK getters. It also publishes g() to
     * ReportFacade and the open id and token to AccountConstants.
     */
    private void syncAccountInfoFromSdk() {
        accountInfo.userName = accountSdk.b();
        accountInfo.token = accountSdk.d();
        accountInfo.uuid = accountSdk.c();
        accountInfo.email = AccountSecrets.decryptEmail(accountSdk.f());
        accountInfo.openId = accountSdk.g();
        accountInfo.phoneNumber = AccountSecrets.decryptPhoneNum(accountSdk.e());
        // Objects.equals is null-safe. If b() and e() are both null, or both the same string,
        // userName is replaced by the decrypted phone number.
        if (Objects.equals(accountSdk.b(), accountSdk.e())) {
            accountInfo.userName = accountInfo.phoneNumber;
        }
        ReportFacade.setUserId(accountSdk.g());
        AccountConstants.accountKey = accountInfo.openId;
        AccountConstants.tokenKey = accountInfo.token;
    }

    /**
     * A null extAccount or an empty token clears all state. Otherwise the fields are copied and a
     * profile fetch starts; unlike syncAccountInfoFromSdk, AccountConstants is left unchanged.
     */
    private void applyAccountInfo(ExtAccountInfo extAccount) {
        if (extAccount == null || StringUtils.isEmpty(extAccount.accountToken)) {
            clearAccountInfo();
            return;
        }

        accountInfo.userName = extAccount.userName;
        accountInfo.token = extAccount.accountToken;
        accountInfo.uuid = extAccount.uuid;
        accountInfo.email = AccountSecrets.decryptEmail(extAccount.email);
        accountInfo.openId = extAccount.openId;
        accountInfo.phoneNumber = AccountSecrets.decryptPhoneNum(extAccount.phoneNum);
        if (Objects.equals(extAccount.userName, extAccount.phoneNum)) {
            accountInfo.userName = accountInfo.phoneNumber;
        }

        ReportFacade.setUserId(extAccount.openId);
        PersonalInfoFetcher.fetchPersonalInfo(null);
    }

    private void clearAccountInfo() {
        // A new object rather than reset fields, so references taken earlier keep their values.
        // The keys become empty strings and the report id becomes null.
        accountInfo = new AccountInfo();
        ReportFacade.setUserId(null);
        AccountConstants.accountKey = "";
        AccountConstants.tokenKey = "";
    }

    /**
     * Invoked from the accounts callback after a successful sync, when loginCallback is set.
     */
    public interface LoginCallback {
        void onLoggedIn();
    }

    private LoginCallback loginCallback;
}

/*
 * Public entry point of the SDK: a process-wide singleton whose constructor initialises the shared
 * utility singletons once, after which every method forwards. Account queries and login go to
 * AccountHelper and the account page to AccountPageLauncher. Sticky account listeners go to
 * AccountListenerRegistry. Account-change and password-verification calls go to whichever manager
 * AidlManagerFactory returns at that call. The helpers read the context that this constructor
 * installs in AppContext.
 */
package com.evmerel.account.sdk;

import android.app.Activity;
import android.content.Context;

import com.evmerel.account.sdk.support.AccountListenerRegistry;
import com.evmerel.account.sdk.support.AccountPageLauncher;
import com.evmerel.account.sdk.util.AppContext;
import com.evmerel.account.sdk.util.ConfigManager;
import com.evmerel.account.sdk.util.SdkUtils;
import com.vivo.util.AccountLogger;
import com.vivo.util.DeviceInfo;

public class AccountSdk {
    private static volatile AccountSdk instance;
    private Context context;

    /**
     * The context passed on later calls is ignored; only the first caller's application context is
     * kept.
     */
    public static AccountSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountSdk.class) {
                if (instance == null) {
                    instance = new AccountSdk(context);
                }
            }
        }
        return instance;
    }

    private AccountSdk(Context context) {
        // The application context is kept instead of the argument so the singleton never holds an
        // Activity for the life of the process.
        this.context = context.getApplicationContext();
        // AppContext is set first because AccountHelper and AidlManager read their context from
        // it.
        AppContext.init(this.context);
        DeviceInfo.init(this.context);
        ConfigManager.getInstance().init(this.context);
        AccountLogger.debug("BBKAccountManager", "BBKAccountSDK Version: 2.0.1.4\t BBKAccountAPK version: " + SdkUtils.getApkVersion());
    }

    public boolean isLogin() {
        return AccountHelper.getInstance().isLogin();
    }

    public String getAccountName() {
        return AccountHelper.getInstance().getAccountName();
    }

    public String getUuid() {
        return AccountHelper.getInstance().getUuid();
    }

    public String getVivoToken() {
        return AccountHelper.getInstance().getVivoToken();
    }

    public String getPhoneNumber() {
        return AccountHelper.getInstance().getPhoneNumber();
    }

    /**
     * isJust becomes hideNumber: true returns a masked number, false the raw one.
     */
    public String getPhoneNumber(boolean isJust) {
        return AccountHelper.getInstance().getPhoneNumber(isJust);
    }

    public String getEmail() {
        return AccountHelper.getInstance().getEmail();
    }

    public String getEmail(boolean isJust) {
        return AccountHelper.getInstance().getEmail(isJust);
    }

    public String getOpenId() {
        return AccountHelper.getInstance().getOpenId();
    }

    public void showAccountPage(Activity from) {
        AccountPageLauncher.launch(from);
    }

    public void addAccountListener(OnAccountsListener listener) {
        // Defaults to sticky registration.
        addAccountListener(listener, true);
    }

    public void addAccountListener(OnAccountsListener listener, boolean isSticky) {
        AccountListenerRegistry.getInstance().addListener(listener, isSticky);
    }

    public void login(String pkgName, String fromDetail, String subPage, Activity from) {
        AccountHelper.getInstance().login(pkgName, fromDetail, subPage, from);
    }

    public void addAccountChangeListener(OnAccountChangeListener listener) {
        AidlManagerFactory.createAccountChangeManager().addListener(listener);
    }

    public void addVerifyPwdListener(OnVerifyPwdListener listener) {
        AidlManagerFactory.createVerifyPwdManager().addListener(listener);
    }

    public void verifyPassword(int type, String reason, Activity activity, CharSequence title) {
        AidlManagerFactory.createVerifyPwdManager().verifyPassword(type, reason, activity, title);
    }

    /**
     * The factory is asked again on each call, so adding and removing a verify listener reach the
     * same manager only if RemoteSwitch has not changed in between.
     */
    public void removeVerifyPwdListener(OnVerifyPwdListener listener) {
        AidlManagerFactory.createVerifyPwdManager().removeListener(listener);
    }
}

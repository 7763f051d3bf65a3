/*
 * Reads the first system account of one fixed type through AccountManager and exposes its user
 * data, auth token and a signing key to the rest of the SDK. Each getter starts at getAccount, so
 * it returns null when no such account exists. Exceptions from AccountManager are logged and
 * turned into null or a no-op. Token reads try the cached auth token first, fall back to user data
 * and write that value back as the auth token. The lazily created singleton stores AppContext's
 * context at creation; AccountSdk's constructor initialises AppContext before any helper call.
 */
package com.evmerel.account.sdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.sdk.util.AppContext;
import com.evmerel.account.sdk.util.SdkUtils;
import com.vivo.util.AccountLogger;
import com.vivo.util.StringMasker;
import com.vivo.md5.Wave;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class AccountHelper {
    private final String TAG = "AccountBase";
    private Context context;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private volatile static AccountHelper instance = null;

    public static AccountHelper getInstance() {
        if (instance == null) {
            synchronized (AccountHelper.class) {
                if (instance == null) {
                    instance = new AccountHelper();
                }
            }
        }
        return instance;
    }

    private AccountHelper() {
        this.context = AppContext.getContext();
    }

    /**
     * Only index 0 is used, so if several accounts of this type exist the rest are ignored; an
     * empty array or a thrown exception both give null.
     */
    public Account getAccount() {
        try {
            Account[] accounts = AccountManager.get(AppContext.getContext()).getAccountsByType("BBKOnLineService");
            if (accounts.length > 0) {
                return accounts[0];
            }
        } catch (Exception e) {
            AccountLogger.errorWithThrowable(this.TAG, "", e);
        }
        return null;
    }

    public boolean isLogin() {
        boolean result = getAccount() != null;
        AccountLogger.verbose(this.TAG, "account isLogin : " + result);
        return result;
    }

    /**
     * Null when there is no account or the read throws; otherwise whatever AccountManager stored
     * under key, which may itself be null.
     */
    public String getAccountInfo(String key) {
        try {
            Account account = getAccount();
            AccountManager bbkAccountManager = AccountManager.get(AppContext.getContext());
            if (account == null) {
                return null;
            }
            AccountLogger.verbose(this.TAG, "getAccountInfo key: " + key);
            return bbkAccountManager.getUserData(account, key);
        } catch (Exception e) {
            AccountLogger.errorWithThrowable(this.TAG, "", e);
            return null;
        }
    }

    /**
     * Hands login to AccountManager.addAccount with no callback or handler, so no result comes
     * back here. A null or empty pkgName returns at once, and an empty from falls back to pkgName:
     * from "" with pkgName "a.b" sends fromDetail "a.b". The activity must be non-null, since the
     * log line dereferences it.
     */
    public void login(String pkgName, String from, String subPage, Activity activity) {
        String fromDetail = from;
        AccountLogger.verbose(this.TAG, "Account not exist. Do login");
        if (pkgName == null || TextUtils.isEmpty(pkgName) || pkgName == "") {
            return;
        }
        if (fromDetail == null || TextUtils.isEmpty(fromDetail) || fromDetail == "") {
            fromDetail = pkgName;
        }
        AccountLogger.debug(this.TAG, "login pkgName : " + pkgName + "\tfromDetail : " + fromDetail + "\tactivityName : " + activity.getComponentName() + "\tactivity : " + activity.toString());
        AccountManager manager = AccountManager.get(activity);
        Bundle bundle = new Bundle();
        bundle.putString("loginpkgName", pkgName);
        bundle.putString("fromDetail", fromDetail);
        bundle.putString("fromcontext", activity.toString());
        bundle.putString("loginJumpPage", subPage);
        manager.addAccount("BBKOnLineService", null, null, bundle, activity, null, null);
    }

    /**
     * With hideNumber true, the stored masked value is preferred, and the raw number is masked
     * locally only when that entry is null or empty.
     */
    public String getPhoneNumber(boolean hideNumber) {
        String phoneNum = getAccountInfo("phonenum");
        if (!hideNumber) {
            return phoneNum;
        }
        String encryPhoneNum = getAccountInfo("encryptPhone");
        return TextUtils.isEmpty(encryPhoneNum) ? StringMasker.maskPhone(phoneNum) : encryPhoneNum;
    }

    public String getPhoneNumber() {
        return getPhoneNumber(false);
    }

    public String getEmail() {
        return getEmail(false);
    }

    public String getEmail(boolean hideEmail) {
        String email = getAccountInfo("email");
        if (!hideEmail) {
            return email;
        }
        String hiddenEmail = getAccountInfo("encryptEmail");
        return !TextUtils.isEmpty(hiddenEmail) ? hiddenEmail : StringMasker.maskEmail(email);
    }

    /**
     * Falls back to the account name when the uuid entry is null or empty, and is null only when
     * both are.
     */
    public String getUuid() {
        String result = getAccountInfo("uuid");
        if (TextUtils.isEmpty(result)) {
            result = getAccountName();
        }
        return result;
    }

    /**
     * The user-data token is used only when it is non-empty and SdkUtils reports support for it;
     * otherwise getToken decides.
     */
    public String getVivoToken() {
        String result = getAccountInfo("vivotoken");
        if (!TextUtils.isEmpty(result) && SdkUtils.isUserDataTokenSupported()) {
            return result;
        }
        return getToken();
    }

    /**
     * A non-empty cached auth token wins; otherwise the user-data entry is read and stored as the
     * auth token, so later peeks return it without the fallback.
     */
    public String getToken() {
        String vivoToken = peekToken();
        if (TextUtils.isEmpty(vivoToken)) {
            vivoToken = getAccountInfo("vivoToken");
            setToken(vivoToken);
        }
        return vivoToken;
    }

    /**
     * peekAuthToken returns only an already cached token and never starts an authenticator
     * request, so this stays synchronous.
     */
    String peekToken() {
        try {
            Account account = getAccount();
            if (account == null) {
                return null;
            }
            String peekAuthToken = AccountManager.get(this.context).peekAuthToken(account, "BBKOnLineServiceAuthToken");
            return peekAuthToken;
        } catch (Exception e) {
            Exception exception = e;
            String TAG = this.TAG;
            AccountLogger.errorWithThrowable(TAG, "", exception);
            return null;
        }
    }

    /**
     * Does nothing without an account; if AccountManager rejects the write, the exception is
     * logged and dropped.
     */
    public void setToken(String token) {
        try {
            Account account = getAccount();
            if (account == null) {
                return;
            }
            AccountManager.get(this.context).setAuthToken(account, "BBKOnLineServiceAuthToken", token);
        } catch (Exception e) {
            AccountLogger.errorWithThrowable(this.TAG, "", e);
        }
    }

    public String getAccountName() {
        Account account = getAccount();
        if (account != null) {
            return account.name;
        }
        return null;
    }

    public String getOpenId() {
        return getAccountInfo("openid");
    }

    /**
     * Signs the package name plus the account name, which is added only when SdkUtils.isValid
     * accepts it: when logged out the list holds just the package name. The signature is then
     * URL-decoded as UTF-8, and an empty string is returned only if that charset is unsupported.
     */
    public String getSignKey() {
        ArrayList<String> arrayList = new ArrayList();
        arrayList.add(this.context.getPackageName());
        String accountName = getInstance().getAccountName();
        if (SdkUtils.isValid(accountName)) {
            arrayList.add(accountName);
        }
        String str = "";
        try {
            return URLDecoder.decode(Wave.sign(this.context, arrayList), "utf-8");
        } catch (UnsupportedEncodingException e) {
            AccountLogger.errorWithThrowable(this.TAG, "", e);
            return str;
        }
    }
}

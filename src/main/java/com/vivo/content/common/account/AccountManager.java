/*
 * Keeps the signed-in account state from the account SDK in one process-wide instance and spreads
 * it through the app. The constructor binds the SDK and, when logged in, copies its credentials
 * into accountInfo and drops a stored profile whose user id no longer matches. The first
 * addListener call registers SDK callbacks, which refresh or reset accountInfo and then notify
 * AccountStateListeners. The cookie sync writes credentials and device data, with a signature, as
 * cookies for three web domains, and two network calls check identification and fetch a profile
 * cached in memory and storage.
 */
package com.vivo.content.common.account;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evmerel.account.sdk.AccountListener;
import com.evmerel.account.sdk.AccountSdk;
import com.evmerel.account.sdk.OnAccountChangeListener;
import com.evmerel.account.sdk.OnAccountsListener;
import com.evmerel.account.sdk.OnVerifyPwdListener;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.network.callback.StringCallback;
import com.vivo.content.base.security.api.SecurityManager;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.base.utils.UrlUtils;
import com.vivo.content.common.account.model.AccountHolder;
import com.vivo.content.common.account.userinfo.AccountCredentials;
import com.vivo.content.common.account.userinfo.UserProfile;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.support.browser.utils.UrlParamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一管理帐号相关的操作类
 */
public class AccountManager {

    /**
     * onResult receives the server retcode as code, or -1 when the reply cannot be parsed.
     */
    public interface IdentificationCallback {
        void onError(String msg);
        void onResult(boolean success, long code, String msg);
    }

    /**
     * fetchPersonalInfo reports -9 for a null context, -10 for a network error, -11 for a missing
     * or rejected token, -12 for an empty or unparsable reply, and otherwise the server retcode.
     */
    public interface PersonalInfoCallback {
        void onSuccess(UserProfile userProfile);
        void onError(int code, String msg);
    }

    /**
     * onStatusChanged carries 1 after a reset and -1 after a refresh from the SDK change
     * callbacks; onStatusUpdated carries the stat from password verification.
     */
    public interface AccountStateListener {
        void onStatusChanged(int status);
        void onStatusUpdated(int status);
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile AccountManager instance;
    /**
     * fetchPersonalInfo maps this retcode and the next one to -11, the same code as a missing
     * token.
     */
    private static long ERROR_USER_INVALID = 20001;
    private static long ERROR_TOKEN_INVALID = 20002;
    /**
     * Only these keys go into the signed map whose result becomes the vvc_s cookie; the other
     * cookies are written unsigned.
     */
    private static List<String> cookieKeys = new ArrayList<>();
    static {
        cookieKeys.add("vvc_model");
        cookieKeys.add("vvc_u");
        cookieKeys.add("vvc_imei");
        cookieKeys.add("vvc_openid");
        cookieKeys.add("vvc_r");
        cookieKeys.add("vvc_elapsedtime");
    }

    private Context context;
    private AccountSdk bbkAccountManager;
    private UserProfile personalInfo;
    /**
     * Last login state seen by accountsListener, used to drop repeated events for the same state.
     */
    private boolean accountOnline = false;
    private List<AccountStateListener> listeners = new ArrayList<>();
    private AccountInfo accountInfo = new AccountInfo();
    /**
     * Set from the identification reply or by markIdentified.
     */
    private boolean identified = false;

    /**
     * Both flags are set only after a completed cookie sync.
     */
    private boolean cookieSynced = false;
    private boolean cookieDomainSynced = false;

    private CopyOnWriteArrayList<AccountListener> loginListeners = new CopyOnWriteArrayList<>();
    /**
     * Token that was last written into the cookies.
     */
    private String vivoToken;
    /**
     * Guards the one-time registration of SDK callbacks in addListener.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private AccountListener emptyAccountListener = new AccountListener() {
    };

    /**
     * With a null context or SDK instance the manager stays unbound and isLoggedIn reports false.
     */
    private AccountManager() {
        context = AccountEnvironment.getInstance().getContext();
        if (context != null) {
            bbkAccountManager = AccountSdk.getInstance(context);
        } else {
            LogUtils2.debug("AccountManager", "mContext is null");
        }

        if (bbkAccountManager == null) {
            LogUtils2.debug("AccountManager", "init mBBKAccountManager is null");
            return;
        }

        if (isLoggedIn()) {
            accountOnline = true;
            refreshAccountInfo();
            UserProfile userProfile = AccountStorage.getAccountInfo(context);
            // An empty openId also counts as a mismatch, so the stored profile is cleared whenever
            // the current token has no openId.
            if (TextUtils.isEmpty(accountInfo.openId) || !TextUtils.equals(accountInfo.openId, userProfile.userId)) {
                AccountStorage.clearAccountInfo(context);//如果当前的token对应的openid和缓存的不同，则需要清理掉缓存
            }
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the token is unchanged or the user is not logged in, and false when a
     * refresh yields a different token. Example: stored token "a", SDK now returns "b", so the
     * result is false.
     */
    public boolean checkTokenChanged() {
        boolean tokenNotChanged = true;
        AccountCredentials oldAccountInfo = getAccountInfo();
        if (oldAccountInfo != null) {
            // Copied into a local before refreshing because getAccountInfo returns the same object
            // that refreshAccountInfo overwrites in place.
            String vivoToken = oldAccountInfo.vivoToken;
            if (isLoggedIn()) {
                refreshAccountInfo();
                AccountCredentials currentAccountInfo = getInstance().getAccountInfo();
                tokenNotChanged = TextUtils.equals(vivoToken, currentAccountInfo.vivoToken);
            }
        }
        return tokenNotChanged;
    }

    /**
     * Pulls each credential from the SDK into the existing accountInfo object, so references
     * handed out earlier see the new values.
     */
    public void refreshAccountInfo() {
        if (accountInfo == null) {
            return;
        }
        accountInfo.vivoToken = bbkAccountManager.getVivoToken();
        accountInfo.token = accountInfo.vivoToken;
        accountInfo.userId = accountInfo.openId;
        accountInfo.openId = bbkAccountManager.getOpenId();
        accountInfo.phoneNumber = bbkAccountManager.getPhoneNumber();
        accountInfo.userName = bbkAccountManager.getAccountName();
        accountInfo.email = bbkAccountManager.getEmail();
        accountInfo.uuid = bbkAccountManager.getUuid();
    }

    /**
     * accountInfo is replaced by a new empty object, so references obtained before the reset keep
     * the old values and callers must call getAccountInfo again.
     */
    private void resetAccount() {
        personalInfo = null;
        clearStoredAccount();
        accountInfo = new AccountInfo();
    }

    /**
     * The first call registers the password callback plus one account callback chosen by the
     * package version; later calls only add the listener. Adding the same listener twice makes it
     * notified twice.
     */
    public void addListener(final AccountStateListener listener) {
        if (!initialized.get()) {
            bbkAccountManager.addVerifyPwdListener(logoutListener);
            if (AccountEnvironment.getInstance().getPackageVersionCode("com.evmerel.account") >= 24) {
                bbkAccountManager.addAccountChangeListener(statListener);
            } else {
                bbkAccountManager.addAccountListener(accountsListener);
            }
            initialized.set(true);
        }
        if (listeners == null) {
            return;
        }
        listeners.add(listener);
    }

    public boolean removeListener(final AccountStateListener listener) {
        if (listeners == null) {
            return false;
        }
        return listeners.remove(listener);
    }

    public boolean isLoggedIn() {
        if (bbkAccountManager == null) {
            LogUtils2.debug("AccountManager", " isLogined mBBKAccountManager is null");
            return false;
        }
        return bbkAccountManager.isLogin();
    }

    public void login(Activity context) {
        if (bbkAccountManager == null) {
            LogUtils2.debug("AccountManager", " isLogined mBBKAccountManager is null");
            return;
        }
        // The package name and fixed source strings are passed to the SDK login; without an SDK
        // instance nothing happens.
        bbkAccountManager.login(context.getPackageName(), "from_vivo_browser", "2", context);
    }

    /**
     * 把登录用户信息写入Cookie中
     */
    public void syncCookiesToVivoDomain() {
        // Does nothing without a context or a non-empty token.
        if(context == null) {
            return;
        }
        AccountCredentials accountInfo = getAccountInfo();
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.vivoToken)) {
            // vvc_has is "1" only when a uuid exists, in which case vvc_q carries it.
            String hasUid = TextUtils.isEmpty(accountInfo.uuid) ? "0" : "1";
            Map<String, String> cookieKvs = new HashMap<>();
            cookieKvs.put("vvc_model", UrlUtils.encode(DeviceInfo.getInstance().getProductName()));
            cookieKvs.put("vvc_u", UrlUtils.encode(DeviceInfo.getInstance().getUfsid()));
            cookieKvs.put("vvc_imei", UrlUtils.encode(DeviceInfo.getInstance().getDeviceId()));
            cookieKvs.put("vvc_elapsedtime", UrlUtils.encode(String.valueOf(SystemClock.elapsedRealtime())));
            cookieKvs.put("vvc_cs", UrlUtils.encode("0"));
            cookieKvs.put("vvc_app_version", UrlUtils.encode(String.valueOf(DeviceInfo.getInstance().getVersionCode())));
            cookieKvs.put("vvc_av", UrlUtils.encode(String.valueOf(Build.VERSION.SDK_INT)));
            cookieKvs.put("vvc_an", UrlUtils.encode(Build.VERSION.RELEASE));
            cookieKvs.put("vvc_pn", UrlUtils.encode(DeviceInfo.getInstance().getPackageName()));
            cookieKvs.put("vvc_has", UrlUtils.encode(hasUid));
            if (!TextUtils.isEmpty(accountInfo.uuid)) {
                cookieKvs.put("vvc_q", UrlUtils.encode(accountInfo.uuid));
            }
            cookieKvs.put("vvc_r", UrlUtils.encode(accountInfo.vivoToken));
            cookieKvs.put("vvc_openid", UrlUtils.encode(accountInfo.openId));
            cookieKvs.put("vvc_status", UrlUtils.encode("1"));
            cookieKvs.put("vvc_p", UrlUtils.encode(accountInfo.userName));
            cookieKvs.put("vvc_n", UrlUtils.encode(accountInfo.vivoToken));
            // The marker value itself is stored unencoded, unlike every other value.
            cookieKvs.put("vvc_encode", "urlencode");

            //只对cookieKeys中的字段签名
            HashMap<String, String> cookieKvsNoEncode = new HashMap<>();
            // The signed map holds the URL-encoded values, and only for keys present in cookieKvs;
            // vvc_s is added after signing, so it is not covered by its own signature.
            for (String orderKey : cookieKeys) {
                String value = cookieKvs.get(orderKey);
                if(value != null) {
                    cookieKvsNoEncode.put(orderKey, value);
                }
            }

            String vvc_s = SecurityManager.getApi().encrypt(context,  cookieKvsNoEncode);
            cookieKvs.put("vvc_s", vvc_s);

            AccountEnvironment.getInstance().setCookieEnabled(true);
            // Each key is written once per home URL with its matching domain, so n keys give 3n
            // setCookie calls before one flush.
            for (Map.Entry<String, String> entry : cookieKvs.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                AccountEnvironment.getInstance().setCookie(AccountUrls.VIVO_CN_HOME, key + "=" + value + ";path=/;domain=.portal-cn.example");
                AccountEnvironment.getInstance().setCookie(AccountUrls.VIVO_COM_HOME, key + "=" + value + ";path=/;domain=.portal.example");
                AccountEnvironment.getInstance().setCookie(AccountUrls.VIVO_JRKJ_HOME, key + "=" + value + ";path=/;domain=.fintech-portal.example");
            }
            AccountEnvironment.getInstance().flushWebCookies();
            cookieSynced = true;
            cookieDomainSynced = true;

            this.vivoToken = accountInfo.vivoToken;
            LogUtils2.info("AccountManager", "syncAccountCookiesToVivoDomain.");
        }
    }

    /**
     * Returns the live, mutable object, which resetAccount later replaces.
     */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Fills openId only when it is empty; it never overwrites an existing one.
     */
    public void setUserId(String userId) {
        if (accountInfo != null && TextUtils.isEmpty(accountInfo.openId)) {
            accountInfo.openId = userId;
        }
    }

    public boolean isIdentified() {
        return identified;
    }

    public void markIdentified() {
        identified = true;
    }

    /**
     * Clears only the stored profile; the in-memory profile is cleared by resetAccount.
     */
    public void clearStoredAccount() {
        if(context == null) {
            return;
        }

        AccountStorage.clearAccountInfo(context);
    }

    /**
     * The in-memory profile, set by a successful fetchPersonalInfo, wins; otherwise the stored one
     * is read each time.
     */
    public UserProfile getCachedUserInfo() {
        if (personalInfo != null) {
            return personalInfo;
        }

        UserProfile userProfile = AccountStorage.getAccountInfo(context);

        return userProfile;
    }

    public void checkIdentification(final Context context, final IdentificationCallback callback) {
        // A null context returns without invoking the callback.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(getAccountInfo().vivoToken)) {
            if (callback != null) {
                // No network call is made without a token; failure is reported with the account
                // app id as the code.
                callback.onResult(false, AccountEnvironment.getInstance().getAccountAppId(), "");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.putAll(buildAuthParams());
        // Common params are added after the auth params, so a shared key takes the common value.
        params.putAll(CommonHttpParams.getCommonParams());
        String url = UrlParamUtils.buildSignedUrl(AccountUrls.AUTHENTICATE_URL, params);
        LogUtils2.logUrl("AccountManager", "getIdentificationStat", AccountUrls.AUTHENTICATE_URL);
        HttpClient.getInstance().get(url, new StringCallback() {

            @Override
            public void onResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing retcode reads as -1, which counts as not identified.
                    int code = jsonObject.optInt("retcode", -1);
                    String message = jsonObject.optString("message", "");
                    AccountManager.this.identified = (code == 0);
                    if (callback != null) {
                        callback.onResult(code == 0, code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onResult(false, -1, "");
                }
            }

            @Override
            public void onError(IOException e) {
                // The parent handler runs first, then the callback gets the exception message.
                super.onError(e);
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    public void fetchPersonalInfo(final Context context, final PersonalInfoCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onError(-9, "");
            }
            return;
        }
        if (TextUtils.isEmpty(getAccountInfo().vivoToken)) {
            if (callback != null) {
                callback.onError(-11, "");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.putAll(buildAuthParams());
        params.putAll(CommonHttpParams.getCommonParams());
        String url = UrlParamUtils.buildSignedUrl(AccountUrls.USER_INFO_URL, params);
        LogUtils2.logUrl("AccountManager", "getPersonalInfo", AccountUrls.USER_INFO_URL);
        HttpClient.getInstance().get(url, new JsonBodyCallback() {

            @Override
            public void onResult(JSONObject jsonObject) {
                if (jsonObject == null) {
                    if (callback != null) {
                        callback.onError(-12, "");
                    }
                    return;
                }
                int code = jsonObject.optInt("retcode", -1);
                if (code != 0) {
                    // Both invalid-user and invalid-token retcodes collapse to -11 so callers
                    // treat them like a missing token.
                    if (code == ERROR_TOKEN_INVALID || code == ERROR_USER_INVALID)
                        code = -11;
                    if (callback != null) {
                        callback.onError(code, jsonObject.optString("message"));
                    }
                    return;
                }
                try {
                    UserProfile userProfile = UserProfile.fromJsonObject(jsonObject.getJSONObject(
                            "data"));
                    accountInfo.openId = userProfile.userId;
                    // The stored profile is read before saveAccountInfo overwrites it, so the sync
                    // compares the previous profile with the new one.
                    HeadlinesAccountSyncManager.getInstance().syncIfChanged(AccountStorage.getAccountInfo(context), userProfile);
                    AccountStorage.saveAccountInfo(context, userProfile);
                    personalInfo = userProfile;
                    // Posted before the callback runs, so EventBus subscribers learn of the new
                    // profile first.
                    EventBus.getDefault().post(new AccountHolder(userProfile));
                    if (callback != null) {
                        callback.onSuccess(userProfile);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(-12, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(IOException e) {
                if (callback != null) {
                    callback.onError(-10, e.getMessage());
                }
            }
        });
    }

    /**
     * userId is sent as an empty string when openId is empty; the token is sent as it is.
     */
    private Map<String, String> buildAuthParams() {
        Map<String, String> params = new HashMap<>();
        if (getAccountInfo() == null)
            return params;
        params.put("userId", !TextUtils.isEmpty(getAccountInfo().openId) ? getAccountInfo().openId : "");
        params.put("vivoToken", getAccountInfo().vivoToken);
        return params;
    }

    /**
     * Returns an empty string rather than null when no openId is known.
     */
    public String getUserId() {
        String openId = "";
        AccountCredentials credentials = getAccountInfo();
        if (credentials != null) {
            if (!TextUtils.isEmpty(credentials.openId)) {
                openId = credentials.openId;
            }
        }
        return openId;
    }

    /**
     * stat 1 resets the account and -1 refreshes it; other values change nothing. Unparsable JSON
     * leaves stat at 0, and listeners are still notified with it.
     */
    private OnAccountChangeListener statListener = new OnAccountChangeListener() {
        @Override
        public void onAccountChange(String s) {
            if (TextUtils.isEmpty(s))
                return;
            int stat = 0;
            try {
                JSONObject jsonObject = new JSONObject(s);
                stat = jsonObject.optInt("stat", 0);
                switch (stat) {
                    case 1:
                        resetAccount();
                        break;
                    case -1:
                        refreshAccountInfo();
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (listeners != null && !listeners.isEmpty()) {
                final int status = stat;
                // Listeners run in a task posted to ThreadManager rather than inside the SDK
                // callback; status is copied into a final local for the Runnable.
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        for (AccountStateListener listener : listeners) {
                            listener.onStatusChanged(status);
                        }
                    }
                });
            }
        }
    };

    private OnAccountsListener accountsListener = new OnAccountsListener() {
        @Override
        public void onAccountsChanged(Account[] accounts) {
            boolean isLogined = false;
            // Counts as logged in if any account has the fixed type string, and maps that to the
            // same -1/1 stat as statListener.
            for (Account account : accounts) {
                if (TextUtils.equals(account.type, "BBKOnLineService")) {
                    isLogined = true;
                    break;
                }
            }
            int stat = isLogined ? -1 : 1;
            if (isLogined) {
                // Repeated events for an unchanged state return early, so listeners hear only real
                // transitions.
                if (accountOnline) {
                    return;
                }
                accountOnline = true;
                refreshAccountInfo();
            } else {
                if (!accountOnline) {
                    return;
                }
                accountOnline = false;
                resetAccount();
            }

            if (listeners != null && !listeners.isEmpty()) {
                final int status = stat;
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {

                        for (AccountStateListener listener : listeners) {
                            listener.onStatusChanged(status);
                        }
                    }
                });
            }
        }
    };

    private OnVerifyPwdListener logoutListener = new OnVerifyPwdListener() {
        @Override
        public void onVerifyResult(String extra) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                int stat = jsonObject.optInt("stat", 0);
                // On -1 the credentials are refreshed first so the posted cookie sync writes the
                // new token.
                if (stat == -1) {
                    refreshAccountInfo();
                    ThreadManager.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            syncCookiesToVivoDomain();
                        }
                    });
                }
                // Unlike the other callbacks, listeners are called directly on this callback's
                // thread; a parse failure skips them.
                if (listeners != null && !listeners.isEmpty()) {
                    for (AccountStateListener listener : listeners) {
                        listener.onStatusUpdated(stat);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same result as isLoggedIn.
     */
    public boolean isLogined() {
        return isLoggedIn();
    }
}

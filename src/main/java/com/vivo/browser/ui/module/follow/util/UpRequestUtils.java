/*
 * Gathers what requests to up-owner endpoints need. It parses an up-info JSON object with Gson,
 * builds a map of device, network and account query parameters, and builds a User-Agent header
 * with the network type appended. It also keeps two values in UpOwnerPrefs: a follow count per
 * account, and the day the up list was last fetched. isUpListUpdatedToday and saveUpListUpdateTime
 * share one key and the same "yyyy-MM-dd" format, so the check passes only on the same local day
 * as the last save.
 */
package com.vivo.browser.ui.module.follow.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.browser.ad.AdBase;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpOwnerPrefs;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.StreamUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.support.browser.holder.ValueHolder;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UpRequestUtils {

    /**
     * The object is converted to a string and parsed back with Gson. Any parse failure is logged
     * and returns null, the same result as null input, so callers cannot tell the two apart.
     */
    public static UpInfo parseUpInfo(JSONObject upInfo){
        if (upInfo == null) {
            return null;
        }
        try {
            return new Gson().fromJson(upInfo.toString(), UpInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Map<String,String> buildRequestParams(){
        Context context = CoreContextHolder.getContext();
        // tbs defaults to "" when the ValueHolder value is empty or encoding fails, so the key is
        // always present.
        String cookie = "";
        if (!TextUtils.isEmpty(ValueHolder.getValue())) {
            try{
                cookie = URLEncoder.encode(ValueHolder.getValue(),"UTF-8");
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", BrowserUtils.getDeviceUuid(context));
        params.put("ip", BrowserUtils.getLocalIpAddress());
        params.put("tbs", cookie);
        params.put("netType", NetworkUtils.getNetworkTypeName(context));
        params.put("screensize", AdBase.getScreenSize(context));
        params.put("make", Build.MANUFACTURER);
        // Sent as "0" when the first-use preference has never been written.
        params.put("firstAccessTime", String.valueOf(BrowserPrefsHolder.getInstance().getLong("com.vivo.browser.first_using", 0L)));
        NetworkStateManager networkStateManager = NetworkStateManager.getInstance();
        params.put("isVFans", String.valueOf(networkStateManager.isProxyEnabled()));
        // Header entries and then device ids are merged after the fixed keys, so any same-named
        // key in them overwrites the earlier value.
        params.putAll(NetworkRequestHelper.getHeaders());
        params.putAll(CommonHttpParams.getDeviceIds(CoreContextHolder.getContext()));
        // userId is added only when an account is logged in and its openId is non-empty; otherwise
        // the key is absent.
        String userId=null;
        if(AccountManager.getInstance().isLoggedIn()) {
            userId = AccountManager.getInstance().getAccountInfo().openId;
        }
        if(!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        return params;
    }

    public static HashMap<String,String> buildHeaders(){
        HashMap<String, String> headers = new HashMap<>();
        String netType = NetworkUtils.getNetworkTypeName(CoreContextHolder.getContext());
        // For a network type name such as "wifi", the header becomes the WebView user agent
        // followed by " newType/wifi".
        String newType = " newType/" + netType;
        String ua = BrowserSettings.getInstance().getWebViewUserAgent() + newType;
        headers.put("User-Agent", ua);
        return headers;
    }

    /**
     * Nothing is stored without account info or a non-empty openId. The key is "follow_up_count"
     * followed by the openId, so each account keeps its own count.
     */
    public static void saveFollowCount(int count) {
        if(AccountManager.getInstance().getAccountInfo() == null) {
            return;
        }
        String openId = AccountManager.getInstance().getAccountInfo().openId;
        if (StreamUtils.isEmpty(openId)) {
            return;
        }
        UpOwnerPrefs.prefs.putInt2("follow_up_count" + openId, count);
    }

    public static boolean isUpListUpdatedToday() {
        // A missing or empty stamp counts as not updated today.
        String timeStr = UpOwnerPrefs.prefs.getString("SP_KEY_GET_UPLIST_TIME", "");
        if (StreamUtils.isEmpty(timeStr)) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Uses the device's default time zone, and Locale.US keeps the digits ASCII. Once the
        // local date changes after midnight, the stored stamp no longer matches and the method
        // returns false.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = dateformat.format(currentTime);
        return timeStr.equals(today);
    }

    /**
     * Writes the stamp read by isUpListUpdatedToday, so both methods must keep the same pattern
     * and key.
     */
    public static void saveUpListUpdateTime() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = dateformat.format(currentTime);
        UpOwnerPrefs.prefs.putString2("SP_KEY_GET_UPLIST_TIME", today);
    }

}

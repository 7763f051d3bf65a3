/*
 * Static helpers for browser screens: thin wrappers over shared display, context and system-bar
 * utilities, plus device queries such as system properties, IPv4 address, device UUID, network
 * location and screen rotation, and a bottom inset for the navigation bar. When the class first
 * loads, its static initializer queues initEncryptedKey on a shared background pool. Until that
 * work finishes, getEncryptedKey returns null. Afterwards it returns the encrypted device id, or
 * an empty string if encryption threw. The key also stays null when the app check in
 * initEncryptedKey skips the work: the browser app without a saved version name, or an app that is
 * neither browser nor news.
 */
package com.vivo.support.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.security.cipher.AesEncryptor;
import com.vivo.content.base.utils.ContextUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.DimensionUtils;
import com.vivo.content.base.utils.EarDisplayUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.base.utils.SystemBarUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.preferences.BrowserPrefs;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class BrowserUtils {

    /**
     * Encrypted device id. It is null until initEncryptedKey succeeds or fails, and an empty
     * string after a failure; volatile so readers on other threads see the write made on the
     * background thread.
     */
    private static volatile String encryptedKey;
    /**
     * Set before encryption starts, so a later initEncryptedKey call that sees it true starts no
     * second run.
     */
    private static volatile boolean encryptStarted;

    static {
        // 在后台线程中计算加密后的设备标识
        ThreadManager.getInstance().execute(() -> initEncryptedKey(CoreContextHolder.getContext()));
    }

    public static int dipToPx(Context context, float dipValue) {
        return DimensionUtils.dipToPx(context, dipValue);
    }

    public static Activity getActivity(Context context) {
        return ContextUtils.getActivity(context);
    }

    /**
     * @param key          key of system property
     * @param defaultValue set to defaultValue if target property is not set
     * @return system property value
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value;
        try {
            // SystemProperties is a hidden platform class reached through reflection; any lookup
            // or invocation failure falls back to defaultValue.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            value = (String) method.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
            value = defaultValue;
        }
        // An unset property comes back empty, so empty is treated like missing; for example an
        // absent key with default "0" returns "0".
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }

    public static int getStatusBarHeight(Context context) {
        return SystemBarUtils.getStatusBarHeight(context);
    }

    public static int getPixelSizeOfDimen(Context context, int resourceId) {
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static String getLocalIpAddress() {
        try {
            // Walks every interface and each of its addresses in enumeration order and returns the
            // first non-loopback IPv4 address in dotted form, skipping IPv6; returns an empty
            // string when none exists or enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

    public static String getDeviceUuid(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice = tm.getDeviceId();
        final String tmSerial = tm.getSimSerialNumber();
        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The high 64 bits are the Android ID hash; the low 64 bits put the device-id hash in the
        // upper half and OR in the SIM-serial hash. A null identifier is replaced by a fixed
        // placeholder before hashing, so missing values still give a repeatable UUID.
        UUID deviceUuid = new UUID((androidId == null ? "" : androidId).hashCode(),
                    ((long)(tmDevice == null ? 0 : tmDevice).hashCode() << 32) | (tmSerial == null ? 0 : tmSerial).hashCode());
        return deviceUuid.toString();
    }

    public static boolean isNetworkLocationEnable(Context context) {
        if (context == null) {
            return false;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        List<String> providers = locationManager.getAllProviders();
        if (providers == null) {
            return false;
        }

        // The provider list is checked first so a provider the device lacks is never queried; a
        // null context, service or list, or no network provider, all give false.
        boolean networkProviderEnable = false;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            networkProviderEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        LogUtils2.info("Utils", "isLocationServiceEnable, networkProviderEnable is = " + networkProviderEnable);

        return networkProviderEnable;
    }

    public static boolean isFeatureEnabled() {
        return ScreenConfigManager.getInstance().isFullScreen();
    }

    public static boolean isBrowserPreferenceEnabled() {
        return BrowserSettings.getInstance().isPortraitFullscreen();
    }


    public static boolean isPortrait(Context mContext) {
        // Reads the resource configuration, which follows the current layout, unlike
        // isPortraitInPhysicsDisplay, which reads the display rotation.
        int Orientation = mContext.getResources().getConfiguration().orientation;
        boolean ret = Orientation == Configuration.ORIENTATION_PORTRAIT;
        LogUtils2.info("isPortrait", "isPortrait:" + ret);
        return ret;
    }

    /**
     * 根据屏幕的物理旋转角度判断是否为竖屏
     *
     * @param mContext
     * @return
     */
    public static boolean isPortraitInPhysicsDisplay(Context mContext) {
        boolean isPortrait = true;
        // Rotations 0 and 180 count as portrait and 90 and 270 as landscape, relative to the
        // display's natural orientation; any other value keeps the initial true.
        int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                LogUtils2.info("Utils", "onDisplayChanged: ROTATION_0 ");
                isPortrait = true;
                break;
            case Surface.ROTATION_90:
                LogUtils2.info("Utils", "onDisplayChanged: ROTATION_90 ");
                isPortrait = false;
                break;
            case Surface.ROTATION_180:
                LogUtils2.info("Utils", "onDisplayChanged: ROTATION_180 ");
                isPortrait = true;
                break;
            case Surface.ROTATION_270:
                LogUtils2.info("Utils", "onDisplayChanged: ROTATION_270 ");
                isPortrait = false;
                break;
            default:
                break;
        }
        LogUtils2.info("isPortraitInPhysicsDisplay", "isPortraitInPhysicsDisplay:" + isPortrait);
        return isPortrait;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View v) {
        if (v != null) {
            Context context = v.getContext();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 means no extra hide conditions; a null view does nothing.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 判断列表是否为空
     */
    public static boolean isListEmpty(List<?> list) {
        if (list == null || list.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 上下文是否可用：非Activity上下文，或仍存活的Activity
     * @param context
     * @return
     */
    public static boolean isNonActivityContext(Context context) {
        if (context == null) {
            return false;
        }

        // An Activity counts as usable only while isActivityAlive holds; any other non-null
        // context returns true, and null returns false.
        if (context instanceof Activity) {
            return isActivityAlive((Activity) context);
        }

        return true;
    }

    public static boolean isActivityAlive(Activity activity) {
        return ContextUtils.isActivityAlive(activity);
    }

    /**
     * Returns the status-bar height as the inset, or 0 when the context is null, no navigation bar
     * exists, or the navigation bar is skipped.
     */
    public static int getBottomInset(Context mContext, boolean statusBarEdgeToEdge, boolean ignoreBottom) {
        if (mContext == null) {
            return 0;
        }
        if (!SystemBarUtils.hasNavigationBar()) {
            //判断是否存在导航栏，如果不存在，则不需要计算
            return 0;
        }

        boolean hasImmersiveConfigured = ScreenConfigManager.getInstance().isFullScreen();
        boolean isPortrait = isPortraitInPhysicsDisplay(mContext);
        boolean skipNavigationBar = false;

        // Skipping needs immersive full screen plus either landscape or statusBarEdgeToEdge false;
        // without ear-display support, API 27 and below also skips. Example: full screen,
        // portrait, edge-to-edge true, no ear display, API 26 gives 0, while API 29 gives the
        // status-bar height.
        if (EarDisplayUtils.isEarDisplaySupported()) {
            skipNavigationBar = hasImmersiveConfigured && (!isPortrait || !statusBarEdgeToEdge);
        } else {
            skipNavigationBar = hasImmersiveConfigured && (!isPortrait || !statusBarEdgeToEdge || Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1);
        }
        return skipNavigationBar ? 0 : getStatusBarHeight(mContext);
    }

    public static void initEncryptedKey(Context context) {
        // 浏览器未写入版本号，或既非浏览器也非资讯应用时不进行计算
        if (AppPackageUtils.isBrowserApp() ?
                TextUtils.isEmpty(BrowserPrefs.prefs.getString("com.vivo.browser.version_name", null))
                : !AppPackageUtils.isNewsApp()) {
            LogUtils2.info("Utils", "Did not use browser, SeckeySdkManager will connect network, return.");
            return;
        }
        // After either success or failure encryptedKey is non-null, so later calls do nothing; a
        // failure stores an empty string instead of retrying.
        if (encryptedKey == null && !encryptStarted) {
            try{
                encryptStarted = true;
                long encryptStart = System.currentTimeMillis();
                encryptedKey = AesEncryptor.encrypt(context, DeviceInfo.getInstance().getDeviceId());
                long encryptEnd = System.currentTimeMillis();
                LogUtils2.info("Utils", "encrypt cost time: " + (encryptEnd - encryptStart));
            } catch (Throwable e) {
                LogUtils2.error("Utils", e.getMessage());
                encryptedKey = "";
            }
        }
    }

    /**
     * Null while background encryption is pending or was skipped by the app check.
     */
    public static String getEncryptedKey() {
        return encryptedKey;
    }

    /**
     * Maps a sensor angle in degrees to sectors around 0, 90, 180 and 270: 0–45 and above 315
     * portrait, 46–135 landscape, 136–225 portrait, 226–315 landscape. For example 100 gives
     * landscape and 200 portrait; a negative angle reaches the final return and gives portrait.
     */
    public static int getOrientationFromAngle(int angle) {
        if (angle >= 0 && angle <= 45) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        if (angle > 315) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        if (angle > 45 && angle <= 135) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        if (angle > 135 && angle <= 225) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        if (angle > 225) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }


}

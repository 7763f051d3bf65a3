/*
 * Collects app, device and network identifiers, mostly caching them in static fields or in the
 * preference store. Version name, version code and package name share one lazy load from the
 * package manager, which fills all three on the first call that finds its field empty. Android ID
 * and MAC address persist in preferences under "lib_android_id" and "lib_mac_address". Failed
 * lookups are logged or swallowed rather than thrown, and they leave the cache empty so the next
 * call tries again. The MAC lookup uses getIpAddress and bytesToHex to find the interface behind
 * the first non-loopback address.
 */
package com.vivo.video.baselibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ic.imei.ImeiUtil;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceUtils {
    private static String ufsid;
    private static String deviceId;
    /**
     * -1 marks "not loaded" for getVersionCode and remains if the package lookup fails, so each
     * later call retries.
     */
    private static int versionCode = -1;
    private static String versionName;
    private static String packageName;
    /**
     * Caches getSimOperator; an empty value counts as not cached, so calls keep retrying until a
     * code is found.
     */
    private static String simOperator = "";
    private static String appLabel;

    private static final byte[] cacheLock = new byte[0];

    private static int SDK_VERSION = Build.VERSION.SDK_INT;
    public static String getElapsedRealtime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String name, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // Calls the static SystemProperties.get(String) through reflection, which is why
            // invoke gets a null target.
            Method method = clazz.getMethod("get", String.class);
            value = (String) method.invoke(null, name);
        } catch (Exception e) {
            Logger.logException(e);
        }
        // A null or empty result, or any reflection failure, yields defaultValue.
        return (value == null || value.length() == 0) ? defaultValue : value;
    }

    public static String getVersionName() {
        if (!StringUtils.isEmpty(versionName)) {
            return versionName;
        }
        // loadPackageInfo fills versionName, versionCode and packageName in one pass; if it fails
        // the field stays empty and null is returned.
        loadPackageInfo();
        return versionName;
    }

    public static int getVersionCode() {
        if (versionCode != -1) {
            return versionCode;
        }
        loadPackageInfo();
        return versionCode;
    }

    public static String getPackageName() {
        if (!StringUtils.isEmpty(packageName)) {
            return packageName;
        }
        loadPackageInfo();
        return packageName;
    }

    public static String getAppName() {
        // The label comes from the app's own ApplicationInfo; on failure appLabel stays null, null
        // is returned, and the next call tries again.
        if (TextUtils.isEmpty(appLabel)) {
            Context context = GlobalContext.getContext();
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                // getApplicationLabel returns a CharSequence; a label that is not a String raises
                // ClassCastException, which the catch absorbs.
                appLabel = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return appLabel;
        }
        return appLabel;
    }

    public static String getProductName() {
        return SystemUtils.getProductName();
    }

    /**
     * 获取系统版本号信息
     *
     * @return os version
     */
    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    /**
     * 获取AndroidID
     *
     * @return android id
     */
    public static String getAndroidId() {
        // The preference cache is read first; only on a miss is the setting read, and the result
        // is stored whatever it is.
        String id = PreferenceManager
                .getInstance().getPreferences().getString("lib_android_id", null);
        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        Context context = GlobalContext.getContext();
        id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        PreferenceManager.getInstance().getPreferences().put("lib_android_id", id);
        return id;
    }

    public static String getMacAddress() {
        String macAddress = PreferenceManager
                .getInstance().getPreferences().getString("lib_mac_address", null);
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }

        // Starts empty so that any failure below ends at the all-zero fallback.
        macAddress = "";
        String ip = getIpAddress();
        try {
            // If no interface owns the address, or it has no hardware address, the resulting
            // exception is logged and macAddress stays empty.
            InetAddress addr = InetAddress.getByName(ip);
            NetworkInterface ni = NetworkInterface.getByInetAddress(addr);
            byte[] hardware = ni.getHardwareAddress();
            // bytesToHex yields bare lowercase hex without separators, e.g. "a1b2c3d4e5f6", so
            // cached values differ in form from the fallback.
            macAddress = bytesToHex(hardware);
        } catch (Exception e) {
            Logger.logException(e);
        }

        // cache it
        if (!TextUtils.isEmpty(macAddress)) {
            PreferenceManager.getInstance().getPreferences().put("lib_mac_address", macAddress);
        }

        if (TextUtils.isEmpty(macAddress)) {
            // The fallback is not written to preferences, so a later call repeats the lookup.
            macAddress = "00:00:00:00:00:00";
        }
        return macAddress;
    }

    public static String getDeviceId() {
        if (!StringUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = ImeiUtil.getImei(GlobalContext.getContext());

        // The Android ID replaces an empty IMEI only on other manufacturers; on own-brand devices
        // an empty IMEI stays empty and the next call asks again.
        if (!DeviceUtils.isOwnBrandDevice() && TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getAndroidId();
        }
        return deviceId;
    }

    /**
     * 判断是否是本厂商设备
     */
    public static boolean isOwnBrandDevice() {
        String mb = Build.MANUFACTURER;
        if (TextUtils.isEmpty(mb)) {
            return false;
        } else {
            // Lowercasing with Locale.US keeps locale-specific case rules from changing the match
            // against the fixed brand string.
            return mb.toLowerCase(Locale.US).equals("vivo");
        }
    }

    public static String getUfsid() {
        if (!StringUtils.isEmpty(ufsid)) {
            return ufsid;
        }
        // Cached only when non-empty, per the check above.
        ufsid = SystemUtils.getUfsid();

        return ufsid;
    }

    public static int getVersionCodeOf(String packageName) {
        try {
            PackageManager packageManager = GlobalContext.getContext().getPackageManager();

            if (packageManager == null) {
                return -1;
            }

            // A package that is not installed raises NameNotFoundException, which is logged, so -1
            // means unknown or not installed.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            if (packageInfo == null) {
                return -1;
            } else {
                return packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }

        return -1;
    }

    // 可能返回空字符串
    public static String getSimOperator() {

        if (!StringUtils.isEmpty(simOperator)) {
            return simOperator;
        }
        String mccMnc = "";
        String simOperatorCode = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) GlobalContext
                    .getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The subscriber ID starts with a 3-digit country code and then the network code;
            // "310260123456789" gives "310-26", and only two network digits are taken.
            simOperatorCode = telephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(simOperatorCode) && simOperatorCode.length() >= 5) {
                mccMnc = simOperatorCode.substring(0, 3) + "-" + simOperatorCode.substring(3, 5);
            } else {
                mccMnc = "";
            }

        } catch (Exception e) {

        }

        // An exception, such as a denied permission, skips the assignment above, so an empty
        // string is stored and returned, and the next call looks it up again.
        simOperator = mccMnc;
        return mccMnc;
    }

    public static String getLocale() {
        Locale locale = GlobalContext.getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();

        if (!TextUtils.isEmpty(country)) {
            // Gives e.g. "en-US", or just "en" when the locale has no country.
            language += "-" + country;
        }

        return language;
    }

    private static String getIpAddress() {
        try {
            // Interfaces and their addresses are scanned in enumeration order; the first
            // non-loopback address wins, IPv4 or IPv6, and null means none was found or the scan
            // failed.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enIpAddr = intf.getInetAddresses(); enIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("WifiPreference IpAddress", e.toString());
        }
        return null;
    }

    private static String bytesToHex(byte[] bytes) {
        // The capacity is only an initial size; the buffer grows to two characters per byte.
        StringBuffer md5str = new StringBuffer(bytes.length);
        // 把数组每一字节换成16进制字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed; adding 256 maps -1 to 255 ("ff") and -128 to 128 ("80").
            if (digital < 0) {
                digital += 256;
            }
            // Pads single hex digits, so 10 becomes "0a" rather than "a", keeping two characters
            // per byte.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return String.valueOf(md5str);
    }

    /**
     * A failure before the assignments leaves all three fields unchanged, and each getter retries
     * on its next call.
     */
    private static void loadPackageInfo() {
        Context context = GlobalContext.getContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}

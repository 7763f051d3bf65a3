/*
 * A process-wide singleton that gathers device and app facts and caches each one after its first
 * lookup. The constructor takes the application context from GlobalContext, so GlobalContext.set
 * must run before the first getInstance, and it reads ear-display and dual-wifi support. init()
 * then queues the ufsid and night-mode lookups on a worker thread and reads a hidden
 * ConnectivityManager constant by reflection. Most string getters treat an empty value as missing
 * and look it up again on the next call.
 */
package com.vivo.content.common.baseutils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceInfo {
    private static volatile DeviceInfo instance;

    private boolean nightMode;

    /**
     * 刘海屏高度及是否支持刘海屏
     */
    private int earHeight = 0;
    private boolean earDisplay = false;
    private Context context;

    /**
     * Holds ConnectivityManager.TYPE_EXTWIFI as read in init; it stays 0 when that field is absent
     * or is not an Integer.
     */
    private int extWifiType;

    /**
     * 是否兼容双网卡
     */
    private boolean hasDualWifi;



    /**
     * 缓存的字段,与device相关
     */
    private String androidId;
    private String macAddress;
    private String ufsid;
    /**
     * Boxed so that null can mark "not loaded yet".
     */
    private Integer versionCode;

    private String versionName;
    private String sysVersion;
    private String productName;
    private boolean initialized = false;
    /**
     * Kept in a static field, unlike the other cached values.
     */
    private static String operatorCode  = "";
    private DeviceInfo() {
        context = GlobalContext.get();
        earDisplay = EarDisplayUtils.isEarDisplaySupported();
        earHeight = earDisplay ? EarDisplayUtils.getEarHeight3(context) : 0;
        hasDualWifi = NetworkUtilities.supportDualWifi(context);
    }

    /**
     * Double-checked locking; because instance is volatile, other threads see the object only
     * after it is fully constructed.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }

        return instance;
    }

    /**
     * Runs once: initialized is set right after the task is queued, so later calls return at once
     * even while the worker task may still be filling ufsid and nightMode.
     */
    public void init() {
        if (initialized) {
            return;
        }
        ThreadUtils.postToWorker(ThreadUtils.newTask("DeviceDetail", new Runnable() {
            @Override
            public void run() {
                ensureUfsid();
                nightMode = ScreenUtils.isFeatureSupported("FEATURE_NIGHT_MODE");
            }
        }));

        initialized = true;
        try {
            Object objConnectivityManager = ReflectUtils.getStaticField("android.net.ConnectivityManager", "TYPE_EXTWIFI");
            if (objConnectivityManager instanceof Integer) {
                extWifiType = ((int) objConnectivityManager);
            }
        } catch (Exception e) {
            VivoLog.logError("DeviceDetail", e.getMessage());
        }
    }

    private void ensureUfsid() {
        if (TextUtils.isEmpty(ufsid)) {
            ufsid = SystemUtils.getUfsid();
        }
    }

    @NonNull
    public String getUfsid() {
        if (TextUtils.isEmpty(ufsid)) {
            ufsid = SystemUtils.getUfsid();
        }

        return ufsid;
    }

    /**
     * product name
     */
    @NonNull
    public String getProductName() {
        if (!TextUtils.isEmpty(productName)) {
            return productName;
        }
        productName = SystemUtils.getProductName();
        if (TextUtils.isEmpty(productName)) {
            productName = "";
        }
        return productName;
    }

    @NonNull
    public synchronized String getImei() {
        return DeviceIdUtils.getImei();
    }


    @NonNull
    public String getSysVersion() {
        if (TextUtils.isEmpty(sysVersion)) {
            sysVersion = SystemUtils.getSysVersion();
        }
        return sysVersion;
    }

    @Nullable
    public String getPackageName() {
        return context.getPackageName();
    }

    @NonNull
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = PackageUtils.getVersionName(context);
        }

        return versionName;
    }

    /**
     * The cached Integer is unboxed on return.
     */
    public int getVersionCode() {
        if (versionCode == null) {
            versionCode = PackageUtils.getVersionCode(context);
        }

        return versionCode;
    }

    /**
     * Uses the context passed in rather than the stored one. A null lookup is cached as "", and
     * since the check is for null, it is never retried.
     */
    public String getAndroidId(Context context) {
        if (androidId == null) {
            ContentResolver cr = context.getContentResolver();
            androidId = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
        }
        return androidId;
    }

    /**
     * Finds the first non-loopback IP address, then the hardware address of the interface that
     * owns it. Only a non-empty result is cached; the fixed fallback is returned without caching,
     * so the next call tries again.
     */
    public String getMacAddress() {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        String macAddressLocal = "";

        try {
            byte[] mac = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress())).getHardwareAddress();
            macAddressLocal = bytesToHex(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(macAddressLocal)) {
            macAddress = macAddressLocal;
        }

        return TextUtils.isEmpty(macAddressLocal) ? "00:00:00:00:00:00" : macAddressLocal;
    }

    /**
     * Writes each byte as two lowercase hex digits with no separator: -1 becomes 255 and then
     * "ff", and 10 becomes "0a" through the leading-zero branch.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer(bytes.length);
        int digital;

        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }

            if (digital < 16) {
                md5str.append("0");
            }

            md5str.append(Integer.toHexString(digital));
        }

        return String.valueOf(md5str);
    }

    /**
     * Returns the host address of the first non-loopback address over all interfaces, which may be
     * IPv6; returns null when none is found or enumeration fails.
     */
    private static String getLocalIpAddress() {
        String result = null;

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> enAddress = en.nextElement().getInetAddresses();
                     enAddress.hasMoreElements(); ) {
                    InetAddress address = enAddress.nextElement();

                    if (!address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            VivoLog.logError("WifiPreference IpAddress", ex.toString());
        }

        return result;
    }

    /**
     * Joins the first three and the next two characters of the subscriber ID with '-', so
     * "12345678" gives "123-45". IDs shorter than 5 characters and any exception, such as a
     * SecurityException for a missing permission, give "". That empty value is stored but fails
     * the emptiness check, so it is looked up again.
     */
    @NonNull
    public String getOperatorCode() {
        if (!TextUtils.isEmpty(operatorCode)) {
            return operatorCode;
        }
        String operator = "";
        try {
            TelephonyManager tm = (TelephonyManager) GlobalContext.get().getSystemService(Context.TELEPHONY_SERVICE);
            String subscriberId = tm.getSubscriberId();
            if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                operator = subscriberId.substring(0, 3) + '-' + subscriberId.substring(3, 5);
            }
        } catch (Exception e) {
        }
        operatorCode = operator;
        return operator;
    }

}

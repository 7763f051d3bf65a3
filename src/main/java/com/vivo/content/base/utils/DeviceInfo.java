/*
 * Gathers device, build, telephony and display facts for a lazily built process-wide singleton.
 * The constructor takes its Context from CoreContextHolder, so that holder must be filled before
 * getInstance is first called. Most getters compute a value on first use and keep it in a field.
 * String fields tested with TextUtils.isEmpty are fetched again on every call while empty; fields
 * tested against null are kept even when the fallback is an empty or default value. Screen size
 * comes from ScreenConfigManager, and the device id comes from DeviceIdHelper.
 */
package com.vivo.content.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.ic.SystemUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

public class DeviceInfo {

    private Context appContext;
    private String sysVersion;
    private String model;
    private String productName;
    private String ufsid;
    private String versionName;
    private String androidId;
    private String macAddress;
    /**
     * The boxed fields use null to mean "not computed yet", so a computed false or 0 is still
     * cached.
     */
    private Boolean isIqoo;
    private Integer densityDpi;
    private Integer versionCode;

    private int earHeight = 0;
    private boolean hasEarDisplay = false;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DeviceInfo sInstance;

    private boolean enabled = false;

    private String netModel;
    private String marketName;

    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            synchronized (DeviceInfo.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfo();
                }
            }
        }
        return sInstance;
    }

    /**
     * Ear support and ear height are read once here. The height lookup only runs when support is
     * reported; otherwise it stays 0.
     */
    private DeviceInfo() {
        appContext = CoreContextHolder.getContext();
        hasEarDisplay = EarDisplayUtils.isEarDisplaySupported();
        earHeight = hasEarDisplay ? EarDisplayUtils.getEarHeight2(appContext) : 0;
        hasFoldScreen=NetworkUtils.isDualWifiSupported(appContext);
    }

    /**
     * 获取ufsid
     */
    public String getUfsid() {
        // An empty result is not cached, so the lookup repeats on the next call.
        if (TextUtils.isEmpty(ufsid)) {
            ufsid = SystemUtils.getUfsid();
        }
        return ufsid;
    }


    public String getModel() {
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        String systemProperty = SystemPropertyUtils.getSystemProperty("ro.vivo.product.model", "");
        // The second property is only consulted when the first is empty; its "unknown" default is
        // then cached like any other model.
        model = TextUtils.isEmpty(systemProperty) ? SystemPropertyUtils.getSystemProperty("ro.product.model.bbk", "unknown") : systemProperty;

        return model;
    }

    /**
     * 获取产品型号
     */
    public String getProductName() {
        if(!TextUtils.isEmpty(productName)){
            return productName;
        }

        productName = SystemUtils.getProductName();
        // Null is normalised to "", but because the cache check uses isEmpty, an empty name is
        // requested again on every call.
        if(TextUtils.isEmpty(productName)){
            productName = "";
        }

        return productName;
    }


    public String getNetModel(){
        if (!TextUtils.isEmpty(netModel)) {
            return netModel;
        }
        netModel = SystemPropertyUtils.getSystemProperty("ro.vivo.product.net.model", "");
        if (TextUtils.isEmpty(netModel)) {
            // The third step below is reached only if this lookup still yields an empty string
            // despite its "unknown" default.
            netModel = SystemPropertyUtils.getSystemProperty("ro.product.model", "unknown");
        }
        if (TextUtils.isEmpty(netModel)) {
            // If encoding throws, netModel stays empty and the empty value is returned and not
            // cached.
            try {
                netModel = URLEncoder.encode(Build.MODEL, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return netModel;
    }

    public String getMarketName(){
        if (!TextUtils.isEmpty(marketName)) {
            return marketName;
        }

        // This also writes the netModel field, with the same value getNetModel already cached.
        netModel = getNetModel();
        if (!TextUtils.isEmpty(netModel)) {
            // Words after the first have '-' replaced by '_' and are appended with no separator.
            // For example, "X 21-A Pro" becomes "X_" + "21_A" + "Pro" = "X_21_APro"; a single word
            // is used unchanged.
            String[] split = netModel.split(" ");
            //如果产品名称中有空格则根据空格分隔
            if (split.length > 1) {
                marketName = split[0] + "_";
                for (int x = 1; x < split.length; x++) {
                    split[x] = split[x].replace("-", "_");
                    marketName = marketName + split[x];
                }
            } else {
                marketName = split[0];
            }
        }

        //默认为vivo
        if(TextUtils.isEmpty(marketName)){
            marketName = "vivo";
        }

        return marketName;
    }


    /**
     * Synchronized on this instance; the value itself comes from DeviceIdHelper.
     */
    public synchronized String getDeviceId() {
        return DeviceIdHelper.getInstance().getImei();
    }

    /**
     * 根据 deviceId 生成一个15位的哈希值
     */
    public String getHashedDeviceId() {
        // Only used as a 15-character template that supplies padding digits.
        String deviceId = "123456789012345";

        int length = deviceId.length();
        String encryptStr = getDeviceId();

        int m = Math.abs(encryptStr.hashCode());
        String hashStr = String.valueOf(m);
        int n = hashStr.length();
        // Shorter hashes are left-padded from the template's tail. With hash 123456 (n = 6),
        // substring(6, 15) = "789012345" is prefixed, giving "789012345123456".
        if (n > length) {
            hashStr = hashStr.substring(n - length);
        } else if (n < length) {
            // 不足位数时用固定串补齐到前面
            hashStr = deviceId.substring(n, length) + hashStr;
        }

        return hashStr;
    }

    public int getDensityDpi() {
        if(densityDpi != null){
            return densityDpi;
        }
        // The system density is read once and then overridden for the listed models.
        densityDpi = appContext.getResources().getDisplayMetrics().densityDpi;
        String model = getModel();
        // 这些机型固定使用 270 dpi
        if ("PD1403V".equals(model) || "PD1403F".equals(model) || "PD1403L".equals(model) || "PD1403LG4".equals(model)) {
            densityDpi = 270;
        }
        return densityDpi;
    }

    public String getSysVersion() {
        if (TextUtils.isEmpty(sysVersion)) {
            sysVersion = SystemUtils.getSysVersion();
        }
        return sysVersion;
    }

    public String getPackageName() {
        return appContext.getPackageName();
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = PackageUtils.getVersionName(appContext);
        }
        return versionName;
    }

    public int getVersionCode() {
        if(versionCode == null){
            versionCode = PackageUtils.getVersionCode(appContext);
        }
        return versionCode;
    }



    /**
     * Height comes first, e.g. "2400*1080" for a portrait 1080x2400 screen. It reads "0*0" until
     * ScreenConfigManager.init has run.
     */
    public String getScreenSize() {
        return ScreenConfigManager.getInstance().getScreenHeight() + "*" + ScreenConfigManager.getInstance().getScreenWidth();
    }



    public int getEarHeight() {
        return earHeight;
    }

    public boolean isEarDisplay() {
        return hasEarDisplay;
    }
    /**
     * 获取所有的IMSI号
     */
    public Set<String> getImsiSet() {
        Set<String> mImsisList = new HashSet<>(2);
        // Below API 21, IMSIs are read through vendor multi-SIM classes by reflection for slots 0
        // and 1. From API 21 on, the telephony siminfo provider is queried instead. The HashSet
        // drops duplicates, so one IMSI reported by two sources counts once.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            final String mtkStr = "MTK";
            boolean isMtk = mtkStr.equals(SystemPropertyUtils.getSystemProperty("ro.vivo.product.solution", ""));
            try {
                if (isMtk) {
                    // The chipset branch is chosen by comparing a system property with a fixed
                    // string. Any reflection failure aborts the rest of the branch, keeping IMSIs
                    // already added.
                    Class<?> teleManagerEx = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
                    Method getSubscriberId = teleManagerEx.getMethod("getSubscriberId", int.class);
                    Method getDefault = teleManagerEx.getDeclaredMethod("getDefault");
                    Object obj = getDefault.invoke(null);
                    String imsi = (String) getSubscriberId.invoke(obj, 0);
                    if (!TextUtils.isEmpty(imsi)) {
                        mImsisList.add(imsi);
                    }

                    imsi = (String) getSubscriberId.invoke(obj, 1);
                    if (!TextUtils.isEmpty(imsi)) {
                        mImsisList.add(imsi);
                    }
                } else {
                    // For slot 0 an empty result falls back to the default TelephonyManager
                    // subscriber id; slot 1 has no fallback.
                    Class<?> multiSIMTelephonyManager = Class.forName("android.telephony.MSimTelephonyManager");
                    Method getSubscriberId = multiSIMTelephonyManager.getMethod("getSubscriberId", int.class);
                    Method from = multiSIMTelephonyManager.getDeclaredMethod("from", Context.class);
                    Object obj = from.invoke(null, appContext);

                    //sim1
                    String imsi = (String) getSubscriberId.invoke(obj, 0);
                    if (!TextUtils.isEmpty(imsi)) {
                        mImsisList.add(imsi);
                    } else {
                        TelephonyManager manager = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE));
                        String imsi1 = manager.getSubscriberId();
                        if (!TextUtils.isEmpty(imsi1)) {
                            mImsisList.add(imsi1);
                        }
                    }

                    //sim2
                    imsi = (String) getSubscriberId.invoke(obj, 1);
                    if (!TextUtils.isEmpty(imsi)) {
                        mImsisList.add(imsi);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            Uri uri = Uri.parse("content://telephony/siminfo");
            ContentResolver resolver = appContext.getContentResolver();
            Cursor simInfo = null;
            try {
                // Each row with sim_id >= 0 yields its _id as a subscription id for getImsi.
                // Exceptions in this branch are not caught here and reach the caller, but the
                // cursor is still closed in finally.
                simInfo = resolver.query(uri, new String[]{"_id"},
                        "sim_id >= ?", new String[]{"0"}, null);
                if (simInfo != null) {
                    while (simInfo.moveToNext()) {
                        int subId = simInfo.getInt(simInfo.getColumnIndex("_id"));
                        String imsi = getImsi(subId);
                        LogUtils2.debug("DeviceDetail","subId = "+ subId +"imsi = "+imsi);
                        if (!TextUtils.isEmpty(imsi)) {
                            mImsisList.add(imsi);
                        }
                    }
                }
            } finally {
                IoUtils.closeAll(simInfo);
            }
        }
        return mImsisList;
    }
    private String getImsi(int subId) {
        String imsi = null;
        TelephonyManager telephonyManager = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE));
        Class<?> telephonyManagerClazz;
        try {
            telephonyManagerClazz = Class.forName("android.telephony.TelephonyManager");
            // Above API 21 the int overload of getSubscriberId is used; on exactly API 21 the long
            // overload is used. Below API 21 imsi stays null, and any reflection failure also
            // returns null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Method method = telephonyManagerClazz.getMethod("getSubscriberId", int.class);
                imsi = (String) method.invoke(telephonyManager, subId);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method method = telephonyManagerClazz.getMethod("getSubscriberId", long.class);
                imsi = (String) method.invoke(telephonyManager, (long) subId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imsi;
    }



    /**
     * 获取Android_ID值
     */
    public String getAndroidId(Context context) {
        // The null check caches even the "" fallback permanently. The context argument is only
        // used on the first call.
        if(androidId == null) {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
        }
        return androidId;
    }

    /**
     * 获取MAC地址，获取不到时返回 00:00:00:00:00:00
     */
    public String getMacAddress2(Context context) {
        if (macAddress == null) {
            // The WifiManager address is tried only below API 23. Otherwise, or if it returns
            // null, the first line of /sys/class/net/<interface>/address is read, with the
            // interface taken from a property that defaults to "wlan0".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wm != null && wm.getConnectionInfo() != null) {
                    macAddress = wm.getConnectionInfo().getMacAddress();
                }
            }

            if (macAddress == null) {

                BufferedReader reader;
                reader = null;
                try {
                    reader = new BufferedReader(new FileReader(new StringBuilder().append("/sys/class/net/").
                                    append(SystemPropertyUtils.getSystemProperty("wifi.interface", "wlan0")).
                                    append("/address").toString()),
                            128);
                    String line = reader.readLine();
                    if (line != null) {
                        macAddress = line.trim();
                    }
                } catch (IOException e) {
                } finally {
                    IoUtils.closeQuietly(reader);
                }
            }

            // After this the field is never null, so later calls return the cached value without
            // retrying.
            if (macAddress == null) {
                macAddress = "00:00:00:00:00:00";
            }
        }
        return macAddress;
    }
    public boolean isIqoo(){
        if (isIqoo != null){
            return isIqoo;
        }
        String version=SystemPropertyUtils.getSystemProperty("ro.vivo.product.series","");
        // True only when the SDK level is above 28 and the series property matches the fixed name,
        // ignoring case; the result is cached in the Boolean field.
        isIqoo=Build.VERSION.SDK_INT>28&&"IQOO".equalsIgnoreCase(version);
        LogUtils2.debug("DeviceDetail", "sys version:"+version);
        return isIqoo;
    }
    private boolean hasFoldScreen;
}

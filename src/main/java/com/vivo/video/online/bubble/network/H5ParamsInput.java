/*
 * Gathers a snapshot of device, app, network, carrier, time and location values into public fields
 * for a request. create() fills every field in one pass, mostly from utility classes. Three
 * private helpers turn the screen size, the connection type and the cached coordinates into the
 * string or code each field expects. Each call reads the current values afresh, so t holds the
 * time of that call.
 */
package com.vivo.video.online.bubble.network;

import android.os.Build;
import android.support.annotation.Keep;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.location.LocationCache;
import com.vivo.video.baselibrary.utils.DeviceInfoUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.OperatorUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import java.util.Locale;

@Keep
public class H5ParamsInput {
    public String vOs; // Android操作系统版本
    public String av; // Android API 数值版本
    public String vName; // APP版本名称（例如1.0.0或1.1.2）
    public String vApp; // APP版本代码（例如110或120）
    public String appName; // 应用名称
    public String pName; // 应用包名
    public String mac; // MAC 地址
    public String imei; // IMEI 地址
    public String androidId; // ANDROID_ID
    public String model; // 手机型号
    public String resolution; // 分辨率
    public String density; // 密度系数（例如3）
    public String dpi; // DPI（例如480）
    public int net; // 网络环境
    public String carrier; // 运营商
    public long t; // 当前时间（毫秒）
    public int from; // 默认value=1
    public String area; // 地理位置: 经度_纬度

    @SuppressWarnings("checkstyle:MagicNumber")
    public static H5ParamsInput create() {
        H5ParamsInput input = new H5ParamsInput();
        input.vOs = DeviceInfoUtils.getOsVersion();
        input.av = String.valueOf(Build.VERSION.SDK_INT);
        input.vName = DeviceInfoUtils.getVersionName();
        input.vApp = String.valueOf(DeviceInfoUtils.getVersionCode());
        // appName is a fixed string, unlike pName, which is read from the package.
        input.appName = "示例应用";
        input.pName = DeviceInfoUtils.getPackageName();
        input.mac = DeviceInfoUtils.getMacAddress();
        input.imei = DeviceInfoUtils.getDeviceId();
        input.androidId = DeviceInfoUtils.getAndroidId();
        input.model = DeviceInfoUtils.getProductName();
        input.resolution = getResolution();
        input.density = String.valueOf(ResourceUtils.getDensityValue());
        input.dpi = String.valueOf(ResourceUtils.getDensityDpiValue());
        input.net = getNetType();
        input.carrier = OperatorUtils.getOperatorName();
        input.t = System.currentTimeMillis();
        input.from = 1;
        input.area = getLocation();
        return input;
    }

    /**
     * Joins the width and height in pixels with an x, so 1080 and 2340 give "1080x2340".
     */
    private static String getResolution() {
        int width = ResourceUtils.getScreenWidthPixels();
        int height = ResourceUtils.getScreenHeightPixels();
        return String.format(Locale.getDefault(), "%dx%d", width, height);
    }

    /**
     * Maps the connect type code to the value stored in net: 1 or 5 give 14, 2 gives 1, 4 gives
     * 13, and any other code, including 3, gives -1.
     */
    private static int getNetType() {
        switch (NetworkUtils.getConnectType(GlobalContext.getContext())) {
            case 1:
            case 5:
                return 14;
            case 2:
                return 1;
            case 4:
                return 13;
            default:
                return -1;
        }
    }

    private static String getLocation() {
        double longitude = LocationCache.getInstance().getLongitude();
        double latitude = LocationCache.getInstance().getLatitude();

        // If both coordinates are below 0.01, as with zeros or negatives, area is empty; if either
        // is 0.01 or more, both are formatted.
        if (longitude < 0.01 && latitude < 0.01) {
            return "";
        }

        // Locale.US keeps a dot as the decimal separator, and %f gives six decimals, so 116.4 and
        // 39.9 become "116.400000_39.900000".
        return String.format(Locale.US,"%f_%f", longitude, latitude);
    }
}

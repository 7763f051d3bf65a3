/*
 * Gathers the device, app, screen, network, location and account values sent as common request
 * parameters. create() fills one new object, which NetworkConfig converts with JsonUtils.toMap.
 * Several fields are derived from others already set, so the order inside create() matters. userId
 * and userIdType depend on openid, imei and vaid, clientVersion copies vApp, and sign covers
 * userId and clientPackage.
 */
package com.vivo.news.init.network.input;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bbkmobile.iqoo.common.util.SignUtils;
import com.vivo.content.common.baseutils.DeviceIdUtils;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.content.common.baseutils.SystemUtils;
import com.vivo.video.baselibrary.account.AccountConstants;
import com.vivo.video.baselibrary.location.LocationCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

@Keep
public class CommonParamsInput {

    /**
     * Sent as imei when the phone-state permission is denied.
     */
    private static final String DEFAULT_IMEI = "863175046920076";

    public String vOs;
    public String av;
    public String vName;
    public String vApp;
    public String appName;
    public String pName;
    public String mac;
    public String imei;
    public String androidId;
    public String model;
    public String resolution;
    public String density;
    public String dpi;
    public int net;
    public String carrier;
    public String ppi;
    public String mccmnc;
    public String u;
    public long t_2;
    public String language;
    public int from;
    public String area;
    public String openid;
    public String token;
    public String vivoToken;
    public String nonce;
    public String oaid;
    public String vaid;
    public String userId;
    public int userIdType;
    public String clientVersion;
    public String clientPackage;
    public String sysver;
    public String nt;
    public String sign;
    public int appCode;

    public static CommonParamsInput create() {
        CommonParamsInput input = new CommonParamsInput();
        input.vOs = String.valueOf(Build.VERSION.RELEASE);
        input.av = String.valueOf(Build.VERSION.SDK_INT);
        input.vName = DeviceInfo.getInstance().getVersionName();
        input.vApp = String.valueOf(DeviceInfo.getInstance().getVersionCode());
        input.appName = "热点新闻";
        input.pName = DeviceInfo.getInstance().getPackageName();
        input.mac = DeviceInfo.getInstance().getMacAddress();
        // Without READ_PHONE_STATE the device id is not read and the fixed default is used, so
        // imei is never empty on that path.
        if (ContextCompat.checkSelfPermission(GlobalContext.get(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_DENIED) {
            input.imei = DEFAULT_IMEI;
        } else {
            input.imei = DeviceIdUtils.getImei();
        }
        input.androidId = DeviceInfo.getInstance().getAndroidId(GlobalContext.get());
        input.model = DeviceInfo.getInstance().getProductName();
        input.resolution = getResolution();
        input.density = String.valueOf(ScreenUtils.getDensity());
        input.dpi = String.valueOf(ScreenUtils.getDensityDpi());
        input.net = getNetType();
        input.carrier = NetworkUtilities.getOperatorName();
        input.ppi = ScreenUtils.getScreenSize();
        input.mccmnc = DeviceInfo.getInstance().getOperatorCode();
        input.u = DeviceInfo.getInstance().getUfsid();
        // Milliseconds at build time, so each create() call differs.
        input.t_2 = System.currentTimeMillis();
        input.language = SystemUtils.getLocaleTag();
        input.from = 1;

        input.area = getLocation();

        input.openid = AccountConstants.accountKey;
        input.token = AccountConstants.tokenKey;
        // token and vivoToken both carry the same account token value.
        input.vivoToken = AccountConstants.tokenKey;
        // Random value from 0 to 99999.
        input.nonce = String.valueOf(new Random().nextInt(100000));
        input.oaid = DeviceIdUtils.getCachedDeviceId();
        input.vaid = DeviceIdUtils.getCachedDeviceToken();
        // Falls back from openid to imei to vaid, and userIdType records the source: 2 for openid,
        // 0 for imei, 1 for vaid. For example, a logged-out user with an imei gets that imei and
        // type 0.
        input.userId = !TextUtils.isEmpty(input.openid) ? input.openid
                : (!TextUtils.isEmpty(input.imei) ? input.imei : input.vaid);
        input.userIdType = !TextUtils.isEmpty(input.openid) ? 2
                : (!TextUtils.isEmpty(input.imei) ? 0 : 1);
        input.clientVersion = input.vApp;
        input.sysver = DeviceInfo.getInstance().getSysVersion();
        input.nt =  NetworkUtilities.getNetworkTypeName(GlobalContext.get());
        input.clientPackage = DeviceInfo.getInstance().getPackageName();

        // Must stay after userId and clientPackage are set, because the signature is taken over
        // userId, clientPackage and a fixed string, in that order.
        List<String> params = new ArrayList<>();
        params.add(input.userId);
        params.add(input.clientPackage);
        params.add("secretkey");
        input.sign = SignUtils.sign(params);
        input.appCode = 2;

        return input;
    }

    private static String getResolution() {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        // Width then height; for example, 1080 and 2340 give "1080x2340".
        return String.format(Locale.getDefault(), "%dx%d", width, height);
    }

    /**
     * 将连接类型转换为接口使用的网络类型
     */
    private static int getNetType() {
        // Maps the library connection type to the request code: 2 becomes 1, 1 and 5 become 14, 4
        // becomes 13, and anything else stays -1.
        int type = -1;
        switch (NetworkUtilities.getConnectionType(GlobalContext.get())) {
            case 2:
                type = 1;
                break;
            case 1:
            case 5:
                type = 14;
                break;
            case 4:
                type = 13;
                break;
            default:
                break;
        }
        return type;
    }

    private static String getLocation() {
        double longitude = LocationCache.getInstance().getLongitude();
        double latitude = LocationCache.getInstance().getLatitude();
        String loc = "";
        // Sent only when at least one coordinate is 0.01 or more. For example, 116.4 and 39.9 give
        // "116.4_39.9", while 0 and 0, or two negative values, give an empty string.
        if (!(longitude < 0.01 && latitude < 0.01)) {
            loc = String.valueOf(longitude) + "_" + String.valueOf(latitude);
        }
        return loc;
    }
}

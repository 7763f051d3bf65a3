package com.vivo.vcard.manager;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.identifier.DeviceIdentifier;
import com.vivo.vcard.ProxyData;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.SystemUtils;
import com.vivo.vcard.net.HttpConnect;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Builds report parameters and sends each report on its own new thread.
 */
public class ReportManager {

    private static ReportManager mInstance;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        if (mInstance == null) {
            synchronized (ReportManager.class) {
                if (mInstance == null) {
                    mInstance = new ReportManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 上报代理失败
     */
    public void reportProxyFailedEvent(ProxyData proxy, int reason) {
        // Without a proxy nothing is reported.
        if (proxy == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // putParams drops null or empty values, so missing proxy fields are left out.
        putParams(map, "proxyagent", proxy.mOperator + "");
        putParams(map, "reason", reason + "");
        // 上报apppkg为上层应用的包名
        putParams(map, "apppkg", BaseLib.getContext().getPackageName());
        putParams(map, "proxydomain", proxy.mDomain);
        putParams(map, "proxyport", proxy.mPort + "");
        putParams(map, "proxyopenid", proxy.mOpenID);
        putParams(map, "proxyphoneId", proxy.mPhoneId);

        reportEvent("https://report.example/h5/click", map, false);

    }

    /**
     * 上报当前判断的vcard状态
     */
    public void reportVcardState(int state, String partner) {
        HashMap<String, String> map = new HashMap<String, String>();
        putParams(map, "act_origin", "00001");
        putParams(map, "operator", state + "");
        putParams(map, "packageid", partner);
        // 上报apppkg为上层应用的包名
        putParams(map, "apppkg", BaseLib.getContext().getPackageName());
        putParams(map, "model", SystemUtils.getProductName());

        reportEvent("https://report.example/h5/click", map, false);
    }

    /**
     * 透传方式进行上报事件
     *
     * @param url                上报地址
     * @param params             上报参数
     * @param appendGeneralParms 是否需要添加公共参数
     */
    public void reportEvent(final String url, final HashMap<String, String> params,
        boolean appendGeneralParms) {

        final HttpConnect httpConnect = new HttpConnect(BaseLib.getContext(), null,
            null);
        httpConnect.setappendGreneralInfomation(appendGeneralParms);
        // The params map is changed on the worker thread. Callers must not reuse it after passing
        // it in.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null != params) {
                    // From API 29 on, imei is sent empty and the values from d are added only when
                    // non-empty. Earlier versions send SystemUtils.getImei. These values are not
                    // URL-encoded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        params.put("imei", "");
                        String oaid = DeviceIdentifier.getOaid(BaseLib.getContext());
                        if (!TextUtils.isEmpty(oaid)) {
                            params.put("oaid", oaid);
                        }
                        String vaid = DeviceIdentifier.getVaid(BaseLib.getContext());
                        if (!TextUtils.isEmpty(vaid)) {
                            params.put("vaid", vaid);
                        }
                        String aaid = DeviceIdentifier.getAaid(BaseLib.getContext());
                        if (!TextUtils.isEmpty(aaid)) {
                            params.put("aaid", aaid);
                        }
                    } else {
                        params.put("imei", SystemUtils.getImei(BaseLib.getContext()));
                    }
                }
                httpConnect.connect(url, null, params, 2,
                    1, null, null);
            }
        }).start();
    }

    /**
     * put请求参数
     */
    private void putParams(HashMap<String, String> map, String key, String value) {
        // Null map, empty key or empty value is skipped.
        if (null == map || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // Single-argument encode uses the platform default charset. A failure drops only this
            // key.
            value = URLEncoder.encode(value);
            map.put(key, value);
        } catch (Exception e) {
        }
    }
}

/*
 * Requests the up-slide preload config, sending the device id as imei. When the reply code is 0,
 * it stores the reply's data object as JSON text in the feeds cache strategy preferences. Other
 * codes or missing data write nothing, so the config stored earlier stays.
 */
package com.vivo.browser.common.feedsconfig;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.sp.FeedsCacheStrategySp;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.support.browser.utils.CommonHttpParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpSlidePreloadConfigUtils {

    public static void requestUpSlidePreloadConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("imei", DeviceInfo.getInstance().getDeviceId());

        final String url = CommonHttpParams.appendParams(BrowserConstant.FEEDS_UP_SLIDE_PRELOAD_CONFIG_URL, params);
        LogUtils2.logUrl("FeedsConfigUtils", "requestFeedsUpSlidePreLoadConfig", url);
        HttpClient.getInstance().request(url, new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject result) {
                String code = JsonUtils.getJsonString("code", result);
                LogUtils2.info("BaseOkCallback", "requestFeedsUpSlidePreLoadConfig result " + result);
                // The code is compared as text, and TextUtils.equals treats a missing code as a
                // mismatch.
                if (TextUtils.equals(code, "0")) {
                    JSONObject data = JsonUtils.getNullableJsonObject("data", result);
                    if (data != null) {
                        FeedsCacheStrategySp.feedsCacheStrategy.putString("news_upslide_preload_config", data.toString());
                    }
                }
            }
        });
    }
}

/*
 * Turns a JSON response text into a RemoteConfig, or returns null. A result is built only when
 * "code" is 0 and a "data" object exists. Feature flags, the timing delay and the fusing limits
 * are copied from data, and each preLoadData entry becomes a SourceInfo whose url is the index URL
 * and whose name is its expected SHA-256. Any exception, including malformed JSON, is logged and
 * yields null.
 */
package com.vivo.turbo.parser;

import androidx.annotation.Nullable;

import com.vivo.turbo.bean.SourceInfo;
import com.vivo.turbo.bean.RemoteConfig;
import com.vivo.turbo.utils.JsonUtils2;
import com.vivo.turbo.utils.TurboLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigParser {

    @Nullable
    public static RemoteConfig parse(String text) {
        try {
            JSONObject responseData = new JSONObject(text);
            // A missing code defaults to -1, so it is treated as failure and the method returns
            // null.
            int code = JsonUtils2.getInt("code", responseData, -1);

            if (code == 0) {
                JSONObject dataObj = JsonUtils2.getJSONObject("data", responseData);
                if (dataObj == null) {
                    return null;
                }
                RemoteConfig config = new RemoteConfig();
                config.webViewPrepare = JsonUtils2.getBoolean("webViewPrepare", dataObj);
                config.packPrepare = JsonUtils2.getBoolean("packPrepare", dataObj);
                config.useSyncLoad = JsonUtils2.getBoolean("useSyncLoad", dataObj);
                config.h5TurboOpen = JsonUtils2.getBoolean("h5TurboOpen", dataObj);
                config.usePreLoad = JsonUtils2.getBoolean("usePreLoad", dataObj);
                config.timingDelay = JsonUtils2.getLong("timingDelay", dataObj);
                config.errorLimitCountForFusing = JsonUtils2.getInt("errorLimitCountForFusing", dataObj);
                config.errorLimitCountForForeverFusing = JsonUtils2.getInt("errorLimitCountForForeverFusing", dataObj);
                config.timeLimitCountForForeverFusingRepeat = JsonUtils2.getLong("timeLimitCountForForeverFusingRepeat", dataObj);
                JSONArray preLoadItems = JsonUtils2.getJSONArray("preLoadData", dataObj);
                if (preLoadItems != null) {
                    JSONObject preLoadItem;
                    SourceInfo preLoadBean;
                    for (int i = 0; i < preLoadItems.length(); i++) {
                        // An element that is not a JSON object throws here; the catch below then
                        // makes the whole parse return null rather than skipping that element.
                        preLoadItem = (JSONObject) preLoadItems.get(i);
                        if (preLoadItem == null) {
                            continue;
                        }
                        preLoadBean = new SourceInfo();
                        preLoadBean.url = JsonUtils2.getString("preLoadIndexUrl", preLoadItem);
                        // The hash is stored in name; IndexPreloader later passes it to
                        // preloadIndex as the expected SHA-256.
                        preLoadBean.name = JsonUtils2.getString("preLoadIndexSha256", preLoadItem);
                        // Only entries that pass isValid reach preLoadList.
                        if (preLoadBean.isValid()) {
                            config.preLoadList.add(preLoadBean);
                        }
                    }
                }

                return config;
            }
        } catch (Exception e) {
            TurboLogger.log("RemoteConfigParser", e);
        }

        return null;
    }
}

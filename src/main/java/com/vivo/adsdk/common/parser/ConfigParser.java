/*
 * Reads the SDK media configuration response and loads it into the session-wide cache held by
 * AdSessionManager. parseConfig checks the code and media status. It then builds a MaterialConfig
 * from the adCacheResourceConfig block, filling in defaults for missing numbers, and passes it
 * with the media id and raw position configs to the cache's refresh. The cache is returned
 * whenever nothing throws, so a response without "object" yields the cached config unchanged.
 */
package com.vivo.adsdk.common.parser;

import com.vivo.adsdk.ads.config.MaterialConfig;
import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.ErrorInfo;
import com.vivo.adsdk.common.report.AdSessionManager;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends BaseParser<MediaConfig> {

    @Override
    protected MediaConfig parse(JSONObject jsonObject) throws AdRequestException, JSONException {
        return parseConfig(jsonObject);
    }

    protected MediaConfig parseConfig(JSONObject jObject) throws AdRequestException, JSONException {
        if (jObject != null && jObject.has("object")) {
            int code = JsonParserUtil.getInt("code", jObject);
            String msg = JsonParserUtil.getString("msg", jObject);
            AdsdkLog.logDebug("ConfigParser", "parse sdk config, code: " + code + " msg: "+msg);
            if (code != 1) {
                ErrorInfo errorInfo = new ErrorInfo(103);
                throw new AdRequestException(errorInfo, "query sdk config error: " + code);
            }

            JSONObject configObj = JsonParserUtil.getObject("object", jObject);
            String mediaId = JsonParserUtil.getString("mediaId",configObj);
            int mediaStatus = JsonParserUtil.getInt("status",configObj);
            // A negative status throws with error 102, distinct from the 103 used for a bad code,
            // while status 0 and above is accepted and stored.
            if (mediaStatus < 0) {
                ErrorInfo errorInfo = new ErrorInfo(102);
                throw new AdRequestException(errorInfo, "media config status < 0");
            }

            // Resource download configuration
            JSONObject resObj = JsonParserUtil.getObject("adCacheResourceConfig",configObj);

            String rsUrl = JsonParserUtil.getString("adCacheResourceUrl", resObj);
            // Defaults apply when a key is absent: 1800 for the resource timer, 900 for the
            // request interval, 48 for the request maximum and 150 for the network maximum.
            int rsTimer = JsonParserUtil.getInt("adCacheResourceTimer", resObj, 1800);
            int reqInterval = JsonParserUtil.getInt("adCacheReqInterval", resObj, 900);
            boolean isOpenCache = JsonParserUtil.getBoolean("adCacheSwitch", resObj);

            int maxReqSum = JsonParserUtil.getInt("adCacheReqMax",resObj, 48);
            int netAllow = JsonParserUtil.getInt("adCacheNetMax",resObj, 150);

            MaterialConfig materialConfig = new MaterialConfig();
            materialConfig.setUrl(rsUrl);
            materialConfig.setResourceTimer(rsTimer);
            materialConfig.setReqInterval(reqInterval);
            materialConfig.setAdCacheSwitch(isOpenCache);
            materialConfig.setReqMax(maxReqSum);
            materialConfig.setNetMax(netAllow);

            // positionConfigs stays a raw string here, and the cache's refresh receives it
            // unparsed.
            String positionConfigs = JsonParserUtil.getString("positionConfigs",configObj);

            AdSessionManager.getInstance().getCache().refresh(mediaId, mediaStatus, positionConfigs, materialConfig);
        }

        return AdSessionManager.getInstance().getCache();
    }
}

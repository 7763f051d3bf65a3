/*
 * Turns an ad-query JSON response into ADModel objects. parseAds is reached through
 * BaseParser.parseResponse. It walks the "object" array and hands each element to buildAd with the
 * type given to the constructor and validation switched on, keeping only non-null results. parseAd
 * builds a single model with validation off. buildAd rejects an entry whose subcode is not 1 in
 * both modes, applies the type, appInfo and link checks only when validating, then copies the
 * remaining fields into the model and picks the material parser from the file flag.
 */
package com.vivo.adsdk.common.parser;

import android.text.TextUtils;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.ErrorInfo;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state apart from the ad type fixed at construction, so one instance can parse many
 * responses.
 */
public class AdParser extends BaseParser<List<ADModel>>  {
    /**
     * When validation is on, an entry's adType must equal this value or the entry is dropped.
     */
    private int expectedAdType;

    public AdParser(int expectedAdType) {
        this.expectedAdType = expectedAdType;
    }

    @Override
    protected List<ADModel> parse(JSONObject jsonObject) throws AdRequestException, JSONException {
        return parseAds(jsonObject);
    }

    /**
     * Returns an empty list, not null, when the object is null, has no "object" key, has no array,
     * or has every entry rejected. A code other than 1 throws with error 103 even though
     * parseResponse already checks the code, so a direct call keeps the same rule.
     */
    protected List<ADModel> parseAds(JSONObject jObject) throws AdRequestException, JSONException {
        List<ADModel> adModelList = new ArrayList<>();
        if (jObject != null && jObject.has("object")) {
            int code = JsonParserUtil.getInt("code", jObject);
            String msg = JsonParserUtil.getString("msg", jObject);
            AdsdkLog.logDebug("AdParser", "parse ad, code: " + code + " msg: "+msg);
            if (code != 1) {
                ErrorInfo errorInfo = new ErrorInfo(103);
                throw new AdRequestException(errorInfo, "query ad error: " + code);
            }
            JSONArray objArray = JsonParserUtil.getJSONArray("object", jObject);
            if (objArray != null) {
                int len = objArray.length();
                for (int i = 0 ; i < len ; i++) {
                    // getJSONObject throws JSONException for an element that is not an object,
                    // which aborts the whole list rather than skipping that entry.
                    JSONObject adJson = objArray.getJSONObject(i);
                    ADModel item = buildAd(adJson, expectedAdType, true);
                    if (null != item) {
                        adModelList.add(item);
                    }
                }
            }
        }
        return adModelList;
    }

    /**
     * Builds one ad without validation: the 0 passed as expected type is never compared because
     * checkParseResult is false, so only the subcode check can make this return null.
     */
    public static ADModel parseAd(JSONObject adObj) throws JSONException {
        ADModel adObjItem = buildAd(adObj, 0, false);
        return adObjItem;
    }

    /**
     * Returns null for a rejected entry instead of throwing, so callers can skip it, while a
     * JSONException from the JSON calls still propagates. Example with checkParseResult true and
     * expected type 3: an entry with subcode 1, adType 3, adStyle 1, a linkUrl and webviewType 2
     * passes, and the same entry with webviewType 0 returns null.
     */
    private static ADModel buildAd(JSONObject adObj, int expectAdType, boolean checkParseResult) throws JSONException {
        int codeItem = JsonParserUtil.getInt("subcode", adObj);
        String adPositionId = JsonParserUtil.getString("positionId", adObj);
        if (codeItem != 1) {
            AdsdkLog.logError("AdParser", "query ad subcode : " + codeItem + " , positionID: " + adPositionId);
            return null;
        }

        /******** Validate the AD data and return null if it is invalid ********/

        // Compare adtype
        int type = JsonParserUtil.getInt("adType", adObj);
        // Only a validating call compares the type, so parseAd keeps whatever adType the entry
        // carries.
        if (checkParseResult && type != expectAdType) {
            AdsdkLog.logDebug("AdParser", "query ad error type ");
            return null;
        }
        // Initialize
        ADModel adObjItem = new ADModel(type);
        // The full raw JSON is kept on the model before the remaining checks run, so it also holds
        // fields this method does not read.
        adObjItem.setExtraInfo(adObj.toString());
        // Adstyle
        int style = JsonParserUtil.getInt("adStyle", adObj);
        // appinfo
        JSONObject appInfo = JsonParserUtil.getObject("appInfo", adObj);
        if (checkParseResult) {
            // App info is required when adstyle is 2
            if (2 == style && appInfo == null) {
                AdsdkLog.logDebug("AdParser", "appinfo is null when adstyle = 2!!");
                return null;
            } else {
                // canShowApp returns false only when installedShow is 0 and the package is
                // installed locally, and a failure inside it counts as showable.
                if (2 == style && !canShowApp(appInfo)) {
                    AdsdkLog.logDebug("AdParser", "appinfo installedShow is 0, but local has the app!!");
                    return null;
                }
            }
        }
        // Link url
        String linkUrl = JsonParserUtil.getString("linkUrl", adObj);
        // Link url is required when adstyle is 1
        if (checkParseResult && 1 == style && TextUtils.isEmpty(linkUrl)) {
            AdsdkLog.logDebug("AdParser", "link url is null when adstyle = 1!!");
            return null;
        }
        // Webview type
        int webviewType = JsonParserUtil.getInt("webviewType", adObj);
        // webviewType must be positive when adstyle is 1
        if (checkParseResult && 1 == style && webviewType <= 0) {
            AdsdkLog.logDebug("AdParser", "webviewType is null when adstyle = 1!!");
            return null;
        }

        /******** Validation passed, read the remaining fields ********/

        // adGroupId
        String adGroupId = JsonParserUtil.getString("adGroupId", adObj);
        // adUuid
        String adUuid = JsonParserUtil.getString("adUuid", adObj);
        // File tag
        int fileTag = JsonParserUtil.getInt("fileFlag", adObj);
        // Dsp id
        String dspId = JsonParserUtil.getString("dspId", adObj);
        // Priority
        int priority = JsonParserUtil.getInt("priority", adObj);
        // Order
        int reserveOrder = JsonParserUtil.getInt("order", adObj);
        // Target times
        String validateIntervals = adObj.optString("targetTimes");
        // Token
        String token = JsonParserUtil.getString("token", adObj);
        // RPK info
        JSONObject rpkApp = JsonParserUtil.getObject("rpkApp", adObj);
        // Tag
        String tag = JsonParserUtil.getString("tag", adObj);
        // Downloadtype
        int downloadType = JsonParserUtil.getInt("dldtype", adObj);
        // deeplink
        JSONObject deepLinkJSONObj = JsonParserUtil.getObject("deepLink", adObj);
        // QuickLink
        JSONObject quickLinkJSONObj = JsonParserUtil.getObject("quickLink", adObj);
        // Show time
        int showTimeDelay = JsonParserUtil.getInt("showTime", adObj);
        // Countdown
        int skipCountDownDelay = JsonParserUtil.getInt("countdown", adObj);
        // Jump button type
        int jumpButton = JsonParserUtil.getInt("jumpButton", adObj);
        // Clickredirect
        int clickRedirect = JsonParserUtil.getInt("clickRedirect", adObj);
        // Click area
        int clickArea = JsonParserUtil.getInt("clickArea", adObj);
        // Report URL
        String monitorUrls = JsonParserUtil.getString("monitorUrls", adObj);
        //viewability
        String viewabilityUrls = JsonParserUtil.getString("viewabilityUrls", adObj);
        // Dislike info and URL
        String dislikes = JsonParserUtil.getString("dislikes", adObj);
        String dislikeUrl = JsonParserUtil.getString("dislikeUrl", adObj);
        // Cache expiration time
        long cacheExpires = JsonParserUtil.getLong("cacheExpires", adObj, 1800000L);
        // distribution type
        int distributionType = JsonParserUtil.getInt("distributionType", adObj);
        // Advertisement source
        String source = JsonParserUtil.getString("source", adObj);
        // Advertising source of head image
        String sourceAvatar = JsonParserUtil.getString("sourceAvatar", adObj);
        // button
        String buttons = JsonParserUtil.getString("buttons", adObj);
        // Ad logo
        String adLogo = JsonParserUtil.getString("adLogo", adObj);
        // Ad text
        String adText = JsonParserUtil.getString("adText", adObj);
        // Guide bar tag
        String guideBarTag = JsonParserUtil.getString("guideBarTag", adObj);
        // Bottom bar action
        int bottomBarAction = JsonParserUtil.getInt("bottomBarAction", adObj);
        // Custom H5 source
        int customH5Source = JsonParserUtil.getInt("customH5Source", adObj);

        // Config into the object
        adObjItem.setPositionId(adPositionId);
        adObjItem.setAdGroupId(adGroupId);
        adObjItem.setAdUuid(adUuid);
        adObjItem.setAdStyle(style);
        adObjItem.setFileTag(fileTag);
        adObjItem.setDspId(dspId);
        adObjItem.setPriority(priority);
        adObjItem.setOrder(reserveOrder);
        // targetTimes is read with optString, which yields an empty string rather than null when
        // the key is missing, and the model parses it.
        adObjItem.parseValidateIntervals(validateIntervals);
        adObjItem.setToken(token);
        adObjItem.setRpkApp(rpkApp);
        adObjItem.setAdTag(tag);
        // style == 1
        adObjItem.setLinkUrl(linkUrl);
        adObjItem.setWebViewType(webviewType);
        adObjItem.setDownloadType(downloadType);
        adObjItem.setDeepLink(deepLinkJSONObj);
        adObjItem.setQuickLink(quickLinkJSONObj);
        adObjItem.setShowTimeDelay(showTimeDelay);
        adObjItem.setSkipCountDownDelay(skipCountDownDelay);
        adObjItem.setJumpButton(jumpButton);
        adObjItem.setClickRedirect(clickRedirect);
        adObjItem.setClickArea(clickArea);
        // report
        adObjItem.parseReportUrls(monitorUrls);
        // viewabilityUrls, dislikes and buttons are parsed only when non-null, while monitorUrls
        // goes to parseReportUrls without that check.
        if (viewabilityUrls != null) {
            adObjItem.parseViewabilityUrls(viewabilityUrls);
        }
        if (dislikes != null) {
            adObjItem.parseAdDislikeInfos(dislikes);
        }
        adObjItem.setDislikeUrl(dislikeUrl);
        // Cache time
        adObjItem.setCacheExpires(cacheExpires);
        // distribution type
        adObjItem.setDistributionType(distributionType);
        // Advertising source
        adObjItem.setSource(source);
        // source of avatar
        adObjItem.setSourceAvatar(sourceAvatar);
        // button
        if (buttons != null) {
            adObjItem.parseButtons(buttons);
        }
        // Ad logo
        adObjItem.setAdLogo(adLogo);
        // Ad text
        adObjItem.setAdText(adText);
        // Guide bar tag
        adObjItem.setGuideBarTag(guideBarTag);
        // Bottom bar action
        adObjItem.setBottomBarAction(bottomBarAction);
        // Custom H5 source
        adObjItem.setCustomH5Source(customH5Source);
        // appinfo
        if (appInfo != null) {
            // With validation on, style 2 has already guaranteed appInfo is non-null by this
            // point.
            adObjItem.setAppInfo(appInfo);
        }

        // The file flag picks exactly one material source: materialsV2 for end-card ads, video for
        // video ads, and materials otherwise. isEndCardStyle is tested first, so a flag that
        // matches both takes the end-card path.
        if (ADModel.isEndCardStyle(fileTag)) {
            String endcardString = JsonParserUtil.getString("materialsV2", adObj);
            adObjItem.parseMaterials(endcardString);
        } else if (ADModel.isVideoStyle(fileTag)) {
            String videoString = JsonParserUtil.getString("video", adObj);
            adObjItem.parseVideoAd(videoString);
        } else {
            String materials = JsonParserUtil.getString("materials", adObj);
            adObjItem.parseFileMaterials(materials);
        }
        return adObjItem;
    }
}

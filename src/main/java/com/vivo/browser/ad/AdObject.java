/*
 * Parses one ad record from a JSON string into final fields plus nested value types for materials,
 * app download info, rpkApp info, deep and quick links, monitor urls and video. The static parse
 * method is the only way to build one. It returns null instead of throwing when the text is not
 * JSON or when any read throws. Absent nested objects stay null, except video, which is always
 * built. isChecksumValid recomputes MD5 digests over the appInfo and deepLink parts, compares them
 * with checksum fields carried in the same JSON, and reports false on any mismatch.
 */
package com.vivo.browser.ad;

import android.text.TextUtils;

import com.vivo.content.base.utils.Md5Utils;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.vivo.content.base.utils.JsonUtils.getJsonArray;
import static com.vivo.content.base.utils.JsonUtils.getJsonInt;
import static com.vivo.content.base.utils.JsonUtils.getJsonIntOrNegative;
import static com.vivo.content.base.utils.JsonUtils.getJsonLong;
import static com.vivo.content.base.utils.JsonUtils.getJsonString;
import static com.vivo.content.base.utils.JsonUtils.getNullableJsonObject;

public class AdObject {
    public final String positionId;
    public final int subcode;
    public final String adUuid;
    public final int adType;
    public final int adStyle;
    public final int fileFlag;
    public final int priority;
    public final String targetTimes;
    public final String token;
    public final int source;
    public final String docid;
    public final Materials materials;
    public final AppInfo appInfo;
    public final RpkApp rpkApp;
    public final String tag;
    public final int dspId;
    public final String linkUrl;
    public final int webviewType;
    public final DeepLink deepLink;
    public final QuickLink quickLink;
    public final int showTime;
    public final int countdown;
    public final int jumpButton;
    public final int clickRedirect;
    /**
     * Holds the "monitorUrls" key read as a string, while monitorUrlList holds the same key read
     * as an array of objects; both are filled from one key.
     */
    public String monitorUrls;
    public final String appInfoChecksum;
    public final String deeplinkChecksum;
    public final long timestamp;
    public String dislikes = null;
    /**
     * Starts empty, and only array entries that are JSON objects are added, so its size can be
     * smaller than the JSON array's length.
     */
    public final List<MonitorUrl> monitorUrlList = new ArrayList<>(3);
    public String dislikeUrl = null;
    public int clickNew;
    public String duration = null;
    /**
     * Stays "" unless the JSON has a "video" object; in that case it copies that object's videoId,
     * the same value that ends up in video.videoId.
     */
    public String videoId = "";
    public int customH5Source;
    public String adDeclareUrl;
    public String buttonName;

    public final AdVideo video; // 视频广告
    public final JSONArray buttons;

    public final JSONArray flowButtons;

    /**
     * Reads every field from the top-level object by key. A missing nested object leaves its field
     * null rather than failing. An exception from any read propagates to parse.
     */
    private AdObject(final JSONObject json) {
        positionId = getJsonString("positionId", json);
        subcode = getJsonInt("subcode", json);
        adUuid = getJsonString("adUuid", json);
        adType = getJsonInt("adType", json);
        adStyle = getJsonInt("adStyle", json);
        fileFlag = getJsonInt("fileFlag", json);
        priority = getJsonInt("priority", json);
        targetTimes = getJsonString("targetTimes", json);
        token = getJsonString("token", json);
        // The argument order differs here from the other JsonUtils readers used in this class: the
        // object comes first and the key second.
        source = getJsonIntOrNegative(json, "source");
        docid = getJsonString("docid", json);
        JSONObject materialsJson = getNullableJsonObject("materials", json);
        materials = materialsJson != null ? new Materials(materialsJson) : null;
        JSONObject appInfoJson = getNullableJsonObject("appInfo", json);
        appInfo = appInfoJson != null ? new AppInfo(appInfoJson) : null;
        JSONObject rpkAppJson = getNullableJsonObject("rpkApp", json);
        rpkApp = rpkAppJson != null ? new RpkApp(rpkAppJson) : null;
        tag = getJsonString("tag", json);
        dspId = getJsonInt("dspId", json);
        linkUrl = getJsonString("linkUrl", json);
        webviewType = getJsonInt("webviewType", json);
        JSONObject deepLinkJson = getNullableJsonObject("deepLink", json);
        deepLink = deepLinkJson != null ? new DeepLink(deepLinkJson) : null;
        JSONObject quickLinkJson = getNullableJsonObject("quickLink", json);
        quickLink = quickLinkJson != null ? new QuickLink(quickLinkJson) : null;
        showTime = getJsonInt("showTime", json);
        countdown = getJsonInt("countdown", json);
        jumpButton = getJsonInt("jumpButton", json);
        clickRedirect = getJsonInt("clickRedirect", json);

        monitorUrls = getJsonString("monitorUrls", json);
        JSONArray monitorUrlsJson = getJsonArray("monitorUrls", json);
        if (monitorUrlsJson != null) {
            for (int i = 0; i < monitorUrlsJson.length(); i++) {
                JSONObject monitorUrl = monitorUrlsJson.optJSONObject(i);
                if (monitorUrl != null) {
                    monitorUrlList.add(new MonitorUrl(monitorUrl));
                }
            }
        }

        // Checksums are only read here from underscore-prefixed keys; they are compared against
        // fresh digests in isChecksumValid.
        appInfoChecksum = getJsonString("_appInfoChecksum", json);
        deeplinkChecksum = getJsonString("_deeplinkChecksum", json);
        // A record without a numeric "_timestamp" gets the time of parsing, so parsing the same
        // text twice gives two different timestamps.
        timestamp = json.optLong("_timestamp", System.currentTimeMillis());

        dislikes = getJsonString("dislikes", json);
        dislikeUrl = getJsonString("dislikeUrl", json);

        clickNew = getJsonInt("clickNew", json);
        duration = getJsonString("duration", json);
        JSONObject videoJson = getNullableJsonObject("video", json);
        // Built even when the JSON has no "video" object, so video is non-null after construction.
        // In that case its fields hold whatever the JsonUtils readers return for a null object.
        video = new AdVideo(videoJson); // 视频广告
        buttons = getJsonArray("buttons", json);
        buttonName = getJsonString("buttonName", json);

        flowButtons = getJsonArray("flowButtons", json);

        customH5Source = getJsonInt("customH5Source", json);
        adDeclareUrl = getJsonString("adDeclareUrl", json);
        JSONObject object = getNullableJsonObject("video", json);
        if (null != object) {
            videoId = getJsonString("videoId", object);
        }
    }

    /**
     * Appends package, download url and version code after the "appInfo:" prefix with no
     * separators, then hashes the bytes in the platform default charset. For example, package
     * "a.b", url "u" and version 3 give the input "appInfo:a.bu3". A null package or url is
     * appended as the text "null". Any change to this layout changes every digest, so stored
     * checksums stop matching.
     */
    private static String appInfoDigest(final AppInfo appInfo) {
        final StringBuilder json = new StringBuilder();
        json.append("appInfo:")
                .append(appInfo.appPackage)
                .append(appInfo.downloadUrl)
                .append(appInfo.appVersionCode);
        return Md5Utils.md5(json.toString().getBytes(Charset.defaultCharset()));
    }

    /**
     * Same scheme as appInfoDigest with the "deeplink:" prefix; url "x" and status 1 give the
     * input "deeplink:x1".
     */
    private static String deeplinkDigest(final DeepLink deepLink) {
        final StringBuilder json = new StringBuilder();
        json.append("deeplink:")
                .append(deepLink.url)
                .append(deepLink.status);
        return Md5Utils.md5(json.toString().getBytes(Charset.defaultCharset()));
    }

    /**
     * Checks each part only when it is present, so a record with neither appInfo nor deepLink is
     * valid. A present part whose checksum field is missing fails, because TextUtils.equals of
     * null and a digest is false.
     */
    public boolean isChecksumValid() {
        if (appInfo != null && !TextUtils.equals(appInfoChecksum, appInfoDigest(appInfo))) {
            return false;
        }
        if (deepLink != null && !TextUtils.equals(deeplinkChecksum, deeplinkDigest(deepLink))) {
            return false;
        }
        return true;
    }

    /**
     * Returns null both for malformed text and for any exception raised while reading fields, so
     * callers must null-check the result rather than catch.
     */
    public static AdObject parse(final String json) {
        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            return new AdObject(jsonObject);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * The produced object carries only positionId. When positionId is null, org.json drops the
     * key, and the object is empty.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("positionId", positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static class Materials {
        public final String uuid;
        public final String title;
        public final String dimensions;
        public final String fileUrl;

        private Materials(final JSONObject json) {
            uuid = getJsonString("uuid", json);
            title = getJsonString("title", json);
            dimensions = getJsonString("dimensions", json);
            fileUrl = getJsonString("fileUrl", json);
        }
    }

    public static class AppInfo {
        public final long appId;
        public final String appName;
        public final String appPackage;
        public final String appIconUrl;
        public final String downloadUrl;
        public final long appSize;
        public final long appVersionCode;
        public final int installedShow; //是否显示桌面已安装
        public final String channelTicket; //渠道包ticket

        private AppInfo(final JSONObject json) {
            // "id" is read through getJsonInt and widened into the long field, whereas RpkApp
            // reads its id through getJsonLong.
            appId = getJsonInt("id", json);
            appName = getJsonString("name", json);
            appPackage = getJsonString("appPackage", json);
            appIconUrl = getJsonString("iconUrl", json);
            downloadUrl = getJsonString("downloadUrl", json);
            appSize = getJsonLong("size", json);
            appVersionCode = getJsonLong("versionCode", json);
            installedShow = getJsonInt("installedShow", json);
            channelTicket = getJsonString("channelTicket", json);
        }
    }

    public static class RpkApp {
        public final long rpkId;
        public final String rpkName;
        public final String rpkPackage;
        public final String rpkIconUrl;
        public final long rpkVersionCode;

        private RpkApp(final JSONObject json) {
            rpkId = getJsonLong("id", json);
            rpkName = getJsonString("name", json);
            rpkPackage = getJsonString("appPackage", json);
            rpkIconUrl = getJsonString("iconUrl", json);
            rpkVersionCode = getJsonLong("versionCode", json);
        }
    }

    public static class DeepLink {
        public final String url;
        public final int status;

        private DeepLink(final JSONObject json) {
            url = getJsonString("url", json);
            status = getJsonInt("status", json);
        }
    }

    public static class QuickLink {
        public final String url;
        public final int status;

        private QuickLink(final JSONObject json) {
            url = getJsonString("url", json);
            status = getJsonInt("status", json);
        }
    }

    public static class MonitorUrl {
        public final int type;
        public final int level;
        public final String url;

        private MonitorUrl(final JSONObject json) {
            type = getJsonInt("type", json);
            level = getJsonInt("level", json);
            url = getJsonString("url", json);
        }
    }

    /**
     * After construction both cache url lists are non-null. Each list is replaced only when its
     * JSON array exists and is non-empty.
     */
    public static class AdVideo implements Serializable {
        public final String videoId;
        public final int duration;
        public final String type;
        public final int bitrate;
        public final int width;
        public final int height;
        public final long sizeBytes; // size
        public final String videoUrl;
        public final String title;
        public final String sizeText; //size
        public final String previewImgUrl;
        public final int materialLevel;
        public List<String> cacheImgUrls = new ArrayList<>();
        public List<String> cacheVideoUrls = new ArrayList<>();

        public AdVideo(final JSONObject json) {
            videoId = getJsonString("videoId", json);
            duration = getJsonInt("duration", json);
            type = getJsonString("type", json);
            bitrate = getJsonInt("bitrate", json);
            width = getJsonInt("width", json);
            height = getJsonInt("height", json);
            // The "size" key is read twice: as a number into sizeBytes here and as text into
            // sizeText below.
            sizeBytes = getJsonLong("size", json);
            videoUrl = getJsonString("videoUrl", json);
            title = getJsonString("title", json);
            sizeText = getJsonString("size", json);
            previewImgUrl = getJsonString("previewImgUrl", json);
            materialLevel = getJsonInt("materialLevel", json);
            JSONArray imgUrls = getJsonArray("cacheImgUrls", json);
            if (imgUrls != null && imgUrls.length() > 0) {
                int len = imgUrls.length();
                cacheImgUrls = new ArrayList<>();
                for (int i = 0; i < len; ++i) {
                    try {
                        // Only JSONException is caught per element. A non-string element throws
                        // ClassCastException out of the constructor, which AdObject.parse turns
                        // into a null result.
                        String imgUrl = (String) imgUrls.get(i);
                        cacheImgUrls.add(imgUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            JSONArray videoUrls = getJsonArray("cacheVideoUrls", json);
            if (videoUrls != null && videoUrls.length() > 0) {
                int len = videoUrls.length();
                cacheVideoUrls = new ArrayList<>();
                for (int i = 0; i < len; ++i) {
                    try {
                        String videoUrl = (String) videoUrls.get(i);
                        cacheVideoUrls.add(videoUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

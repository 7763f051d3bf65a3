/*
 * Holds the settings of one ad and turns the JSON strings that describe it into typed objects:
 * material lists, validity intervals, report, viewability, dislike and button lists, and app, rpk,
 * deep-link and quick-link sub-objects. The parse and JSON setter methods log and return on empty
 * input, and catch parse errors by logging them. The three material parsers share one ADMaterial
 * list: each clears it and refills it in JSON order, and each reads fileTag at that moment, so
 * setFileTag must come first for play type and picture type to be right. Interval parsing feeds
 * isInValidateTime and the min/max validity bounds, and setRowId stamps the row id on whatever
 * intervals exist when it is called. Instances sort by descending priority and are equal when ad
 * type, position id and ad uuid all match.
 */
package com.vivo.adsdk.common.model;

import android.text.TextUtils;

import com.vivo.adsdk.common.cache.FileCache;
import com.vivo.adsdk.common.intent.IntentHandler;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Functions:广告数据model
 * 广告数据解析工具
 */
public class ADModel implements Serializable, Comparable {

    /**
     * Tag passed to every AdsdkLog error call in this class.
     */
    private static final String TAG = "ADModel";

    /**
     * Stays -1 until setRowId is called, which also copies the value into each interval model
     * present at that time.
     */
    private long rowId = -1;
    private String positionId = "";
    private String adUuid = ""; //广告唯一标识
    private int adType; //广告类型
    private int adStyle; //广告样式
    private int fileTag; //素材类型

    private String token = "";
    private int priority; //广告优先级

    private String adGroupId;//广告组ID
    private int order; //广告顺序
    /**
     * Raw string kept by whichever of parseMaterials, parseVideoAd or parseFileMaterials last
     * received non-empty input, even when parsing it then fails.
     */
    public String materialsJson; //素材的原始json
    /**
     * The parsers clear and refill this same list instead of replacing it, so a reference taken
     * earlier from getMaterials shows the result of later parses.
     */
    private ArrayList<ADMaterial> materials = new ArrayList<>(); //解析后的素材
    private ADAppInfo appInfo; //下载类广告的app信息
    private String adTag = ""; //广告标签
    private AdRpkApp rpkApp;//rpk应用信息
    private String adLogo; //广告logo
    private String adText; //广告文案

    private String guideBarTag = ""; //引导条标签
    private String linkUrl = ""; //链接地址
    private int webViewType; //落地页类型
    private int downloadType; //下载类型
    private ADDeepLink deepLink; //深度链接
    private AdQuickLink quickLink;// 快应用链接

    private int showTimeDelay = 3; //广告默认展示时间
    private int skipCountDownDelay = 0; //广告倒计时
    private int clickArea; //点击区域
    private int jumpButton = 1; //跳过按钮设置，默认为1
    private int clickRedirect = 1; //点击跳转设置，默认为1

    private int bottomBarAction = 0; // 底部条是否可点击，1可点击

    private long validateMinFrom = 0; //最小开始有效期
    private long validateMaxEnd = 0; //最大结束有效期
    private long loadTimestamp = 0; //广告加载请求时间
    private long showTimestamp = 0; //广告上报展示时间
    private long clickTimestamp = 0; //广告上报点击时间

    /**
     * parseReportUrls clears this list in place, while setReportUrls swaps in the caller's list,
     * after which parseReportUrls clears and fills that caller-owned list.
     */
    private ArrayList<ADReportUrl> reportUrls = new ArrayList<>(); //广告监测链路
    /**
     * Both touch coordinates start at -1; within this class they are only read by toString.
     */
    private float touchX = -1; //点击事件x
    private float touchY = -1;//点击事件y

    private String viewabilityUrlsJson;//可视化检测链路字段原始json
    /**
     * Replaced as a whole by a successful parseViewabilityUrls, so a failed parse keeps the
     * previous list.
     */
    private List<AdViewabilityUrl> viewabilityUrls = new ArrayList<>(); // 可视化检测链路
    private List<ADDislikeInfo> adDislikeInfos = new ArrayList<>(); // dislike信息
    private String dislikesJson; //dislike信息原始json
    private int customH5Source = 0; // 自定义h5来源
    private String dislikeUrl; //dislike地址

    private long cacheExpires; // 缓存过期时间

    /**
     * Transient, so it is not written during serialization and is null in a deserialized copy
     * until setStartActivityListener is called again.
     */
    private transient IntentHandler startActivityListener; //回调

    private int distributionType; //分发类型
    private String source; // 广告来源
    private String sourceAvatar; //广告来源icon
    /**
     * Stays null until parseButtons succeeds, unlike the other lists, which start empty.
     */
    private List<AdButtonInfo> buttons; //广告按钮
    private String buttonsJson; //广告按钮信息

    private String dspId; //广告来源dspId

    /**
     * Filled by parseValidateIntervals and checked by isInValidateTime; an empty list makes the ad
     * count as never valid.
     */
    private List<ADIntervalModel> adIntervalModels = new ArrayList<>();
    private String validateJson;//广告有效期时间段信息
    private String extraInfo;//额外信息

    /**
     * Casts the argument, so comparing with anything that is not an ADModel throws
     * ClassCastException; the result orders higher priority first.
     */
    @Override
    public int compareTo(Object o) {
        return comparePriority((ADModel) o);
    }

    /**
     * adType is assigned only here and takes part in equals and hashCode, so it stays fixed for
     * the object's life.
     */
    public ADModel(int adType) {
        this.adType = adType;
    }

    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public void setDistributionType(int distributionType) {
        this.distributionType = distributionType;
    }

    public int getClickArea() {
        return clickArea;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Intervals created by a later parseValidateIntervals call do not get this id, so call
     * setRowId again after re-parsing intervals if they must carry it.
     */
    public void setRowId(long rowId) {
        this.rowId = rowId;
        for (ADIntervalModel intervalModel : adIntervalModels) {
            intervalModel.setAdId(this.rowId);
        }
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getAdUuid() {
        return adUuid;
    }

    public void setAdUuid(String adUuid) {
        this.adUuid = adUuid;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getFileTag() {
        return fileTag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setAdGroupId(String adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setFileTag(int fileTag) {
        this.fileTag = fileTag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ArrayList<ADMaterial> getMaterials() {
        return materials;
    }

    /**
     * Returns null when there are no materials; otherwise the choice depends on whether fileTag is
     * a playable style.
     */
    public ADMaterial getDisplayMaterial() {
        if (materials == null || materials.isEmpty()) {
            return null;
        }
        // For tags outside isPlayableStyle the first parsed material wins; with parseVideoAd that
        // is the first video URL, not the preview image.
        if (!isPlayableStyle(fileTag)) {
            return materials.get(0);
        }
        // For playable-style tags only a material whose local path, as text, is "1" qualifies; the
        // local path comes from the item's "subFlag" value, and if none matches the result is
        // null.
        for (ADMaterial material : materials) {
            if ("1".equals(String.valueOf(material.getLocalPath()))) {
                return material;
            }
        }
        return null;
    }

    /**
     * 判断是否是互动广告形式
     */
    public boolean isInteractionType() {
        // Four tags count as interaction; 36 and 37 also appear in isPlayableStyle and
        // isEndCardStyle.
        return fileTag == 4
                || fileTag == 11
                || fileTag == 36
                || fileTag == 37;
    }

    /**
     * 是否是视频广告形式
     */
    public boolean isVideoType() {
        return fileTag == 6
                || fileTag == 7
                || fileTag == 33
                || fileTag == 38
                || fileTag == 39;
    }

    /**
     * 判断是否是可试玩样式
     *
     * @return 是否是可试玩样式
     */
    public boolean isPlayableType() {
        // Accepts exactly the union of isVideoStyle and isVideoType: 5, 6, 7, 10, 31, 33, 38 and
        // 39.
        return fileTag == 6
                || fileTag == 7
                || fileTag == 5
                || fileTag == 31
                || fileTag == 10
                || fileTag == 33
                || fileTag == 38
                || fileTag == 39;
    }

    /**
     * Builds one material per comma-separated entry of "videoUrl" and appends them to the given
     * list; unlike the image variant it has no try block, so a failure here propagates to
     * parseMaterials and ends its whole loop.
     */
    private static void addVideoMaterials(String materialUUID, String materialTitle, String materialSummary,
                                          String bgColor, String videoId, ArrayList<ADMaterial> materials,
                                          int materialsLevel, List<String> cacheUrls, JSONObject videoJson,
                                          int fileTag) {
        String videoUrlStr = JsonParserUtil.getString("videoUrl", videoJson);
        // "a.mp4,b.mp4" gives two entries; an empty string still gives one entry, the empty
        // string, because split returns the whole input when no comma occurs.
        String[] videoUrls = videoUrlStr.split(",");
        if (videoUrls == null || videoUrls.length <= 0) {
            AdsdkLog.logError(TAG, "setMaterials error, picUrls is empty");
            return;
        }
        // The JSON keys map onto material fields as written here: "durationMs" (default -1) goes
        // to source type, "bitrate" to icon URL and "size" to timestamp.
        int sourceType = JsonParserUtil.getInt("durationMs", videoJson, -1);//单位毫秒
        String materialFormat = JsonParserUtil.getString("type", videoJson);
        String iconUrl = JsonParserUtil.getString("bitrate", videoJson);
        int width = JsonParserUtil.getInt("width", videoJson);
        int height = JsonParserUtil.getInt("height", videoJson);
        long timeStamp = JsonParserUtil.getLong("size", videoJson);
        // One play type is computed for all materials of this object from the model's current
        // fileTag.
        int playType = getOrderValue(fileTag);
        // Every material from this object shares the same uuid, texts, background colour, level,
        // size data and cache URL list, and differs only in URL and the file name derived from it.
        for (String urlS : videoUrls) {
            ADMaterial material = new ADMaterial();
            material.setMaterialUuid(materialUUID);
            material.setMaterialTitle(materialTitle);
            material.setMaterialSummary(materialSummary);
            material.setPicPath(bgColor);
            material.setMaterialLevel(materialsLevel);
            material.setPicUrl(urlS);
            material.setPicType(fileTag);
            material.setFormat(materialFormat);
            material.setPreloadUrls(cacheUrls);
            material.setPlayType(playType);
            material.setSourceType(sourceType);
            String picUrl = material.getPicUrl();
            material.setIconUrl(iconUrl);
            material.setWidth(width);
            material.setHeight(height);
            material.setTimestamp(timeStamp);
            material.setPicName(FileCache.getFileName(picUrl));
            material.setLocalPath(videoId);
            material.setIconUrl(iconUrl);
            material.setWidth(width);
            material.setHeight(height);
            material.setTimestamp(timeStamp);
            materials.add(material);
        }
    }

    /**
     * 解析图片素材数据并生成ADMaterial对象，添加到ADMaterial列表数据中
     */
    private static void addImageMaterials(String materialUUID, String materialTitle, String materialSummary, String bgColor,
                                          String videoId, ArrayList<ADMaterial> materials, int materialsLevel, List<String> cacheUrls,
                                          JSONObject imageJson, int fileTag) {

        try {
            // Here "fileUrls" is a JSON array of picture URLs; an absent or empty array adds
            // nothing.
            JSONArray picUrls = JsonParserUtil.getJSONArray("fileUrls", imageJson);
            if (null == picUrls || picUrls.length() <= 0) {
                AdsdkLog.logError(TAG, "setMaterials error, picUrls is empty");
                return;
            }
            String materialDimension = JsonParserUtil.getString("dimensions", imageJson);
            String materialFormat = JsonParserUtil.getString("format", imageJson);

            int playType = getOrderValue(fileTag);
            // URLs are copied out first, so a non-string element throws before any material of
            // this image object is appended.
            List<String> picUrlArray = new ArrayList<>();
            for (int i = 0; i < picUrls.length(); i++) {
                picUrlArray.add(picUrls.getString(i));
            }

            // One material per URL, in array order; the dimensions value is set only on image
            // materials, not on video ones.
            for (String urlS : picUrlArray) {
                ADMaterial material = new ADMaterial();
                material.setMaterialUuid(materialUUID);
                material.setMaterialTitle(materialTitle);
                material.setMaterialSummary(materialSummary);
                material.setPicPath(bgColor);
                material.setMaterialLevel(materialsLevel);
                material.setMaterialDimensions(materialDimension);
                material.setPicUrl(urlS);
                material.setPicType(fileTag);
                material.setFormat(materialFormat);
                material.setPreloadUrls(cacheUrls);
                material.setPlayType(playType);
                material.setPicName(FileCache.getFileName(material.getPicUrl()));
                material.setLocalPath(videoId);
                materials.add(material);
            }
        } catch (Exception e) {
            // Errors are caught locally, so a bad image object drops only its own materials and
            // parseMaterials continues with the next item.
            AdsdkLog.logError(TAG, "setMaterials JSONException, ", e);
        }

    }

    /**
     * 解析素材json并生成ADMaterial对象
     */
    public void parseMaterials(String materialJsonStr) {
        // Empty input returns before clearing, so materials from an earlier parse remain.
        if (TextUtils.isEmpty(materialJsonStr)) {
            AdsdkLog.logError(TAG, "setMaterials error, json is null");
            return;
        }
        materialsJson = materialJsonStr;
        // Cleared before parsing starts, so an exception partway leaves only the materials
        // appended before it.
        materials.clear();
        try {
            JSONObject jsonResult = new JSONObject(materialJsonStr);
            // Without "materialsList" the list stays empty although materialsJson already holds
            // the new string.
            JSONArray materialsList = JsonParserUtil.getJSONArray("materialsList", jsonResult);
            if (materialsList == null) {
                return;
            }
            // Both values are strings holding JSON arrays; their entries are merged into one list,
            // video URLs before image URLs.
            String cacheVideoUrlStr = JsonParserUtil.getString("cacheVideoUrls", jsonResult);
            String cacheImgUrlStr = JsonParserUtil.getString("cacheImgUrls", jsonResult);
            int materialsLevel = JsonParserUtil.getInt("materialLevel", jsonResult, 0);
            // This single list instance is handed to every material created by this call.
            List<String> cacheUrlsArray = new ArrayList<>();
            if (!TextUtils.isEmpty(cacheVideoUrlStr)) {
                JSONArray videoArray = new JSONArray(cacheVideoUrlStr);
                for (int i = 0; i < videoArray.length(); i++) {
                    cacheUrlsArray.add(videoArray.getString(i));
                }
            }
            if (!TextUtils.isEmpty(cacheImgUrlStr)) {
                JSONArray imgArray = new JSONArray(cacheImgUrlStr);
                for (int i = 0; i < imgArray.length(); i++) {
                    cacheUrlsArray.add(imgArray.getString(i));
                }
            }
            // Each item may give both kinds; video materials are appended before image ones, e.g.
            // an item with two video URLs and one picture yields three materials, videos first.
            for (int i = 0; i < materialsList.length(); i++) {
                //materialsList里面可能同时包含视频和图片
                JSONObject itemMaterial = materialsList.getJSONObject(i);
                String materialUUID = JsonParserUtil.getString("uuid", itemMaterial);
                String materialTitle = JsonParserUtil.getString("title", itemMaterial);
                String materialSummary = JsonParserUtil.getString("summary", itemMaterial);
                String bgColor = JsonParserUtil.getString("bgColor", itemMaterial);
                JSONObject adResource = JsonParserUtil.getObject("adResource", itemMaterial);
                JSONObject videoJson = JsonParserUtil.getObject("video", adResource);
                // "subFlag" becomes each material's local path, which getDisplayMaterial compares
                // against "1".
                String videoId = JsonParserUtil.getString("subFlag", itemMaterial);
                if (videoJson != null) {
                    //如果包含视频对象
                    addVideoMaterials(materialUUID, materialTitle, materialSummary, bgColor, videoId, materials, materialsLevel, cacheUrlsArray, videoJson, fileTag);
                }
                JSONObject imageJson = JsonParserUtil.getObject("image", adResource);
                if (imageJson != null) {
                    //如果包含图片对象
                    addImageMaterials(materialUUID, materialTitle, materialSummary, bgColor, videoId, materials, materialsLevel, cacheUrlsArray, imageJson, fileTag);
                }

            }
        } catch (Exception e) {
            AdsdkLog.logError(TAG, "setMaterials JSONException, ", e);
        }
    }


    /**
     * Parses a single video object: one material per comma-separated "videoUrl" entry, then an
     * optional preview image, all sharing "videoId" as material uuid.
     */
    public void parseVideoAd(String materialJsonStr) {
        if (TextUtils.isEmpty(materialJsonStr)) {
            AdsdkLog.logError(TAG, "setMaterials error, json is null");
            return;
        }
        // As in parseMaterials, the raw string is stored and the list cleared before parsing, so a
        // failure leaves a partial list.
        materialsJson = materialJsonStr;
        materials.clear();
        try {
            JSONObject materialsList = new JSONObject(materialJsonStr);
            String videoUrlStr = JsonParserUtil.getString("videoUrl", materialsList);
            // Same splitting rule as in addVideoMaterials: an empty value still yields one empty
            // URL.
            String[] videoUrls = videoUrlStr.split(",");
            if (videoUrls == null || videoUrls.length <= 0) {
                AdsdkLog.logError(TAG, "setMaterials error, picUrls is empty");
                return;
            }
            String videoId = JsonParserUtil.getString("videoId", materialsList);
            // Duration defaults to -1 when the key is missing; here it is stored as duration, not
            // as source type.
            int duration = JsonParserUtil.getInt("duration", materialsList, -1);
            String materialFormat = JsonParserUtil.getString("type", materialsList);
            // As in addVideoMaterials, "bitrate" is stored as the icon URL and "size" as the
            // timestamp.
            String iconUrl = JsonParserUtil.getString("bitrate", materialsList);
            int width = JsonParserUtil.getInt("width", materialsList);
            int height = JsonParserUtil.getInt("height", materialsList);
            long timeStamp = JsonParserUtil.getLong("size", materialsList);
            String materialTitle = JsonParserUtil.getString("title", materialsList);
            String videoDesc = JsonParserUtil.getString("desc", materialsList);
            String previewImageUrl = JsonParserUtil.getString("previewImgUrl", materialsList);
            int materialsLevel = JsonParserUtil.getInt("materialLevel", materialsList, 0);
            String cacheVideoUrlStr = JsonParserUtil.getString("cacheVideoUrls", materialsList);
            String cacheImgUrlStr = JsonParserUtil.getString("cacheImgUrls", materialsList);
            // Play type is taken from the current fileTag, so the tag must be set before this
            // call.
            int playType = getOrderValue(fileTag);
            List<String> cacheUrlsArray = new ArrayList<>();
            if (!TextUtils.isEmpty(cacheVideoUrlStr)) {
                JSONArray videoArray = new JSONArray(cacheVideoUrlStr);
                for (int i = 0; i < videoArray.length(); i++) {
                    cacheUrlsArray.add(videoArray.getString(i));
                }
            }
            if (!TextUtils.isEmpty(cacheImgUrlStr)) {
                JSONArray imgArray = new JSONArray(cacheImgUrlStr);
                for (int i = 0; i < imgArray.length(); i++) {
                    cacheUrlsArray.add(imgArray.getString(i));
                }
            }
            // One material per video URL, each with the merged cache URL list and the video
            // description as summary.
            for (String urlS : videoUrls) {
                ADMaterial material = new ADMaterial();
                material.setMaterialUuid(videoId);
                material.setMaterialTitle(materialTitle);
                material.setMaterialLevel(materialsLevel);
                material.setPicUrl(urlS);
                material.setPicType(fileTag);
                material.setFormat(materialFormat);
                material.setPreloadUrls(cacheUrlsArray);
                material.setPlayType(playType);
                material.setDuration(duration);
                String picUrl = material.getPicUrl();
                material.setIconUrl(iconUrl);
                material.setWidth(width);
                material.setHeight(height);
                material.setTimestamp(timeStamp);
                material.setPicName(FileCache.getFileName(picUrl));
                material.setIconUrl(iconUrl);
                material.setWidth(width);
                material.setHeight(height);
                material.setTimestamp(timeStamp);
                material.setMaterialSummary(videoDesc);
                materials.add(material);
            }
            // A non-empty "previewImgUrl" adds one more material at the end of the list, with its
            // format fixed to "png" and the same uuid, sizes and cache list as the videos.
            if (!TextUtils.isEmpty(previewImageUrl)) {
                ADMaterial material = new ADMaterial();
                material.setMaterialUuid(videoId);
                material.setMaterialTitle(materialTitle);
                material.setMaterialLevel(materialsLevel);
                material.setPicUrl(previewImageUrl);
                material.setPicType(fileTag);
                material.setFormat("png");
                material.setPreloadUrls(cacheUrlsArray);
                material.setPlayType(playType);
                material.setDuration(duration);
                String picUrl = material.getPicUrl();
                material.setIconUrl(iconUrl);
                material.setWidth(width);
                material.setHeight(height);
                material.setTimestamp(timeStamp);
                material.setPicName(FileCache.getFileName(picUrl));
                material.setMaterialSummary(videoDesc);
                materials.add(material);
            }
        } catch (Exception e) {
            AdsdkLog.logError(TAG, "setMaterials JSONException, ", e);
        }

    }

    /**
     * Parses one flat material object: one material per comma-separated "fileUrl" entry, each
     * carrying background colour and two extra URLs.
     */
    public void parseFileMaterials(String materialJsonStr) {
        if (TextUtils.isEmpty(materialJsonStr)) {
            AdsdkLog.logError(TAG, "setMaterials error, json is null");
            return;
        }
        materialsJson = materialJsonStr;
        materials.clear();
        try {
            JSONObject materialsList = new JSONObject(materialJsonStr);
            String fileUrlStr = JsonParserUtil.getString("fileUrl", materialsList);
            String[] fileUrls = fileUrlStr.split(",");
            if (fileUrls == null || fileUrls.length <= 0) {
                AdsdkLog.logError(TAG, "setMaterials error, picUrls is empty");
                return;
            }
            String materialUUID = JsonParserUtil.getString("uuid", materialsList);
            String materialTitle = JsonParserUtil.getString("title", materialsList);
            String materialSummary = JsonParserUtil.getString("summary", materialsList);
            String materialDimension = JsonParserUtil.getString("dimensions", materialsList);
            String materialFormat = JsonParserUtil.getString("format", materialsList);
            // Unlike in addImageMaterials, "fileUrls" here is a string holding a JSON array, used
            // only as the cache URL list.
            String cacheUrlStr = JsonParserUtil.getString("fileUrls", materialsList);
            String bgColor = JsonParserUtil.getString("bgColor", materialsList);
            // Values read from "searchColor" and "statusBarColor" are stored as the material's
            // video URL and end-card URL.
            String videoUrl = JsonParserUtil.getString("searchColor", materialsList);
            String endCardUrl = JsonParserUtil.getString("statusBarColor", materialsList);
            int materialsLevel = JsonParserUtil.getInt("materialLevel", materialsList, 0);
            int playType = getOrderValue(fileTag);
            List<String> cacheUrlsArray = new ArrayList<>();
            if (!TextUtils.isEmpty(cacheUrlStr)) {
                JSONArray contentArray = new JSONArray(cacheUrlStr);
                for (int i = 0; i < contentArray.length(); i++) {
                    cacheUrlsArray.add(contentArray.getString(i));
                }
            }
            // Every entry shares uuid, texts, dimensions, format and cache list; only the URL and
            // derived file name differ. An empty "fileUrl" still yields one material with an empty
            // URL.
            for (String urlS : fileUrls) {
                ADMaterial material = new ADMaterial();
                material.setMaterialUuid(materialUUID);
                material.setMaterialTitle(materialTitle);
                material.setMaterialSummary(materialSummary);
                material.setMaterialLevel(materialsLevel);
                material.setMaterialDimensions(materialDimension);
                material.setPicUrl(urlS);
                material.setPicType(fileTag);
                material.setFormat(materialFormat);
                material.setPreloadUrls(cacheUrlsArray);
                material.setPlayType(playType);
                material.setPicPath(bgColor);
                material.setVideoUrl(videoUrl);
                material.setEndCardUrl(endCardUrl);
                material.setPicName(FileCache.getFileName(material.getPicUrl()));
                materials.add(material);
            }
        } catch (Exception e) {
            AdsdkLog.logError(TAG, "setMaterials JSONException, ", e);
        }

    }

    /**
     * Empty input returns without touching the existing intervals or bounds.
     */
    public void parseValidateIntervals(String startEndTimeStr) {
        if (TextUtils.isEmpty(startEndTimeStr)) {
            return;
        }
        validateJson = startEndTimeStr;
        try {
            // Cleared inside the try, so a parse failure can leave a list holding only the
            // intervals read before the error.
            adIntervalModels.clear();
            // Start values that any real bound replaces; for an empty array "[]" they are stored
            // unchanged, giving Long.MAX_VALUE as minimum and Integer.MIN_VALUE, widened to long,
            // as maximum.
            long validateMinFrom = Long.MAX_VALUE;
            long validateMaxEnd = Integer.MIN_VALUE;
            JSONArray validateArray = new JSONArray(startEndTimeStr);
            int size = validateArray.length();
            for (int i = 0; i < size; i++) {
                ADIntervalModel adIntervalModel = new ADIntervalModel();
                JSONObject itemValidate = validateArray.getJSONObject(i);
                // optLong yields 0 when a key is missing, so an entry without "endTime" ends at 0
                // and never matches a current time.
                long startTime = itemValidate.optLong("startTime");//毫秒
                long endTime = itemValidate.optLong("endTime");//毫秒
                adIntervalModel.setValidateFrom(startTime);
                adIntervalModel.setValidateEnd(endTime);
                adIntervalModels.add(adIntervalModel);
                // For [{startTime:1000,endTime:2000},{startTime:500,endTime:1500}] the bounds
                // become 500 and 2000.
                validateMinFrom = Math.min(validateMinFrom, startTime);
                validateMaxEnd = Math.max(validateMaxEnd, endTime);
            }
            // Bounds are written only after the whole array is read, so a failure keeps the old
            // bounds while the interval list is already partly replaced.
            setValidateMinFrom(validateMinFrom);
            setValidateMaxEnd(validateMaxEnd);
        } catch (Exception e) {
            AdsdkLog.logError(TAG, "setValidate error", e);
        }
    }

    public ADAppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Null is logged and ignored, keeping any earlier app info.
     */
    public void setAppInfo(JSONObject appInfoJson) {
        if (appInfoJson == null) {
            AdsdkLog.logError(TAG, "setAppInfo error, appInfo is null");
            return;
        }
        appInfo = new ADAppInfo(appInfoJson);
    }

    /**
     * Parses the string and delegates to setAppInfo; invalid JSON is logged and leaves appInfo
     * unchanged.
     */
    public void setAppInfoJson(String appInfoStr) {
        if (TextUtils.isEmpty(appInfoStr)) {
            AdsdkLog.logError(TAG, "setAppInfo error, appInfoStr is null");
            return;
        }
        try {
            JSONObject appInfoJson = new JSONObject(appInfoStr);
            setAppInfo(appInfoJson);
        } catch (JSONException e) {
            AdsdkLog.logError(TAG, "setAppInfo error", e);
        }

    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    /**
     * Null is logged and ignored, keeping any earlier rpk app.
     */
    public void setRpkApp(JSONObject rpkAppJson) {
        if (rpkAppJson == null) {
            AdsdkLog.logError(TAG, "setRpkApp error, rpkAppJson is null");
            return;
        }
        rpkApp = new AdRpkApp(rpkAppJson);
    }

    /**
     * Parses the string and delegates to setRpkApp; invalid JSON is logged and leaves rpkApp
     * unchanged.
     */
    public void setRpkAppJson(String rpkApp) {
        if (TextUtils.isEmpty(rpkApp)) {
            AdsdkLog.logError(TAG, "setRpkApp error, rpkApp is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(rpkApp);
            setRpkApp(jsonObject);
        } catch (JSONException e) {
            AdsdkLog.logError(TAG, "setRpkApp error", e);
        }
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public String getGuideBarTag() {
        return guideBarTag;
    }

    public void setGuideBarTag(String guideBarTag) {
        this.guideBarTag = guideBarTag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setWebViewType(int webViewType) {
        this.webViewType = webViewType;
    }

    public ADDeepLink getDeepLink() {
        return deepLink;
    }

    /**
     * Null is logged and ignored, keeping any earlier deep link.
     */
    public void setDeepLink(JSONObject deepLinkjson) {
        if (deepLinkjson == null) {
            AdsdkLog.logError(TAG, "setDeepLink error, jsonObject is null");
            return;
        }
        deepLink = new ADDeepLink(deepLinkjson);
    }

    /**
     * Catches any Exception, so a failure inside the ADDeepLink constructor is also logged rather
     * than thrown.
     */
    public void setDeepLinkJson(String deepLinkStr) {
        if (TextUtils.isEmpty(deepLinkStr)) {
            AdsdkLog.logError(TAG, "setDeepLink error, deepLinkStr is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(deepLinkStr);
            setDeepLink(jsonObject);
        } catch (Exception e) {
            AdsdkLog.logError(TAG, "setDeepLink error", e);
        }
    }

    /**
     * Null is logged and ignored, keeping any earlier quick link.
     */
    public void setQuickLink(JSONObject quickLinkJson) {
        if (quickLinkJson == null) {
            AdsdkLog.logError(TAG, "setQuickLink error, quickLinkJson is null");
            return;
        }
        this.quickLink = new AdQuickLink(quickLinkJson);
    }

    /**
     * Like setDeepLinkJson, catches any Exception from parsing or from building the quick link.
     */
    public void setQuickLinkJson(String quickLinkStr) {
        if (TextUtils.isEmpty(quickLinkStr)) {
            AdsdkLog.logError(TAG, "setQuickLink error, quickLinkStr is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(quickLinkStr);
            setQuickLink(jsonObject);
        } catch (Exception e) {
            AdsdkLog.logError(TAG, "setQuickLink error", e);
        }
    }

    public void setShowTimeDelay(int showTimeDelay) {
        this.showTimeDelay = showTimeDelay;
    }

    public void setSkipCountDownDelay(int skipCountDownDelay) {
        this.skipCountDownDelay = skipCountDownDelay;
    }

    public void setJumpButton(int jumpButton) {
        this.jumpButton = jumpButton;
    }

    public int getClickRedirect() {
        return clickRedirect;
    }

    public void setCustomH5Source(int customH5Source) {
        this.customH5Source = customH5Source;
    }

    public void setClickRedirect(int clickRedirect) {
        this.clickRedirect = clickRedirect;
    }

    public void setValidateMinFrom(long validateMinFrom) {
        this.validateMinFrom = validateMinFrom;
    }

    public void setValidateMaxEnd(long validateMaxEnd) {
        this.validateMaxEnd = validateMaxEnd;
    }

    public void setLoadTimestamp(long loadTimestamp) {
        this.loadTimestamp = loadTimestamp;
    }

    public void setShowTimestamp(long showTimestamp) {
        this.showTimestamp = showTimestamp;
    }

    public void setClickTimestamp(long clickTimestamp) {
        this.clickTimestamp = clickTimestamp;
    }

    public ArrayList<ADReportUrl> getReportUrls() {
        return reportUrls;
    }

    public void setReportUrls(ArrayList<ADReportUrl> reportUrls) {
        this.reportUrls = reportUrls;
    }

    public void setCacheExpires(long cacheExpires) {
        this.cacheExpires = cacheExpires;
    }


    /**
     * 设置广告监测链路
     */
    public void parseReportUrls(String reportUrlsStr) {
        // Empty input returns without clearing, so earlier report URLs stay.
        if (TextUtils.isEmpty(reportUrlsStr)) {
            AdsdkLog.logError(TAG, "setMaterials error, json is null");
            return;
        }
        // Cleared before parsing, so a JSONException partway leaves the entries read before it;
        // only JSONException is caught here.
        reportUrls.clear();
        try {
            JSONArray jsonArray = new JSONArray(reportUrlsStr);
            int size = jsonArray.length();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    JSONObject reportUrlInfo = jsonArray.getJSONObject(i);
                    ADReportUrl reportUrlModel = new ADReportUrl();
                    reportUrlModel.fillFromJson(reportUrlInfo);
                    reportUrls.add(reportUrlModel);
                }
            }
        } catch (JSONException e) {
            AdsdkLog.logError(TAG, "setReportUrls error", e);
        }

    }

    /**
     * Compares the device wall clock against each interval with both ends inclusive; one matching
     * interval is enough.
     */
    public boolean isInValidateTime() {
        if (adIntervalModels == null || adIntervalModels.size() == 0) {
            return false;
        }
        long appRealTimeMillis = System.currentTimeMillis();
        for (ADIntervalModel model : adIntervalModels) {
            // With an interval from 1000 to 2000, times 1000 and 2000 both count as valid and 2001
            // does not.
            if (appRealTimeMillis >= model.getValidateFrom() && appRealTimeMillis <= model.getValidateEnd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the raw string first, then builds the list; the string is kept even when the array
     * fails to parse.
     */
    public void parseViewabilityUrls(String viewabilityUrlsStr) {
        if (TextUtils.isEmpty(viewabilityUrlsStr)) {
            AdsdkLog.logError(TAG, "setViewabilityUrls error, viewabilityUrlsStr is null");
            return;
        }
        viewabilityUrlsJson = viewabilityUrlsStr;
        try {
            JSONArray viewabilityUrlsJsonArray = new JSONArray(viewabilityUrlsStr);
            buildViewabilityUrls(viewabilityUrlsJsonArray);
        } catch (Exception e) {
            AdsdkLog.logError(TAG, "setViewabilityUrls error", e);
        }
    }

    /**
     * Collects into a temporary list and assigns only at the end, so an exception on any element
     * keeps the previous viewabilityUrls.
     */
    private void buildViewabilityUrls(JSONArray viewabilityUrlsJsonArray) throws JSONException {
        if (viewabilityUrlsJsonArray == null) {
            AdsdkLog.logError(TAG, "setViewabilityUrls error, viewabilityUrlsJsonArray is null");
            return;
        }
        List<AdViewabilityUrl> viewabilityUrlsTemp = null;
        if (viewabilityUrlsJsonArray != null) {
            viewabilityUrlsTemp = new ArrayList<>();
            for (int i = 0; i < viewabilityUrlsJsonArray.length(); i++) {
                JSONObject viewabilityUrlObj = viewabilityUrlsJsonArray.getJSONObject(i);
                AdViewabilityUrl viewabilityUrl = new AdViewabilityUrl(viewabilityUrlObj);
                viewabilityUrlsTemp.add(viewabilityUrl);
            }
        }
        viewabilityUrls = viewabilityUrlsTemp;
    }

    public String getDislikeUrl() {
        return dislikeUrl;
    }

    public void setDislikeUrl(String dislikeUrl) {
        this.dislikeUrl = dislikeUrl;
    }

    public List<ADDislikeInfo> getAdDislikeInfos() {
        return adDislikeInfos;
    }

    /**
     * Stores the raw string, then builds the list; an empty string leaves both string and list
     * unchanged.
     */
    public void parseAdDislikeInfos(String adDislikeInfosStr) {
        if (TextUtils.isEmpty(adDislikeInfosStr)) {
            AdsdkLog.logError(TAG, "setADDislikeInfos error, dislikesStr is null");
            return;
        }
        dislikesJson = adDislikeInfosStr;
        try {
            JSONArray dislikesJsonArray = new JSONArray(adDislikeInfosStr);
            buildAdDislikeInfos(dislikesJsonArray);
        } catch (Exception e) {
            AdsdkLog.logError(TAG, "setADDislikeInfos error", e);
        }
    }

    /**
     * Same temporary-list pattern as buildViewabilityUrls: the field changes only if every element
     * parses.
     */
    private void buildAdDislikeInfos(JSONArray dislikesJsonArray) throws JSONException {
        if (dislikesJsonArray == null) {
            AdsdkLog.logError(TAG, "setADDislikeInfos error, dislikesJsonArray is null");
            return;
        }
        List<ADDislikeInfo> adDislikeInfosTemp = null;
        if (dislikesJsonArray != null) {
            adDislikeInfosTemp = new ArrayList<>();
            for (int i = 0; i < dislikesJsonArray.length(); i++) {
                JSONObject adDislikeInfoObj = dislikesJsonArray.getJSONObject(i);
                ADDislikeInfo adDislikeInfo = new ADDislikeInfo(adDislikeInfoObj);
                adDislikeInfosTemp.add(adDislikeInfo);
            }
        }
        adDislikeInfos = adDislikeInfosTemp;
    }

    public void setBottomBarAction(int bottomBarAction) {
        this.bottomBarAction = bottomBarAction;
    }

    /**
     * Only the value 1 counts; the default 0 and any other value mean no action.
     */
    public boolean hasBottomBarAction() {
        return bottomBarAction == 1;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceAvatar(String sourceAvatar) {
        this.sourceAvatar = sourceAvatar;
    }

    /**
     * Stores the raw string, then builds the buttons; a failed parse leaves buttons at its
     * previous value, null if never parsed.
     */
    public void parseButtons(String buttonsStr) {
        if (TextUtils.isEmpty(buttonsStr)) {
            AdsdkLog.logError(TAG, "setButtons error, buttonsStr is null");
            return;
        }
        buttonsJson = buttonsStr;
        try {
            JSONArray bottonsJsonArray = new JSONArray(buttonsStr);
            buildButtons(bottonsJsonArray);
        } catch (Exception e) {
            AdsdkLog.logError(TAG, "setButtons error", e);
        }
    }

    /**
     * Assigns buttons only after every element becomes an AdButtonInfo, so a bad element keeps the
     * old value.
     */
    private void buildButtons(JSONArray bottonsJsonArray) throws JSONException {
        if (bottonsJsonArray == null) {
            AdsdkLog.logError(TAG, "setButtons error, bottonsJsonArray is null");
            return;
        }
        List<AdButtonInfo> buttonsTemp = null;
        if (bottonsJsonArray != null) {
            buttonsTemp = new ArrayList<>();
            for (int i = 0; i < bottonsJsonArray.length(); i++) {
                JSONObject adButtonsInfoObj = bottonsJsonArray.getJSONObject(i);
                AdButtonInfo adButtonInfo = new AdButtonInfo(adButtonsInfoObj);
                buttonsTemp.add(adButtonInfo);
            }
        }
        buttons = buttonsTemp;
    }

    /**
     * Held only in memory because the field is transient.
     */
    public void setStartActivityListener(IntentHandler startActivityListener) {
        this.startActivityListener = startActivityListener;
    }

    public IntentHandler getStartActivityListener() {
        return startActivityListener;
    }

    @Override
    public String toString() {
        return "ADModel{" +
                "mADRowID=" + rowId +
                ", mPositionID='" + positionId + '\'' +
                ", mAdUUID='" + adUuid + '\'' +
                ", mAdType=" + adType +
                ", mAdStyle=" + adStyle +
                ", mFileTag=" + fileTag +
                ", mToken='" + token + '\'' +
                ", mPriority=" + priority +
                ", mAdGroupId='" + adGroupId + '\'' +
                ", mOrder=" + order +
                ", mMaterialsJson='" + materialsJson + '\'' +
                ", mMaterials=" + materials +
                ", mAppInfo=" + appInfo +
                ", mAdTag='" + adTag + '\'' +
                ", rpkApp=" + rpkApp +
                ", adLogo='" + adLogo + '\'' +
                ", adText='" + adText + '\'' +
                ", mGuideBarTag='" + guideBarTag + '\'' +
                ", mLinkUrl='" + linkUrl + '\'' +
                ", mWebViewType=" + webViewType +
                ", mDownloadType=" + downloadType +
                ", mDeepLink=" + deepLink +
                ", quickLink=" + quickLink +
                ", mShowTimeDelay=" + showTimeDelay +
                ", mSkipCountDownDelay=" + skipCountDownDelay +
                ", mJumpButton=" + jumpButton +
                ", mClickRedirect=" + clickRedirect +
                ", mBottomBarAction=" + bottomBarAction +
                ", mValidateMinFrom=" + validateMinFrom +
                ", mValidateMaxEnd=" + validateMaxEnd +
                ", mLoadTimestamp=" + loadTimestamp +
                ", mShowTimestamp=" + showTimestamp +
                ", mClickTimestamp=" + clickTimestamp +
                ", mReportUrls=" + reportUrls +
                ", mTouchX=" + touchX +
                ", mTouchY=" + touchY +
                ", viewabilityUrls=" + viewabilityUrls +
                ", mADDislikeInfos=" + adDislikeInfos +
                ", mDislikeUrl='" + dislikeUrl + '\'' +
                ", mCacheExpires=" + cacheExpires +
                ", mIStartActivityListener=" + startActivityListener +
                ", mClickArea=" + clickArea +
                ", mCustomH5Source=" + customH5Source +
                ", distributionType=" + distributionType +
                ", mSource='" + source + '\'' +
                ", sourceAvatar='" + sourceAvatar + '\'' +
                ", buttons=" + buttons +
                ", mADIntervalModelList=" + adIntervalModels +
                ", dspId='" + dspId + '\'' +
                '}';
    }

    /**
     * Returns the other ad's priority minus this one's, e.g. this 2 and other 5 gives 3, so
     * sorting places the priority-5 ad first.
     */
    public int comparePriority(ADModel sourceAD) {
        int sourcePriority = sourceAD.getPriority();
        return sourcePriority - getPriority();
    }

    @Override
    public boolean equals(Object o) {
        // Identity, exact class, ad type, position id and ad uuid decide equality; other fields
        // such as priority or materials are ignored.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ADModel adModel = (ADModel) o;

        if (adType != adModel.adType) return false;
        if (!Objects.equals(positionId, adModel.positionId))
            return false;
        return Objects.equals(adUuid, adModel.adUuid);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, with null strings counted as 0, so equal models
        // hash alike.
        int result = positionId != null ? positionId.hashCode() : 0;
        result = 31 * result + (adUuid != null ? adUuid.hashCode() : 0);
        result = 31 * result + adType;
        return result;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Accepts the same five tags as isEndCardStyle; getDisplayMaterial uses this set to switch to
     * the "1" local-path rule.
     */
    public static boolean isPlayableStyle(int fileTag) {
        return fileTag == 33
                || fileTag == 36
                || fileTag == 37
                || fileTag == 38
                || fileTag == 39;
    }

    /**
     * Differs from isVideoType: 5, 10 and 31 are accepted here but not there, while 33, 38 and 39
     * are accepted there but not here.
     */
    public static boolean isVideoStyle(int fileTag) {
        return fileTag == 6
                || fileTag == 7
                || fileTag == 5
                || fileTag == 31
                || fileTag == 10;
    }

    /**
     * Same five tags as isPlayableStyle.
     */
    public static boolean isEndCardStyle(int fileTag) {
        return fileTag == 33
                || fileTag == 36
                || fileTag == 37
                || fileTag == 38
                || fileTag == 39;
    }

    // 素材类型为7、11、33、36、38时返回0，其余返回1
    public static int getOrderValue(int fileTag) {
        // For example fileTag 39 gives 1 and fileTag 36 gives 0; every material parser stores this
        // value as the play type.
        return fileTag != 7 && fileTag != 11 && fileTag != 33 && fileTag != 36 && fileTag != 38 ? 1 : 0;
    }
}

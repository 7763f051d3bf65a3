/*
 * Caches one media's settings in memory: its id and status, a MaterialConfig and a list of
 * PositionConfig, all mirrored in AdSettingPreferences. loadFromPreferences rebuilds the fields
 * from stored values. refresh replaces them with new values, writes them back and then triggers a
 * material load, while clear resets both memory and storage to the defaults. The static helpers
 * read the MediaConfig that AdSessionManager caches and turn its material settings into
 * milliseconds or bytes. They fall back to defaults when there is no config or a value is not
 * positive.
 */
package com.vivo.adsdk.ads.config;

import android.text.TextUtils;

import com.vivo.adsdk.ads.api.MaterialService;
import com.vivo.adsdk.common.report.AdSessionManager;
import com.vivo.adsdk.common.report.AdSettingPreferences;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.common.report.AppContextHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaConfig {
    private static final String TAG = "MediaConfig";
    private String mediaId = "";  //媒体ID
    private int mediaStatus = -1;  //媒体开关
    private MaterialConfig materialConfig; //物料配置信息
    /**
     * Copy-on-write lets getPositionConfig iterate while the list changes, without a
     * ConcurrentModificationException; parsePositionConfigs swaps in a fully built list.
     */
    private volatile List<PositionConfig> positionConfigs = new CopyOnWriteArrayList<>(); //广告位配置信息

    public String getMediaId() {
        return mediaId;
    }

    /**
     * Null or empty becomes "", so after this setter the getter never returns null; refresh
     * assigns the field directly and skips this step.
     */
    public void setMediaId(String mediaId) {
        if(TextUtils.isEmpty(mediaId)){
            this.mediaId = "";
        }else{
            this.mediaId = mediaId;
        }
    }

    /**
     * Scans the current list in order, and the first entry with an equal id wins, so a duplicate
     * id resolves to the earlier entry. An empty id or no match gives null.
     */
    public PositionConfig getPositionConfig(String positionId) {
        if(TextUtils.isEmpty(positionId)){
            return null;
        }

        for(PositionConfig positionConfig : positionConfigs){
            if(positionId.equals(positionConfig.getPositionId())){
                return positionConfig;
            }
        }
        return null;
    }

    public MaterialConfig getMaterialConfig() {
        return materialConfig;
    }

    /**
     * Always builds a non-null MaterialConfig, even when nothing is stored; in that case it gets
     * the defaults and the switch is off. The position list is replaced whole by
     * parsePositionConfigs.
     */
    public void loadFromPreferences(){
        //初始化mediaId和mediaStatus
        mediaId = AdSettingPreferences.getInstance().getString("com.vivo.adsdk.spkey.LOCAL_MEDIA_ID", "");
        mediaStatus = AdSettingPreferences.getInstance().getInt("com.vivo.adsdk.spkey.LOCAL_MEDIA_STATUS", -1);

        //初始化materialConfig信息
        String resourceUrl = AdSettingPreferences.getInstance().getString("com.vivo.adsdk.spkey.adCacheResourceUrl", "");
        int resourceTimer = AdSettingPreferences.getInstance().getInt("com.vivo.adsdk.spkey.adCacheResourceTimer", 30*60);
        int reqInterval = AdSettingPreferences.getInstance().getInt("com.vivo.adsdk.spkey.adCacheReqInterval", 15*60);
        boolean adCacheSwitch = AdSettingPreferences.getInstance().getBoolean("com.vivo.adsdk.spkey.adCacheSwitch", false);
        int reqMax = AdSettingPreferences.getInstance().getInt("com.vivo.adsdk.spkey.adCacheReqMax", 48);
        int netMax = AdSettingPreferences.getInstance().getInt("com.vivo.adsdk.spkey.adCacheNetMax", 150);
        materialConfig = new MaterialConfig();
        materialConfig.setUrl(resourceUrl);
        materialConfig.setResourceTimer(resourceTimer);
        materialConfig.setReqInterval(reqInterval);
        materialConfig.setAdCacheSwitch(adCacheSwitch);
        materialConfig.setReqMax(reqMax);
        materialConfig.setNetMax(netMax);

        //初始化positionConfigs信息
        String allPositionConfigs = AdSettingPreferences.getInstance().getString("com.vivo.adsdk.spkey.LOCAL_ALL_POSITION_CONFIGS", "");
        parsePositionConfigs(allPositionConfigs);
    }

    /**
     * Afterwards materialConfig is null, so if this is the instance AdSessionManager caches,
     * isAdCacheEnabled is false and the helpers return their defaults. Stored values are reset to
     * the same defaults loadFromPreferences reads, so a later load gives a default config with
     * caching off.
     */
    public void clear(){
        //清除mediaId和mediaStatus
        mediaId = "";
        mediaStatus = -1;
        AdSettingPreferences.getInstance().putString("com.vivo.adsdk.spkey.LOCAL_MEDIA_ID", mediaId);
        AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.LOCAL_MEDIA_STATUS", mediaStatus);

        //清除materialConfig信息
        materialConfig = null;
        AdSettingPreferences.getInstance().putString("com.vivo.adsdk.spkey.adCacheResourceUrl", "");
        AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.adCacheResourceTimer", 30*60);
        AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.adCacheReqInterval", 15*60);
        AdSettingPreferences.getInstance().putBoolean("com.vivo.adsdk.spkey.adCacheSwitch", false);
        AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.adCacheReqMax", 48);
        AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.adCacheNetMax", 150);

        //清除positionConfigs信息
        positionConfigs.clear();
        AdSettingPreferences.getInstance().putString("com.vivo.adsdk.spkey.LOCAL_ALL_POSITION_CONFIGS", "");
    }

    /**
     * Memory is updated first, then storage, then triggerMaterialLoad. A null localMaterialConfig
     * nulls the field but leaves the stored material keys as they were, so a later
     * loadFromPreferences brings back the previously stored material settings.
     */
    public void refresh(String localMediaId, int localMediaStatus, String allPositionConfigs, MaterialConfig localMaterialConfig){
        //缓存信息
        mediaId = localMediaId;
        mediaStatus = localMediaStatus;
        materialConfig = localMaterialConfig;
        parsePositionConfigs(allPositionConfigs);

        //存入sharedpreference
        AdSettingPreferences.getInstance().putString("com.vivo.adsdk.spkey.LOCAL_MEDIA_ID", mediaId);
        AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.LOCAL_MEDIA_STATUS", mediaStatus);
        if(localMaterialConfig != null){
            AdSettingPreferences.getInstance().putString("com.vivo.adsdk.spkey.adCacheResourceUrl", localMaterialConfig.getUrl());
            AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.adCacheResourceTimer", localMaterialConfig.getResourceTimer());
            AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.adCacheReqInterval", localMaterialConfig.getReqInterval());
            AdSettingPreferences.getInstance().putBoolean("com.vivo.adsdk.spkey.adCacheSwitch", localMaterialConfig.isAdCacheSwitch());
            AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.adCacheReqMax", localMaterialConfig.getReqMax());
            AdSettingPreferences.getInstance().putInt("com.vivo.adsdk.spkey.adCacheNetMax", localMaterialConfig.getNetMax());
        }
        // The raw JSON string is stored rather than the parsed list, so loadFromPreferences parses
        // it again.
        AdSettingPreferences.getInstance().putString("com.vivo.adsdk.spkey.LOCAL_ALL_POSITION_CONFIGS", allPositionConfigs);

        //开始物料拉取调度
        MaterialService.triggerMaterialLoad(AppContextHolder.getInstance().getAppContext());

        AdsdkLog.logDebug(TAG, "refresh local media config success, mediaID: " + mediaId + " , status: " + mediaStatus + " , configs: " + allPositionConfigs);
    }

    /**
     * The list is always replaced whole, so null, empty or invalid JSON leaves no positions. On a
     * parse error partway through, entries parsed before it are kept.
     */
    private void parsePositionConfigs(String positionConfigsJson) {
        // Filled as a local list, so readers never see a half-built list before the assignment
        // below.
        List<PositionConfig> parsedConfigs = new CopyOnWriteArrayList<>();
        if (!TextUtils.isEmpty(positionConfigsJson)) {
            try {
                JSONArray jsonArray = new JSONArray(positionConfigsJson);
                int len = jsonArray.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PositionConfig config = new PositionConfig();
                        config.parseFromJson(jsonObject);
                        parsedConfigs.add(config);
                    }
                }
            } catch (Exception e) {
                AdsdkLog.logError(TAG, "set position config list error, ", e);
            }
        }
        positionConfigs = parsedConfigs;
        AdsdkLog.logDebug(TAG, "setPositionConfigList done, size : " + positionConfigs.size());
    }

    /**
     * Returns false when there is no cached MediaConfig or it has no MaterialConfig, as right
     * after clear; otherwise it returns the stored switch.
     */
    public static boolean isAdCacheEnabled(){
        MediaConfig mediaConfig = AdSessionManager.getInstance().getCache();
        if(mediaConfig != null){
            MaterialConfig materialConfig = mediaConfig.getMaterialConfig();
            if(materialConfig != null){
                return materialConfig.isAdCacheSwitch();
            }
        }
        return false;
    }

    /**
     * Converts seconds to milliseconds: 1800 gives 1,800,000. A zero or negative value, or a
     * missing config, falls back to 1,800,000 ms.
     */
    public static long getResourceTimerMillis(){
        MediaConfig mediaConfig = AdSessionManager.getInstance().getCache();
        if(mediaConfig != null){
            MaterialConfig materialConfig = mediaConfig.getMaterialConfig();
            if(materialConfig != null){
                if(materialConfig.getResourceTimer() > 0){
                    return materialConfig.getResourceTimer() * 1000;
                }
            }
        }
        return 30 * 60 * 1000;
    }

    /**
     * 900 s gives 900,000 ms; in every other case it falls back to 900,000 ms, which matches the
     * default reqInterval.
     */
    public static long getReqIntervalMillis(){
        MediaConfig mediaConfig = AdSessionManager.getInstance().getCache();
        if(mediaConfig != null){
            MaterialConfig materialConfig = mediaConfig.getMaterialConfig();
            if(materialConfig != null){
                if(materialConfig.getReqInterval() > 0){
                    return materialConfig.getReqInterval() * 1000;
                }
            }
        }
        return 15 * 60 * 1000;
    }

    /**
     * Converts megabytes to bytes with long arithmetic: 150 gives 150 * 1024 * 1024 = 157,286,400.
     * The fallback equals the default netMax.
     */
    public static long getNetMaxBytes(){
        MediaConfig mediaConfig = AdSessionManager.getInstance().getCache();
        if(mediaConfig != null){
            MaterialConfig materialConfig = mediaConfig.getMaterialConfig();
            if(materialConfig != null){
                if(materialConfig.getNetMax() > 0){
                    return materialConfig.getNetMax() * 1024L * 1024L;
                }
            }
        }
        return 150 * 1024 * 1024;
    }
}

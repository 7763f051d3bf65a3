/*
 * Fetches the global config list from the server and copies each key/value pair into the store
 * that owns it: OnlineConfig, LocalRecommendSwitch, AdsPrefs, WebUtils or the SharedPreferences
 * from PreferenceManager. handle enters through requestConfig. That method checks a gate, confirms
 * at once if this instance already succeeded, and otherwise starts an asynchronous request. The
 * request's callback validates the payload, applies it through applyConfigs and then reports to
 * the listener. Success is reported with onConfirm and failure with onCancel, but the gated early
 * return reports neither. Only a non-empty config list marks the instance loaded, so failed or
 * empty responses leave later calls free to retry.
 */
package com.vivo.video.export.config;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.vivo.video.baselibrary.dispatch.ActionListener;
import com.vivo.video.baselibrary.dispatch.CallbackHandler;
import com.vivo.video.baselibrary.gate.ConditionGate;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.commonconfig.switches.LocalRecommendSwitch;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.news.init.network.output.HostGlobalConfigOutput;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.sdk.ad.AdsPrefs;

import java.util.List;
import java.util.Objects;

public class GlobalConfigLoader implements CallbackHandler {
    /**
     * Used when HostApp.useUgcHost() is false; it is a signed relative path that gets the library
     * prefix and is built without usePost.
     */
    private static UrlConfig defaultConfigUrl =
            new UrlConfig("list/config").setSign().setPrefix().build();
    /**
     * Read once when the class initialises, so configUrlPost keeps the host value current at that
     * moment even if HostConfig later returns another.
     */
    private static final String apiBaseUrl = HostConfig.getUgcVideoHost();
    /**
     * Used when HostApp.useUgcHost() is true; it is an absolute POST URL, signed like the default
     * but without setPrefix.
     */
    private static final UrlConfig configUrlPost = new UrlConfig(
            apiBaseUrl + "/api/list/config").usePost().setSign().build();
    /**
     * Set only after a non-empty config list was received and is never reset. A reused loader
     * therefore confirms without a network call, while a new loader fetches again.
     */
    private boolean configLoaded = false;

    @Override
    public void handle(@Nullable ActionListener listener) {
        // The listener may be null; the fetch and apply still run, but no one is told the outcome.
        requestConfig(listener);
    }

    private void requestConfig(@Nullable final ActionListener actionListener) {
        // Returns early only when the gate disallows and the custom-config preference is on. For
        // example, with the gate closed and USE_CUSTOM_GLOBAL_CONFIG false, the fetch still goes
        // ahead.
        if (!ConditionGate.isAllowed() && isCustomConfigEnabled()) {
            // Neither onConfirm nor onCancel is called on this path, so a caller waiting on the
            // listener gets no answer.
            return;
        }

        // A previous successful fetch on this instance is reused: there is no network call, and
        // onConfirm fires at once.
        if (configLoaded) {
            notifySuccess(actionListener);
            return;
        }

        // useUgcHost is checked on every call, so the chosen URL can differ between calls. The
        // request is asynchronous, and this method returns before either callback runs.
        EasyNet.startRequest(HostApp.useUgcHost() ? configUrlPost : defaultConfigUrl,
                null,
                new INetCallback<HostGlobalConfigOutput>() {
                    @Override
                    public void onSuccess(NetResponse<HostGlobalConfigOutput> response) {
                        // A null response and a null payload both become null here, so the single
                        // check below covers both.
                        HostGlobalConfigOutput out = response == null ? null : response.getData();
                        // Null data, a null list and an empty list all count as failure.
                        // configLoaded stays false, so the next call tries the network again.
                        if (out == null
                                || out.configs == null
                                || out.configs.size() == 0) {
                            notifyFailure(actionListener);
                            return;
                        }

                        // Set before applyConfigs runs, so if applying throws, the instance
                        // already counts as loaded and later calls confirm without refetching.
                        configLoaded = true;
                        applyConfigs(out.configs);
                        // Runs after every entry has been handled. SharedPreferences.apply updates
                        // memory before returning, so code reacting to onConfirm reads the new
                        // preference values.
                        notifySuccess(actionListener);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        // No retry happens here; configLoaded is untouched, so the next handle
                        // call starts a fresh request.
                        notifyFailure(actionListener);
                    }
                });
    }

    /**
     * Walks the list in order through an if/else chain that matches exact key strings. Keys not in
     * the chain, and null keys, match nothing and are ignored. A repeated key is handled each time
     * it appears, so for preference-backed keys its last occurrence wins.
     */
    private void applyConfigs(List<HostGlobalConfigOutput.ConfigsBean> configs) {
        SharedPreferences preferences = PreferenceManager.getInstance().getPreferences();
        // A single editor serves every entry. Values routed to OnlineConfig, LocalRecommendSwitch,
        // AdsPrefs or WebUtils skip it and take effect through their own setters.
        SharedPreferences.Editor editor = preferences.edit();
        // Flags tested with == 1 become true only for exactly 1, so a parsed 0, 2 or -1 all store
        // false. Each preference entry is stored under the key it arrived with, except
        // postAdsPullTime, which lands under POST_ADS_PULL_TIME.
        for (HostGlobalConfigOutput.ConfigsBean configsBean : configs) {
            // With the literal as the second argument, Objects.equals lets a null key fail every
            // branch instead of throwing.
            if (Objects.equals(configsBean.key, "autoRefreshInterval")) {
                //自动刷新间隔
                long interval = IdUtils.parseLong(configsBean.value);
                // Non-positive intervals are dropped and OnlineConfig keeps its previous value. A
                // value parsing to 0 or -5 changes nothing, while one parsing to 300 sets 300.
                if (interval > 0) {
                    OnlineConfig.setAutoRefreshInterval(interval);
                }
            } else if (Objects.equals(configsBean.key, "adsRefreshCountResetInterval")) {
                //重置广告刷新计数的时间间隔
                long interval = IdUtils.parseLong(configsBean.value);
                // Same positive-only rule as autoRefreshInterval, applied to the ads refresh-count
                // reset interval.
                if (interval > 0) {
                    OnlineConfig.setAdsRefreshCountResetInterval(interval);
                }
            } else if (Objects.equals(configsBean.key, "localRecommendMoreSwitch")) {
                //同城推荐更多视频入口开关
                LocalRecommendSwitch.setMoreVideoEntranceSwitch(
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "isOnlyUnderWifiReport")) {
                //是否只在Wifi下上报
                int circuitBreaker = IdUtils.parseInt(configsBean.value);
                // A parsed -1 is skipped and the stored value kept. Any other int, including 0, is
                // written through OnlineConfig.putStorageInt.
                if (circuitBreaker != -1) {
                    OnlineConfig.putStorageInt("isOnlyUnderWifiReport", circuitBreaker);
                }
            } else if (Objects.equals(configsBean.key, "isThirdReport")) {
                //第三方联运是否上报
                int circuitBreaker = IdUtils.parseInt(configsBean.value);
                // Same -1 rule as isOnlyUnderWifiReport.
                if (circuitBreaker != -1) {
                    OnlineConfig.putStorageInt("isThirdReport", circuitBreaker);
                }
            } else if (Objects.equals(configsBean.key, "newUserHideAdsDays")) {
                //新用户不展示广告的天数
                int days = IdUtils.parseInt(configsBean.value);
                // Zero days is accepted here, unlike the interval keys; only negative counts are
                // dropped.
                if (days >= 0) {
                    AdsPrefs.setNewUserHideAdsDays(days);
                }
            } else if (Objects.equals(configsBean.key, "isVcardOpenV2")) {
                //名片页面是否开放
                editor.putBoolean(
                        "vcard_switch_open",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "pre_play_open")) {
                //预播放开关
                int switchPopup = IdUtils.parseInt(configsBean.value);
                // Stored as the raw int rather than a boolean, so readers see the number itself;
                // only -1 is skipped.
                if (switchPopup != -1) {
                    editor.putInt("pre_play_open", switchPopup);
                }
            } else if (Objects.equals(configsBean.key, "vivoDomain")) {
                //白名单域名
                WebUtils.setTrustedDomains(configsBean.value);
            } else if (Objects.equals(configsBean.key, "messageLancherIconRemind")) {
                //角标显示开关
                editor.putBoolean(
                        "messageLancherIconRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "messageNotificationRemind")) {
                //推送开关
                editor.putBoolean(
                        "messageNotificationRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "messageRemindInner")) {
                //通知提醒一级开关
                editor.putBoolean(
                        "messageRemindInner",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "uploaderDynamicNotificationRemind")) {
                //用户动态推送开关
                editor.putBoolean(
                        "uploaderDynamicNotificationRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "uploaderDynamicRemindInner")) {
                //用户动态消息提醒二级开关
                editor.putBoolean(
                        "uploaderDynamicRemindInner",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "historySmallVideoReportGapTime")) {
                //历史列表入库时间间隔
                editor.putInt(
                        "historySmallVideoReportGapTime",
                        IdUtils.parseInt(configsBean.value));
            } else if (Objects.equals(configsBean.key, "hotRecommedNotificationRemind")) {
                //热门相关推送
                editor.putBoolean(
                        "hotRecommedNotificationRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "officialAssistantNotificationRemind")) {
                //小助手推送开关
                editor.putBoolean(
                        "officialAssistantNotificationRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "hotTopicNotificationRemind")) {
                //热点话题推送开关
                editor.putBoolean(
                        "hotTopicNotificationRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "numberRedPointRemind")) {
                //数字显示开关
                editor.putBoolean(
                        "numberRedPointRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "wifiHelper")) {
                //云控wifi助手开关
                editor.putBoolean(
                        "wifiHelper",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "adMaxWaitTime")) {
                //广告最大等待时间
                int adsMaxWaitTime = IdUtils.parseInt(configsBean.value);
                // Only positive wait times are written; 0 or a negative value leaves the earlier
                // preference in place.
                if (adsMaxWaitTime > 0) {
                    editor.putInt("adMaxWaitTime", adsMaxWaitTime);
                }
            } else if (Objects.equals(configsBean.key, "uploaderDynamicLancherIconRemind")) {
                //角标用户动态新增消息提醒开关
                editor.putBoolean(
                        "uploaderDynamicLancherIconRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "commentReplyLancherIconRemind")) {
                //角标评论回复新增消息提醒开关
                editor.putBoolean(
                        "commentReplyLancherIconRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "commentLikeLancherIconRemind")) {
                //角标评论点赞新增消息提醒开关
                editor.putBoolean(
                        "commentLikeLancherIconRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "hotRecommendLancherIconRemind")) {
                //角标热门相关提醒开关
                editor.putBoolean(
                        "hotRecommendLancherIconRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "hotTopicLancherIconRemind")) {
                //角标热门话题提醒开关
                editor.putBoolean(
                        "hotTopicLancherIconRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "officialAssistantLancherIconRemind")) {
                //角标小助手新消息开关
                editor.putBoolean(
                        "officialAssistantLancherIconRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "wonderEventLancherIconRemind")) {
                //角标有意思事件开关
                editor.putBoolean(
                        "wonderEventLancherIconRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "commentReplyNotificationRemind")) {
                //评论回复通知栏推送开关
                editor.putBoolean(
                        "commentReplyNotificationRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "commentLikeNotificationRemind")) {
                //评论点赞通知栏推送开关
                editor.putBoolean(
                        "commentLikeNotificationRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "wonderEventNotificationRemind")) {
                //有意思事件推送开关
                editor.putBoolean(
                        "wonderEventNotificationRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "messageBoxLancherIconRemind")) {
                //"消息盒子"角标相关开关总开关
                editor.putBoolean(
                        "messageBoxLancherIconRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "messageBoxNoticeMessageLancherIconRemind")) {
                //"消息盒子"中通知消息角标开关
                editor.putBoolean(
                        "messageBoxNoticeMessageLancherIconRemind",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "shortVideoSearchWordsSwitch")) {
                //短视频搜索推荐词开关
                editor.putBoolean(
                        "shortVideoSearchWordsSwitch",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "fengXingAccount")) {
                // Stored as the raw string, with no parsing or check.
                editor.putString("fengXingAccount", configsBean.value);
            } else if (Objects.equals(configsBean.key, "notificationHintSwitch")) {
                // 桌面消息提示总开关-true:允许显示,false:不允许显示
                editor.putBoolean("notificationHintSwitch",
                        IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "postAdsFloorTime")) {
                //打底广告时间
                editor.putLong("postAdsFloorTime", IdUtils.parseLong(configsBean.value));
            } else if (Objects.equals(configsBean.key, "postAdsPullTime")) {
                //广告拉取时间
                editor.putInt("POST_ADS_PULL_TIME", IdUtils.parseInt(configsBean.value));
            } else if (Objects.equals(configsBean.key, "noBeforeAdPartner")) {
                // Also stored as the raw string, with no check.
                editor.putString("noBeforeAdPartner", configsBean.value);
            } else if (Objects.equals(configsBean.key, "pictureAdsTime")) {
                //图片广告时长
                editor.putInt("pictureAdsTime", IdUtils.parseInt(configsBean.value));
            } else if (Objects.equals(configsBean.key, "isSupportPay")) {
                //视频支付开关
                editor.putInt("isSupportPay", IdUtils.parseInt(configsBean.value));
            } else if (Objects.equals(configsBean.key, "isEncryptData")) {
                //数据加密开关
                editor.putInt("isEncryptData", IdUtils.parseInt(configsBean.value));
            } else if (Objects.equals(configsBean.key, "isSupportMgTv")) {
                // Like the int keys after it, this one stores the parsed number with no range
                // check, so any value parseInt returns is written.
                editor.putInt("isSupportMgTv", IdUtils.parseInt(configsBean.value));
            } else if (Objects.equals(configsBean.key, "progressLimitTime")) {
                //进度限定时间
                editor.putInt("progressLimitTime", IdUtils.parseInt(configsBean.value));
            } else if (Objects.equals(configsBean.key, "isChildModeRemind")) {
                editor.putInt("isChildModeRemind", IdUtils.parseInt(configsBean.value));
            } else if (Objects.equals(configsBean.key, "splash_animation_show")) {
                editor.putInt("splash_animation_show", IdUtils.parseInt(configsBean.value));
            } else if (Objects.equals(configsBean.key, "longVideoPauseAdsSwitch")) {
                // Boolean under the == 1 rule, even though the neighbouring keys are stored as
                // ints.
                editor.putBoolean("longVideoPauseAdsSwitch", IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "longVideoPartnerSwitch")) {
                editor.putInt("longVideoPartnerSwitch", IdUtils.parseInt(configsBean.value));
            } else if (Objects.equals(configsBean.key, "memberRule")) {
                // Raw string, with no check.
                editor.putString("memberRule", configsBean.value);
            } else if (Objects.equals(configsBean.key, "thirdPartShareSwitch")) {
                //第三方分享开关
                editor.putBoolean("thirdPartShareSwitch", IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "pushIconRemind")) {
                //推送通知是否显示图标
                editor.putBoolean("pushIconRemind", IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "notificationBar")) {
                //是否显示通知栏,0隐藏1开启
                editor.putBoolean("notificationBar", IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "show_faq_config")) {
                //问答显示开关
                editor.putBoolean("show_faq_config", IdUtils.parseInt(configsBean.value) == 1);
            } else if (Objects.equals(configsBean.key, "ugc_base_volume")) {
                //基础音量
                editor.putFloat("ugc_base_volume", IdUtils.parseFloat(configsBean.value));
            } else if (Objects.equals(configsBean.key, "ugc_enable_opt_volume")) {
                //是否开启音量优化的开关
                editor.putBoolean("ugc_enable_opt_volume", IdUtils.parseInt(configsBean.value) == 1);
            }
            // Called once per entry inside the loop, so each edit is applied as soon as it is
            // made. Entries routed to other stores still call apply, with nothing pending. After
            // the loop, every preference change is in memory.
            editor.apply();
        }
    }

    /**
     * Failure maps to onCancel; a null listener is ignored.
     */
    private void notifyFailure(@Nullable ActionListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Success maps to onConfirm; a null listener is ignored.
     */
    private void notifySuccess(@Nullable ActionListener listener) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Defaults to false when the flag was never stored, so by default requestConfig does not
     * return early at the gate check.
     */
    private static boolean isCustomConfigEnabled() {
        return PreferenceManager.getInstance().getPreferences()
                .getBoolean("USE_CUSTOM_GLOBAL_CONFIG", false);
    }
}

/*
 * Fetches the gray-release strategy config from the server and spreads its fields into local
 * preferences and several managers. fetchConfig allows one request at a time, guarded by the
 * static requesting flag. On a non-empty response it opens one SharedPreferences editor, keeps it
 * in the static editor field, runs the save and apply helpers against the response, then applies
 * the editor once. The save helpers only queue writes into that shared editor, while the apply
 * helpers and a few others push values straight into other components or stores. AB-test fields
 * are also copied by reflection, so each field declared on AbTest becomes a preference keyed by
 * its own field name.
 */
package com.vivo.video.online.config;

import android.content.SharedPreferences;

import com.vivo.video.baselibrary.BaseConstant;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.gate.ConditionGate;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.net.OnlineUrls;
import com.vivo.video.online.net.output.AbTest;
import com.vivo.video.online.net.output.GrayStrategyConfigOutput;
import com.vivo.video.online.storage.ActiveImproveManager;
import com.vivo.video.sdk.ad.AdsPrefs;
import com.vivo.video.tabmanager.HomeTabManager;
import com.vivo.video.tabmanager.output.HomeTabOutput;
import com.vivo.video.tabmanager.repository.RemoteTabManager;

import java.lang.reflect.Field;

/**
 * 从服务器获取灰度策略配置
 */
public class GrayStrategyConfigFetch {
    private static final String TAG = "GrayStrategyConfigFetch";
    /**
     * Set when a request starts and checked on entry, so a second fetchConfig call returns while
     * one is outstanding; it is cleared in onFailure and when the response or its data is null.
     */
    private static boolean requesting = false;
    /**
     * Batch editor shared by the save helpers during one onSuccess pass and null outside it, so
     * any helper that writes to it must run only between its creation and the apply call.
     */
    private static SharedPreferences.Editor editor;

    /**
     * The emoji config fetch starts on every call, even when the gray request below is skipped.
     */
    public static void fetchConfig() {
        EmojiConfigFetcher.fetchEmojiConfig();
        // The request is skipped only when the gate denies and the custom gray config flag is set,
        // so the stored values are not overwritten by this call; if either condition fails the
        // fetch goes ahead.
        if (!ConditionGate.isAllowed()) {
            if (isCustomGrayConfigUsed()) {
                return;
            }
        }
        if (requesting) {
            return;
        }
        requesting = true;
        // The host app decides which of the two gray-strategy endpoints is queried.
        UrlConfig url = HostApp.isKaixinkan() ? OnlineUrls.grayStrategyApi : OnlineUrls.grayStrategy;
        EasyNet.startRequest(url, null, new INetCallback<GrayStrategyConfigOutput>() {
            @Override
            public void onSuccess(NetResponse<GrayStrategyConfigOutput> response) {
                // An empty response clears the flag so a later call can request again.
                if (response == null || response.getData() == null) {
                    requesting = false;
                    return;
                }
                GrayStrategyConfigOutput out = response.getData();
                if (out == null) {
                    return;
                }
                // One editor collects all queued writes so they are committed together by the
                // single apply at the end.
                editor = PreferenceManager.getInstance().getStore().edit();
                applyHomeTabConfig(out);
                saveSearchSourceConfig(out);
                applyUploaderIconRemind(out);
                saveEarnGoldConfig(out);
                savePushIconRemind(out);
                saveNotificationRemindSwitch(out);
                activateAppInstall(out);
                saveNotifyConfig(out);
                saveAbTest(out);
                saveShortAndSearchDetailConfig(out);
                saveSmallBulletConfig(out);
                saveDynamicTabStyle(out);
                saveLivePreviewConfig(out);
                saveLongVideoNotShowAdsChannels(out);
                // apply commits the batch asynchronously, and dropping the reference afterwards
                // keeps any helper from writing into a finished batch.
                editor.apply();
                editor = null;
            }

            @Override
            public void onFailure(NetException exception) {
                requesting = false;
            }
        });
    }

    /**
     * The channel list is stored as the JSON string produced by JsonUtils.encode.
     */
    private static void saveLongVideoNotShowAdsChannels(GrayStrategyConfigOutput out) {
        editor.putString("key_long_video_not_show_ads_channel_list", JsonUtils.encode(out.longVideoNotShowAdChannels));
    }

    /**
     * Writes through the store at once instead of the shared editor, so this value is saved apart
     * from the batch commit.
     */
    private static void saveLivePreviewConfig(GrayStrategyConfigOutput out) {
        PreferenceManager.getInstance().getStore().put("live_preview_config", out.liveStreamPreview);
    }

    private static void saveSmallBulletConfig(GrayStrategyConfigOutput out) {
        editor.putInt("SMALL_BULLET_CONFIG", out.smallBullet);
    }

    /**
     * Hands the dynamic tab style list to RemoteTabManager; nothing is queued in the editor here.
     */
    private static void saveDynamicTabStyle(GrayStrategyConfigOutput out) {
        if (out != null) {
            RemoteTabManager.getInstance().handleDynamicTabStyleList(out.dynamicTabStyle);
        }
    }

    private static void saveShortAndSearchDetailConfig(GrayStrategyConfigOutput out) {
        editor.putInt("short_detail_config", out.shortDetailConfig);
        editor.putInt("search_detail_config", out.searchDetailConfig);
    }

    /**
     * Every AB-test write depends on output.abtest; when it is null none of the helpers below run,
     * including applyActiveImproveConfig, saveShowRankAndLevel and saveLiveIconType, which read
     * out.abtest directly and rely on this check.
     */
    private static void saveAbTest(GrayStrategyConfigOutput output) {
        AbTest test = output.abtest;
        if (test == null) {
            return;
        }
        // 通用AB 灰度策略
        saveCommonAbTest(test);
        // After the generic reflection copy, these helpers store selected AB fields again under
        // their own explicit keys, several turning an int switch into a boolean where any nonzero
        // value means on.
        saveLinearButton(test.linearResource);
        saveLiveChannelArrangementStyle(test);
        saveFullScreenRollSupport(test.fullScreenRoll);
        saveLongDetailRecommend(test.longDetailRecommend);
        applyActiveImproveConfig(output);
        saveShowRankAndLevel(output);
        saveLiveIconType(output);
        saveCommentReplyCountRemind(test.commentRemindSwitch);
        saveCommentLikeCountRemind(test.likeRemindSwitch);
        saveNotificationCountRemind(test.notificationRemindSw);
        saveUploaderCountRemind(test.uploaderRemindSwitch);
        saveIsPrintFd(test.isPrintFd);
        saveFullScreenRollStream(test.fullScreenRollStream);
        saveShortToLongPermanent(test.shortToLongPermanent);
        saveRcmdReply(test.rcmdReply);
    }

    private static void saveShortToLongPermanent(int shortToLongPermanent) {
        editor.putInt("short_to_long_permanent", shortToLongPermanent);
    }

    private static void saveIsPrintFd(int isPrintFd) {
        editor.putInt("isPrintFd", isPrintFd);
    }

    private static void saveUploaderCountRemind(int uploaderRemindSwitch) {
        // For example a switch value of 2 is stored as true and 0 as false.
        editor.putBoolean("uploader_count_remind", uploaderRemindSwitch != 0);
    }

    private static void saveNotificationCountRemind(int notificationRemindSw) {
        editor.putBoolean("notification_count_remind", notificationRemindSw != 0);
    }

    private static void saveCommentLikeCountRemind(int likeRemindSwitch) {
        editor.putBoolean("comment_like_count_remind", likeRemindSwitch != 0);
    }

    private static void saveCommentReplyCountRemind(int commentRemindSwitch) {
        editor.putBoolean("comment_reply_count_remind", commentRemindSwitch != 0);
    }

    /**
     * 存储AB测试灰度策略
     * @param testObj AB测试结构
     */
    private static void saveCommonAbTest(AbTest testObj) {
        if (testObj == null) {
            return;
        }
        DebugLog.logWithValue(TAG, "handleCommonAbTest start", testObj);
        try {
            // Reads the fields declared on the runtime class of testObj, not inherited ones, and
            // writes each under its field name, so renaming a field in AbTest changes its stored
            // key.
            Class<? extends AbTest> objClass = testObj.getClass();
            Field[] fields = objClass.getDeclaredFields();
            // Each field has its own try block, so one failing field is logged and skipped while
            // the rest are still written.
            for (int i = 0, objLength = fields.length; i < objLength; i++) {
                try {
                    String name = fields[i].getName();
                    Class cls = fields[i].getType();
                    String fieldValue;
                    boolean isAccessible = fields[i].isAccessible();
                    fields[i].setAccessible(true);
                    Object v = fields[i].get(testObj);
                    // Only reference-typed fields can be null here, since primitive values come
                    // back boxed; a null removes any earlier value stored for that key.
                    if (null == v) {
                        DebugLog.logInfo(TAG, "handleCommonAbTest remove：" + name + " = " + v);
                        editor.remove(name);
                    } else {
                        DebugLog.logInfo(TAG, "传入的对象中包含一个如下的变量：" + name + " = " + v);
                        fields[i].setAccessible(isAccessible);
                        // Primitive values go through their string form into the matching typed
                        // put, e.g. an int field holding 2 becomes "2" and then putInt(name, 2);
                        // double, short, char and object fields fall through to putString.
                        if (cls == boolean.class) {
                            fieldValue = v.toString();
                            editor.putBoolean(name, Boolean.valueOf(fieldValue));
                        } else if (cls == int.class) {
                            fieldValue = v.toString();
                            editor.putInt(name, Integer.valueOf(fieldValue));
                        } else if (cls == long.class) {
                            fieldValue = v.toString();
                            editor.putLong(name, Long.valueOf(fieldValue));
                        } else if (cls == float.class) {
                            fieldValue = v.toString();
                            editor.putFloat(name, Float.valueOf(fieldValue));
                        } else {
                            editor.putString(name, String.valueOf(v));
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like saveShowRankAndLevel, this dereferences out.abtest and is called only from saveAbTest
     * after its null check.
     */
    private static void saveLiveIconType(GrayStrategyConfigOutput out) {
        editor.putString("live_icon_type", out.abtest.liveIconType);
    }

    private static void saveShowRankAndLevel(GrayStrategyConfigOutput out) {
        // Only the exact string "1" stores true; null or any other value stores false.
        editor.putBoolean("show_rank_and_level", "1".equals(out.abtest.showRankAndLevel));
    }

    private static void saveFullScreenRollSupport(int type) {
        editor.putBoolean("IS_SUPPORT_FULL_SCREEN_SROLL", type != 0);
    }

    /**
     * Zero is stored as 1 and other values pass through, e.g. 0 becomes 1 while 3 stays 3.
     */
    private static void saveFullScreenRollStream(int fullScreenRollStream) {
        editor.putInt("full_screen_roll_stream", fullScreenRollStream == 0 ?
                1 : fullScreenRollStream);
    }

    private static void saveLongDetailRecommend(int type) {
        editor.putBoolean("longDetailRecommend", type != 0);
    }

    private static void saveLinearButton(int buttonType) {
        editor.putBoolean("is_linear_button", buttonType != 0);
    }

    private static void saveLiveChannelArrangementStyle(AbTest test) {
        // 直播频道布局
        editor.putInt("live_channel_arrangement_style", test.liveChannelStyle);
    }

    private static void saveNotifyConfig(GrayStrategyConfigOutput out) {
        editor.putInt("maxNotifyNum", out.maxNotifyNum);
        editor.putString("notifyStartTime", out.notifyStartTime);
        editor.putString("notifyEndTime", out.notifyEndTime);
    }

    /**
     * Builds a tab output from the three tab fields of the response and applies both the default
     * tab settings and the tab array through a HomeTabManager created with a null argument.
     */
    private static void applyHomeTabConfig(GrayStrategyConfigOutput out) {
        HomeTabOutput tabOutput = new HomeTabOutput();
        tabOutput.tabType = out.defaultTabType;
        tabOutput.immersiveSmallTab = out.immersiveSmallTab;
        tabOutput.tabArray = out.tabArray;
        HomeTabManager tabManager = new HomeTabManager(null);
        tabManager.applyTabOutput(tabOutput);
        tabManager.applyTabArrayOutput(tabOutput);
    }

    private static void saveSearchSourceConfig(GrayStrategyConfigOutput out) {
        // Only exactly 1 is kept as 1; values such as 0, 2 or -1 are all stored as 0, and the
        // small-video flag follows the same rule.
        int shortVideoSearch = (out.shortVideoSearch == 1) ? 1 : 0;
        editor.putInt("SHORT_SOURCE_WITH_SEARCH", shortVideoSearch);
        int smallVideoSearch = (out.smallVideoSearch == 1) ? 1 : 0;
        editor.putInt("SMALL_SOURCE_WITH_SEARCH", smallVideoSearch);
    }

    private static void applyUploaderIconRemind(GrayStrategyConfigOutput out) {
        // This flag is written through OnlineConfig's storage rather than the shared editor.
        boolean uploaderIconRemind = (out.uploaderIconRemind == 1);
        OnlineConfig.setUploaderDynamicLauncherIcon(uploaderIconRemind);
    }

    private static void saveEarnGoldConfig(GrayStrategyConfigOutput out) {
        int earnGold = (out.earnGold == 1) ? 1 : 0;
        editor.putInt("IS_SUPPORT_EARN_GOLD", earnGold);
    }

    private static void savePushIconRemind(GrayStrategyConfigOutput out) {
        editor.putBoolean("push_icon_remind_config", out.pushIconRemind == 1);
    }

    private static void saveNotificationRemindSwitch(GrayStrategyConfigOutput out) {
        editor.putBoolean("notification_remind_switch", out.notificationBar == 1);
    }

    /**
     * Read before any editor exists for this fetch; false when the key is absent.
     */
    private static boolean isCustomGrayConfigUsed() {
        return PreferenceManager.getInstance().getStore().getBoolean("USE_CUSTOM_GRAY_CONFIG", false);
    }

    private static void activateAppInstall(GrayStrategyConfigOutput out) {
        AdsPrefs.setAppInstallActivated(out.appInstallActivate == 1);
    }

    private static void applyActiveImproveConfig(GrayStrategyConfigOutput out) {
        AbTest test = out.abtest;
        if (test == null) {
            return;
        }
        // recommendChannelId serves as the version here. The feature is switched off and its
        // storage cleared when the version equals stateSkipped, the status equals stateDefault, or
        // the status is neither stateEnabled nor stateGuide.
        int relativeImproveStatus = test.activeImproveSwitch;
        int improveVersion = out.recommendChannelId;
        // 不满足开启条件时, 清除状态并关闭
        if (improveVersion == BaseConstant.ActiveImproveConstants.stateSkipped ||
                relativeImproveStatus == BaseConstant.ActiveImproveConstants.stateDefault ||
                (relativeImproveStatus != BaseConstant.ActiveImproveConstants.stateEnabled
                        && relativeImproveStatus != BaseConstant.ActiveImproveConstants.stateGuide)) {
            ActiveImproveManager.getInstance().getStorage().clear();
            ActiveImproveManager.getInstance().setImproveEnabled(false);
            return;
        }
        // 入口版本号有更新时, 清除上一次状态
        if (relativeImproveStatus != ActiveImproveManager.getInstance().getImproveStatus()
                || improveVersion != ActiveImproveManager.getInstance().getImproveVersion()) {
            ActiveImproveManager.getInstance().getStorage().clear();
        }
        // Stored state from a different status or version was cleared just above; saving the new
        // pair here lets the next fetch detect another change.
        ActiveImproveManager.getInstance().setImproveStatus(relativeImproveStatus);
        ActiveImproveManager.getInstance().setImproveVersion(improveVersion);
        ActiveImproveManager.getInstance().setImproveEnabled(true);
    }

    /**
     * Only a value of 1 shows the button; any other value stores false.
     */
    private static void saveRcmdReply(int rcmdReply) {
        editor.putBoolean("isShowVideoDetailButton", rcmdReply == 1);
    }
}

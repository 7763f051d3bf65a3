/*
 * Singleton that decides which gesture and follow hints the immersive video detail page shows, and
 * stores in SharedPreferences which hints are done. Until a key has been written, every hint
 * counts as pending. shouldShowGuide and the two getGuideTypes methods read those flags; the
 * browser app uses one shared key for slide-up, double-click and long-press, while other apps also
 * use a key per hint. resetGuide marks the keys done, and startGuide and stopGuide only toggle an
 * in-memory showing flag.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

import android.text.TextUtils;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.utils.CoreContextHolder;

import java.util.ArrayList;
import java.util.List;

public class PortraitVideoDetailGuideModel {

    public static final String KEY_GUIDE_NEED_SHOW = "detail_page_guide_need_show";
    public static final String KEY_GUIDE_NEWS_FOLLOW_NEED_SHOW = "detail_page_guide_news_follow_need_show";
    public static final String KEY_GUIDE_NEWS_SLIDE_UP_NEED_SHOW = "detail_page_guide_news_slide_up_need_show";
    public static final String KEY_GUIDE_NEWS_DOUBLE_CLICK_NEED_SHOW = "detail_page_guide_news_double_click_need_show";
    public static final String KEY_GUIDE_NEWS_LONG_PRESS_NEED_SHOW = "detail_page_guide_news_long_press_need_show";

    // 沉浸式引导中心
    public enum GuideType {
        SLIDE_UP,       // 上滑
        DOUBLE_CLICK,   // 双击
        LONG_PRESS,     // 长按
        UPLOADER_FOLLOW // 关注up主
    }

    public interface PreferenceHolder {
        /**
         * As an interface field, the preference store named portrait_video_detail is created when
         * the field is first read, using the context CoreContextHolder holds at that moment.
         */
        SharedPreferenceHelper preferences = SharedPreferenceFactory.create(CoreContextHolder.getContext(), "portrait_video_detail", 1);
    }

    private static class InstanceHolder {
        /**
         * The holder class defers building the singleton until getInstance is first called.
         */
        private static final PortraitVideoDetailGuideModel INSTANCE = new PortraitVideoDetailGuideModel();
    }

    public static PortraitVideoDetailGuideModel getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean guideShowing = false;
    /**
     * Set when a follow hint is handed out and never cleared here, so once it is set every later
     * browser-app resetGuide also marks the follow key done.
     */
    private boolean upFollowShown = false;

    private PortraitVideoDetailGuideModel() {
    }

    /**
     * 开始引导
     */
    public void startGuide() {
        this.guideShowing = true;
    }

    public void resetGuide() {
        this.guideShowing = false;
        // Outside the browser app, resetGuide only clears the showing flag and writes no
        // preferences.
        if (AppPackageUtils.isBrowserApp()) {
            // 只重置 上滑/双击/长按 标记
            setGuideNeed(KEY_GUIDE_NEED_SHOW);
            if (upFollowShown) setGuideNeed(KEY_GUIDE_NEWS_FOLLOW_NEED_SHOW); // 只有在关注引导每次刷新时展示了才重置
        }
    }

    /**
     * 是否应该显示引导
     */
    public boolean shouldShowGuide(ArticleFeed article) {
        if (AppPackageUtils.isBrowserApp()) { // 浏览器逻辑，3个引导统一
            // Browser rule: show when the shared key is pending, or when the follow key is pending
            // and the article's uploader has a non-empty uid.
            return isGuideNeed(KEY_GUIDE_NEED_SHOW) || (
                    isGuideNeed(KEY_GUIDE_NEWS_FOLLOW_NEED_SHOW)
                            && article != null
                            && article.mUpInfo != null
                            && !TextUtils.isEmpty(article.mUpInfo.uid));
        } else { // 资讯逻辑，3个引导分别设置
            // Other apps: the shared key must still be pending, and then any per-hint key, or the
            // follow key with an uploader uid, must be pending too. For example, a shared key of
            // false gives false even when every per-hint key is true.
            return isGuideNeed(KEY_GUIDE_NEED_SHOW) // 最外层开关
                    && (isGuideNeed(KEY_GUIDE_NEWS_SLIDE_UP_NEED_SHOW)
                    || isGuideNeed(KEY_GUIDE_NEWS_DOUBLE_CLICK_NEED_SHOW)
                    || isGuideNeed(KEY_GUIDE_NEWS_LONG_PRESS_NEED_SHOW)
                    || (
                            isGuideNeed(KEY_GUIDE_NEWS_FOLLOW_NEED_SHOW)
                                    && article != null
                                    && article.mUpInfo != null
                                    && !TextUtils.isEmpty(article.mUpInfo.uid)));
        }
    }

    public boolean isGuideShowing() {
        return guideShowing;
    }

    /**
     * 停止引导
     */
    public void stopGuide() {
        this.guideShowing = false;
    }

    /**
     * 获取不区分模式下的所有引导类型
     */
    public List<GuideType> getGuideTypes(ArticleFeed article) {
        List<GuideType> guideTypes = new ArrayList<>();
        // Unlike shouldShowGuide, this ignores the app type and the per-hint keys, and uses only
        // the shared key for the three gesture hints.
        if (isGuideNeed(KEY_GUIDE_NEED_SHOW)) {
            guideTypes.add(GuideType.SLIDE_UP);
            guideTypes.add(GuideType.DOUBLE_CLICK);
            guideTypes.add(GuideType.LONG_PRESS);
        }
        if (isGuideNeed(KEY_GUIDE_NEWS_FOLLOW_NEED_SHOW)
                && article != null
                && article.mUpInfo != null
                && !TextUtils.isEmpty(article.mUpInfo.uid)) {
            guideTypes.add(GuideType.UPLOADER_FOLLOW);
            upFollowShown = true;
        }
        return guideTypes;
    }

    /**
     * 获取后台区分模式
     */
    public List<GuideType> getGuideTypesByMode(ArticleFeed article, int extraSource) {
        List<GuideType> guideTypes = new ArrayList<>();

        if (AppPackageUtils.isBrowserApp()) { // 浏览器逻辑
            if (isGuideNeed(KEY_GUIDE_NEED_SHOW)) {
                // Worked case: extraSource 1, with the shared and follow keys pending and an
                // uploader uid, yields [DOUBLE_CLICK, UPLOADER_FOLLOW]; any other value also adds
                // SLIDE_UP and LONG_PRESS around DOUBLE_CLICK.
                if (extraSource != 1) {
                    guideTypes.add(GuideType.SLIDE_UP);
                }
                guideTypes.add(GuideType.DOUBLE_CLICK);
                if (extraSource != 1) {
                    guideTypes.add(GuideType.LONG_PRESS);
                }
            }
            if (isGuideNeed(KEY_GUIDE_NEWS_FOLLOW_NEED_SHOW)
                    && article != null
                    && article.mUpInfo != null
                    && !TextUtils.isEmpty(article.mUpInfo.uid)) {
                guideTypes.add(GuideType.UPLOADER_FOLLOW);
                upFollowShown = true;
            }
        } else if (AppPackageUtils.isNewsApp()) { // 资讯逻辑
            // The news branch never checks the shared key. extraSource 6 drops all three gesture
            // hints, while 5 and 9 drop only long press. Apps that are neither the browser nor the
            // news app get an empty list.
            if (isGuideNeed(KEY_GUIDE_NEWS_SLIDE_UP_NEED_SHOW)
                    && extraSource != 6) {
                guideTypes.add(GuideType.SLIDE_UP);
            }
            if (isGuideNeed(KEY_GUIDE_NEWS_DOUBLE_CLICK_NEED_SHOW)
                    && extraSource != 6) {
                guideTypes.add(GuideType.DOUBLE_CLICK);
            }
            if (isGuideNeed(KEY_GUIDE_NEWS_LONG_PRESS_NEED_SHOW)
                    && extraSource != 6
                    && extraSource != 5
                    && extraSource != 9) {
                guideTypes.add(GuideType.LONG_PRESS);
            }
            if (isGuideNeed(KEY_GUIDE_NEWS_FOLLOW_NEED_SHOW)
                    && article != null
                    && article.mUpInfo != null
                    && !TextUtils.isEmpty(article.mUpInfo.uid)) {
                guideTypes.add(GuideType.UPLOADER_FOLLOW);
                upFollowShown = true;
            }
        }
        return guideTypes;
    }

    public static void setGuideNeed(String key) {
        // 标记该引导无需再展示
        PreferenceHolder.preferences.putBoolean2(key, false);
    }

    public static boolean isGuideNeed(String key) {
        // Missing keys read as true, so a hint stays pending until setGuideNeed has stored false
        // for it.
        return PreferenceHolder.preferences.getBoolean(key, true);
    }
}

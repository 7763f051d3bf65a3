/*
 * Holds four logo or text entries that are parsed from JSON strings in the browser config
 * preferences the first time getInstance is called. The holder class makes the JVM build the
 * single instance lazily and only once, so each preference is read one time and later changes to
 * those keys are not seen by this instance. Each entry stays null when its key is missing or
 * empty, and the getters turn that into a null result. Only the scroll-down text and the scroll-up
 * logo path are exposed.
 */
package com.vivo.support.browser.coldstart;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.browser.sp.BrowserConfigSp;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.common.bean.ColdStartConfig.LogoItem;

import java.io.File;
import java.util.Locale;

/**
 * 保存冷启动读取的一些额外信息
 */
public class ColdStartCache {

    private LogoItem brandLogo;
    private LogoItem scrollDownText;
    private LogoItem scrollUpBrandLogo;
    private LogoItem detailBrandLogo;

    /**
     * Each of the four keys is handled on its own, so a missing key leaves only its own field
     * null. Gson maps the JSON through the short serialized names declared on LogoItem.
     */
    private ColdStartCache() {
        String brandLogoStr = BrowserConfigSp.browserConfig.getString("KEY_LAUCH_BRAND_LOGO_FILE", "");
        if (!TextUtils.isEmpty(brandLogoStr)) {
            Gson gson = new Gson();
            brandLogo = gson.fromJson(brandLogoStr, LogoItem.class);
        }

        String scrollDownTextStr = BrowserConfigSp.browserConfig.getString("KEY_FEED_SCROLL_DOWN_TEXT_FILE", "");
        if (!TextUtils.isEmpty(scrollDownTextStr)) {
            Gson gson = new Gson();
            scrollDownText = gson.fromJson(scrollDownTextStr, LogoItem.class);
        }

        String scrollUpLogoStr = BrowserConfigSp.browserConfig.getString("KEY_FEED_SCROLL_UP_BRAND_LOGO_FILE", "");
        if (!TextUtils.isEmpty(scrollUpLogoStr)) {
            Gson gson = new Gson();
            scrollUpBrandLogo = gson.fromJson(scrollUpLogoStr, LogoItem.class);
        }

        String detailBrandLogoStr = BrowserConfigSp.browserConfig.getString("KEY_FEED_DETAIL_BRAND_LOGO_FILE", "");
        if (!TextUtils.isEmpty(detailBrandLogoStr)) {
            Gson gson = new Gson();
            detailBrandLogo = gson.fromJson(detailBrandLogoStr, LogoItem.class);
        }
    }

    /**
     * The JVM initializes this nested class, and so runs the constructor, only when getInstance
     * first reads INSTANCE, and class initialization is thread-safe.
     */
    private static class InstanceHolder {
        private static ColdStartCache INSTANCE = new ColdStartCache();
    }

    public static ColdStartCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Picks the text by system language. For example, a zh_CN or zh_TW locale both have the
     * language "zh" and get textZh, while en_US gets textEn. The result is null when nothing was
     * stored, and it can also be null when the stored entry lacks that language's text.
     */
    public String getScrollDownText() {
        if (scrollDownText != null) {
            if (isChineseLocale()) {
                return scrollDownText.textZh;
            } else {
                return scrollDownText.textEn;
            }
        }
        return null;
    }

    /**
     * 判断是否中文
     */
    private boolean isChineseLocale() {
        // Only the language code is compared, so the region and the script are ignored.
        Locale systemLocale = SkinDrawables.getContext().getResources().getConfiguration().locale;
        if("zh".equals(systemLocale.getLanguage())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the stored path only if the file exists on disk at the time of the call, so callers
     * get either a present file or null. The file is checked again on every call because the cache
     * itself is never refreshed.
     */
    public String getScrollUpBrandLogoPath() {
        if (scrollUpBrandLogo != null && scrollUpBrandLogo.filePath != null) {
            File file = new File(scrollUpBrandLogo.filePath);
            if (file.exists()) {
                return scrollUpBrandLogo.filePath;
            }
        }
        return null;
    }
}

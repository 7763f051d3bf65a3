/*
 * Static helpers for the portrait video detail page: choosing a share link with fallbacks, and
 * loading an image only when the browser's image setting allows it.
 */
package com.vivo.browser.ui.module.protraitvideo.detail;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.content.base.imageloader.ImageLoaderProxy;

public class PortraitVideoDetailUtils {

    /**
     * 获取视频的真实分享链接
     * 获取顺序：shareUrl -> videoDetailUrl -> url
     * @param tinyVideoItem 视频实体类
     * @return 返回视频详情页分享链接
     */
    public static String getShareUrl(TinyVideoItem tinyVideoItem) {
        // A null item yields an empty string. Empty links fall through as well as null ones: with
        // shareUrl "" and videoDetailUrl null, the result is item.url, even if that is empty too.
        if (tinyVideoItem == null) {
            return "";
        }
        String shareUrl;
        shareUrl = tinyVideoItem.getShareUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = tinyVideoItem.getVideoDetailUrl();
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = tinyVideoItem.url;
            }
        }
        return shareUrl;
    }

    /**
     * 仅在开启图片加载时显示图片
     */
    public static void loadImage(String url, ImageView imageView, DisplayImageOptions options) {
        if (imageView == null) {
            return;
        }

        BrowserSettings browserSettings = BrowserSettings.getInstance();
        // When image loading is off, the view is left untouched and keeps whatever it showed
        // before.
        if (browserSettings.isLoadImagesEnabled()) {
            ImageLoaderProxy.getInstance().displayImage(url, imageView, options, null);
        }
    }
}

/*
 * Collects static helpers for feed rows: caching a video cover on an article, applying night mode
 * to images, screen size and dp conversions, square cropping of ad icons, and picking a label
 * colour resource. Label colour selection branches on the running app package: the browser app
 * colours by video and topic status, and any other package colours by the label text. Several
 * public methods only forward to another helper. getLabelColorRes, getItemStyle and getLabelType
 * all return getLabelColor's result, and cacheArticleImage calls setVideoCover.
 */
package com.vivo.browser.feeds.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.skinresource.app.skin.utils.SkinImageHelper;
import com.vivo.content.common.baseutils.GlobalContext;

/**
 * 对一些通用方法的封装
 */

public class FeedUtils {
    /**
     * Sets the cover only once and only for a matching tag; a null article, video base or video
     * item, or an existing cover, leaves the article unchanged.
     */
    public static void setVideoCover(ArticleFeed article, String tag, Bitmap coverBmp) {
        if (article == null) {
            return;
        }

        VideoArticleItem videoArticleItem = article.getVideoBase();
        if (videoArticleItem == null || videoArticleItem.getVideoItem() == null) {
            return;
        }

        FeedsVideoItem videoItem = videoArticleItem.getVideoItem();
        if (videoItem == null) {
            return;
        }

        if (videoItem.getCover() != null) {
            return;
        }

        // A null or empty tag never matches, even when the item's own tag is also empty.
        if (TextUtils.isEmpty(tag) || !tag.equals(videoItem.getTag())) {
            return;
        }

        videoItem.setCover(coverBmp);
    }

    public static void setViewSkinEnabled(ImageView view, boolean enabled) {
        if (view == null) {
            return;
        }
        // Night mode is applied only when both the global night skin setting and the caller's flag
        // are on; otherwise false is passed.
        SkinImageHelper.applyNightMode(view, BrowserSettings.getInstance().isNightSkinEnabled() && enabled);
    }

    /**
     * Reads the display width and height in pixels from the current DisplayMetrics, so the values
     * follow the current orientation.
     */
    public static ImageSize getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        return new ImageSize(displayWidth, displayHeight);
    }

    public static int getLabelColor(ArticleFeed article) {
        // The browser app uses topic colouring; every other package falls back to label-text
        // colouring.
        if (AppPackageUtils.isBrowserApp()) {
            return resolveTopicColor(article);
        }
        return resolveLabelColor(article);

    }

     /**
     * 解析ArticleFeed topic的字体颜色
     */
    private static int resolveTopicColor(ArticleFeed article) {
        // Yields a colour resource id, not a resolved colour: videos and topic urls get the top
        // text colour, and everything else gets red.
        int colorId;
        if (article.isVideo()) {
            colorId = R.color.ui_news_top_text_color;
        } else if (CommentUrlHelper.isTopic(article.url)) {
            colorId = R.color.ui_news_top_text_color;
        } else {
            colorId = R.color.global_color_red;
        }
        return colorId;
    }

    /**
     * 解析ArticleFeed label的字体颜色
     */
    private static int resolveLabelColor(ArticleFeed article) {
        String label = article.label;
        int colorId;
        // Labels are matched as exact strings. The first four share the top text colour, the next
        // four the video label colour, and the ad label has its own colour. Anything else,
        // including a null label, gets the local label colour.
        if ("热文".equals(label) || "热点".equals(label) || "话题".equals(label) || "精品".equals(label)) {
            colorId = R.color.ui_news_top_text_color;
        } else if ("电影".equals(label) || "精品视频".equals(label) || "汽车视频".equals(label) || "小视频".equals(label)) {
            colorId = R.color.ui_news_video_label_color;
        } else if ("广告".equals(label)) {
            colorId = R.color.ui_news_ad_label_color;
        } else {
            colorId = R.color.ui_news_local_label_color;
        }
        return colorId;
    }

    /**
     * setStroke takes a colour value, so the second argument must already be a resolved colour
     * int; the radius applies to all four corners.
     */
    public static GradientDrawable createRoundedStroke(int strokeWidth, int strokeColorId, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(strokeWidth, strokeColorId);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which truncates to 28 px.
        int dpValueInt = (int) (dpValue * density + 0.5f);
        return dpValueInt;
    }

    /**
     * 广告Icon功能的转换
     *
     * @param originAdBmp 原始广告icon
     * @return 主要做的就是裁剪操作，如果没有原始广告图，就去app icon。
     */
    public static Bitmap getSquareIcon(@Nullable Bitmap originAdBmp) {
        // A supplied bitmap is centre-cropped; without one, the application's own icon is returned
        // without cropping.
        if (originAdBmp != null) {
            return cropToSquare(originAdBmp);
        }
        try {
            return ((BitmapDrawable) GlobalContext.get().getPackageManager().getApplicationInfo(GlobalContext.get().getPackageName(), 0).loadIcon(GlobalContext.get().getPackageManager())).getBitmap();
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only logged, after which the method returns null.
            LogUtils2.error("Utils","App icon achieve failed");
        }
        return null;
    }

    /**
     * 裁剪成正方形(裁剪原始图中间部分)
     */
    public static Bitmap cropToSquare(@NonNull Bitmap bitmap) {
        // Takes the centred square whose side is the shorter edge: a 400x300 bitmap gets x offset
        // (400-300)/2 = 50 and yields 300x300, and taller bitmaps are offset vertically instead.
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            return Bitmap.createBitmap(bitmap,
                    (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight());
        }
        return Bitmap.createBitmap(bitmap,
                0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth());
    }

    public static int getLabelColorRes(ArticleFeed article) {
        return getLabelColor(article);
    }

    public static void cacheArticleImage(ArticleFeed article, String tag, android.graphics.Bitmap cover) {
        setVideoCover(article, tag, cover);
    }

    /** The label colour of an item, as the list rows ask for it. */
    public static int getItemStyle(ArticleFeed item) {
        return getLabelColor(item);
    }

    public static int getLabelType(ArticleFeed item) {
        return getLabelColor(item);
    }
}

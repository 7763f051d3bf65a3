/*
 * Static helpers for the video UI. They decide whether the current feed video auto-plays into the
 * next one and read the next video's tunnel info. They also persist a guide-shown flag, compute
 * and apply view scales, fade views out and format byte counts. computeUiScale keeps its clamp
 * limits in static fields, loaded from resources on its first call and then shared by every later
 * call.
 */
package com.vivo.browser.ui.module.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.base.utils.ScreenConfigManager;

import java.text.DecimalFormat;

public class VideoUiUtils {
    /**
     * Preference key shared by isVideoGuideShown and setVideoGuideShown, so both read and write
     * the same stored flag.
     */
    private static String videoGuideKey = "video_guide_value";

    /**
     * True only when the manager's current video is a FeedsVideoItem with auto-play set; a null
     * current video or any other VideoData type gives false, because instanceof is false for null.
     */
    public static boolean canPlayNext() {
        VideoData currentVideo = VideoPlayManager.getInstance().getCurrentVideo();
        if (currentVideo instanceof FeedsVideoItem) {
            FeedsVideoItem feedsVideoItem = (FeedsVideoItem) currentVideo;
            return feedsVideoItem.isAutoPlay();
        }
        return false;
    }

    /**
     * Returns the item's tunnel info as the next video's label; null or a non-FeedsVideoItem
     * argument gives null.
     */
    public static String getNextVideoTitle(VideoData nextVideo) {
        if (nextVideo instanceof FeedsVideoItem) {
            FeedsVideoItem feedsVideoItem = (FeedsVideoItem) nextVideo;
            return feedsVideoItem.getTunnelInfo();
        }
        return null;
    }

    /**
     * Reports true when the key has never been written, because true is passed as the default.
     */
    public static boolean isVideoGuideShown(Context context) {
        return SubscribePrefs.getBoolean3(context, videoGuideKey, true);
    }

    public static void setVideoGuideShown(Context context, boolean isShown) {
        SubscribePrefs.putBoolean3(context, videoGuideKey, isShown);
    }

    /**
     * Boxed so that null means "not yet read"; both limits are filled together from resources on
     * the first computeUiScale call and reused for every view afterwards.
     */
    private static Float minScale;
    private static Float maxScale;

    public static float computeUiScale(View view, int left, int top,
            int right, int bottom) {
        // Width of the given bounds relative to the screen width, clamped to the configured range
        float deviceWidth = ScreenConfigManager.getInstance().getScreenWidth();
        // The +1 counts the bounds inclusively, e.g. left 0 and right 539 on a 1080-wide screen
        // give 540 / 1080 = 0.5.
        float scale = (right - left + 1.0f) / deviceWidth;
        // The view is used only for its Resources, and only on the first call; base 1 and pbase 1
        // make getFraction return the raw fraction stored in the resource.
        if (minScale == null || maxScale == null) {
            Resources resources = view.getResources();
            minScale = resources.getFraction(R.fraction.min_video_ui_element_scale, 1, 1);
            maxScale = resources.getFraction(R.fraction.max_video_ui_element_scale, 1, 1);
        }
        // For example, with limits 0.6 and 1.0 a computed 0.5 becomes 0.6, a 1.2 becomes 1.0, and
        // 0.8 passes through unchanged.
        if(scale < minScale){
            scale = minScale;
        }else if(scale > maxScale){
            scale = maxScale;
        }
        return scale;
    }

    public static void setViewScale(View v, float scale) {
        v.setScaleX(scale);
        v.setScaleY(scale);
    }

    /** How long a video's cover takes to fade out when play starts, in ms. */
    public static final int COVER_FADE_DURATION = 300;

    /**
     * The second view is only a gate: the fade runs for COVER_FADE_DURATION when it is non-null
     * and nothing happens when it is null.
     */
    public static void fadeOut(final View view, View relate) {
        if (relate != null) {
            fadeOut(view, COVER_FADE_DURATION);
        }
    }

    /**
     * Fades the view out over durationMs and leaves it gone; does nothing for a null view.
     */
    public static void fadeOut(final View view, int durationMs) {
        if (view != null) {
            // Forcing full opacity and visibility first makes the fade always start from a
            // visible, opaque view, even if it was hidden or half faded before.
            view.setAlpha(1.0f);
            view.setVisibility(View.VISIBLE);
            ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.0f);
            va.setDuration(durationMs);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Re-asserted on every frame, so visibility changed elsewhere during the fade
                    // is overridden.
                    view.setVisibility(View.VISIBLE);
                    view.setAlpha((Float) animation.getAnimatedValue());
                }
            });

            // Ending and cancelling both leave the view GONE with alpha back at 1, so a later
            // setVisibility(VISIBLE) shows it fully opaque rather than transparent.
            va.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1.0f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1.0f);
                }
            });
            va.start();
        }
    }

    /**
     * Picks the unit from the floor of log base 1024 of the size, then divides by that power; e.g.
     * 500 gives index 0 and "500B", and 1536 gives log 1.06, index 1, 1.5 KB, which the pattern
     * rounds half-even to "2KB". Zero or negative sizes give "0KB".
     */
    public static String formatFileSize(long bytes) {
        if (bytes <= 0) {
            return "0KB";
        }
        long base = 1024;
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int unitIndex = (int) (Math.log10(bytes) / Math.log10(base));
        // The pattern groups thousands and shows no decimals, so the number is always a whole
        // count of the chosen unit.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0");
        return decimalFormat.format(bytes / Math.pow(base, (double) unitIndex)) + units[unitIndex];
    }

    /**
     * The scale that fits the view into the rectangle left/top/right/bottom (keeping its aspect),
     * 1 when the view or the rectangle has no size.
     */
    public static float calculateScale(android.view.View view, int left, int top, int right, int bottom) {
        // A null view counts as size 0 and so falls into the early return of 1.
        int w = view == null ? 0 : view.getWidth();
        int h = view == null ? 0 : view.getHeight();
        int rw = right - left;
        int rh = bottom - top;
        if (w <= 0 || h <= 0 || rw <= 0 || rh <= 0) {
            return 1f;
        }
        // The smaller ratio keeps the whole view inside the rectangle; e.g. a 200x100 view in a
        // 400x100 rectangle gives min(2.0, 1.0) = 1.0.
        return Math.min(rw / (float) w, rh / (float) h);
    }

    /** Scales the image view about its centre. */
    public static void scaleView(android.view.View view, float scale) {
        if (view == null) {
            return;
        }
        // The pivot comes from the current size, so before layout (width and height 0) the scale
        // is applied about the top-left corner.
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}

/*
 * Runs a one-time grow-then-shrink animation on a video card's cover image and player container,
 * driven by playback progress. tryTransform is meant to be called on every progress tick. It
 * starts dropDown when progress is near 2 s and status is 0, and starts pullUp when progress is
 * near 7.5 s and status is 2. Both animators change a height value over 500 ms, set the cover's
 * ratio to 968:h and resize the container to match. The status stored in VideoTransformInfo is
 * shared state that prevents each phase from starting twice, and status 5 is never overwritten by
 * the animator callbacks.
 */
package com.vivo.browser.ui.module.video.news;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.dislike.events.DislikeEvent;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoTransformInfo;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;

import org.greenrobot.eventbus.EventBus;

public class VideoTransformUtils {

    public static boolean hasVideoItem(ArticleFeed articleFeed) {
        VideoArticleItem videoArticle = articleFeed.getVideoBase();
        // articleFeed must be non-null. The result is true only when the feed's video item has
        // transform info whose animation is currently running.
        return videoArticle != null && videoArticle.getVideoItem() != null && isTransformable(videoArticle.getVideoItem().getTransformInfo());
    }

    // true while the drop-down (1) or pull-up (3) animation is running
    public static boolean isTransformable(VideoTransformInfo transformInfo) {
        return transformInfo != null && (transformInfo.getStatus() == 1
                || transformInfo.getStatus() == 3);
    }

    /**
     * Every guard below returns silently, so a call that does not qualify leaves the layout and
     * the status unchanged.
     */
    public static void tryTransform(VideoData videoData, ViewGroup container, long playProgressMs) {
        if (videoData == null) {
            return;
        }
        VideoTransformInfo transformInfo = videoData.getTransformInfo();
        if (transformInfo == null) {
            return;
        }
        View coverView = transformInfo.getSourceView();
        View player = transformInfo.getTargetView();
        if (!(coverView instanceof AspectRatioImageView)) {
            return;
        }
        AspectRatioImageView coverImg = (AspectRatioImageView) coverView;
        // The animation only runs when the info's target view is this exact container instance.
        if (player != container) {
            return;
        }
        if (container.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only video data whose index is 3 can be transformed; any other index returns here.
        if (videoData.getIndex() != 3) {
            return;
        }
        // 2s自增长到展开状态
        if (transformInfo.getStatus() == 0
                && Math.abs(playProgressMs - 2 * 1000) <= 100) {
            // Reached when status is 0 and progress is between 1900 and 2100 ms. The animator's
            // start callback sets status 1, so later ticks inside the same window do not start the
            // animation again.
            LogUtils2.debug("VideoTransFormUtils", "start to drop down...");
            dropDown(container, transformInfo, coverImg);
        }
        // 第7.5s自减为初始状态
        if (transformInfo.getStatus() == 2
                && Math.abs(playProgressMs - 7500) <= 100) {
            // This phase needs status 2, which dropDown sets when it ends, so a pull-up can only
            // follow a drop-down.
            LogUtils2.debug("VideoTransFormUtils", "start to pull up...");
            pullUp(container, transformInfo, coverImg);
        }
    }

    private static void pullUp(final ViewGroup container,
                               final VideoTransformInfo transformInfo,
                               final AspectRatioImageView coverImg) {
        EventBus.getDefault().post(new DislikeEvent());
        // Height goes from 734 down to 350 against a fixed width of 968, shrinking the cover back
        // to a wide ratio.
        ValueAnimator va = ValueAnimator.ofInt(734, 350);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cover's tag no longer matches this info's index, so the view has been
                // rebound to other content. The animation stops, and status jumps to finished (4)
                // unless it is 5.
                if (isCoverTagMismatch(transformInfo, coverImg)) {
                    va.cancel();
                    if (transformInfo.getStatus() == 5) {
                        return;
                    }
                    transformInfo.setStatus(4);
                    return;
                }
                int h = (int) (animation.getAnimatedValue());
                coverImg.setRatio(968, h);
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                if (lp != null) {
                    // The container follows the cover's measured width at the same ratio. For
                    // example, a width of 484 px and h = 734 give 484 / 968 × 734 = 367 px.
                    lp.height = (int) (coverImg.getMeasuredWidth() / (float) 968 * h);
                    container.requestLayout();
                }
            }
        });
        va.addListener(new ValueAnimator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils2.debug("VideoTransFormUtils", "start pulling up...");
                // Status 3 makes isTransformable return true and keeps tryTransform from starting
                // pullUp again.
                transformInfo.setStatus(3);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils2.debug("VideoTransFormUtils", "animation finished.");
                // Status 5 is left in place; any other status becomes 4, which neither branch of
                // tryTransform will act on again.
                if (transformInfo.getStatus() == 5) {
                    return;
                }
                transformInfo.setStatus(4);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setDuration(500);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.start();
    }

    private static void dropDown(final ViewGroup container,
                                 final VideoTransformInfo transformInfo,
                                 final AspectRatioImageView coverImg) {
        EventBus.getDefault().post(new DislikeEvent());
        // Height goes from 350 up to 734 against the fixed width of 968, making the cover taller.
        ValueAnimator va = ValueAnimator.ofInt(350, 734);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isCoverTagMismatch(transformInfo, coverImg)) {
                    va.cancel();
                    if (transformInfo.getStatus() == 5) {
                        return;
                    }
                    // On a mismatch, status still advances to expanded (2), so the later pull-up
                    // check can run.
                    transformInfo.setStatus(2);
                    return;
                }
                int h = (int)(animation.getAnimatedValue());
                coverImg.setRatio(968, h);
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                if (lp != null) {
                    lp.height = (int)(coverImg.getMeasuredWidth() / (float)968 * h);
                    container.requestLayout();
                }
            }
        });
        va.addListener(new ValueAnimator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils2.debug("VideoTransFormUtils", "start dropping down...");
                transformInfo.setStatus(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils2.debug("VideoTransFormUtils", "dropped down.");
                if (transformInfo.getStatus() == 5) {
                    return;
                }
                transformInfo.setStatus(2);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setDuration(500);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.start();
    }

    private static boolean isCoverTagMismatch(VideoTransformInfo transformInfo, AspectRatioImageView coverImg) {
        // The cover view stores its bound index under this key. A missing or non-Integer tag
        // yields -1, which counts as a mismatch unless the info's index is also -1.
        Object tag = coverImg.getTag(R.id.view_tag_key_cover_img);
        int id = -1;
        if (tag instanceof Integer) {
            id = (int) tag;
        }
        return transformInfo.getIndex() != id;
    }

}

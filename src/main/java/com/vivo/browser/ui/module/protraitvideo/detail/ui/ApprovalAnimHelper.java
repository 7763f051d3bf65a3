/*
 * Plays Lottie "like" animations on the portrait video detail page. playLikeAnimation builds an
 * animation view centred near a touch point, adds it over the activity's decor view and removes it
 * when the animation ends; createRandomLikeView chooses which animation file and image folder it
 * loads. playLikeIconAnimation places an animation view in slot 1 of a given container, hides the
 * action icon while it plays and restores the icon on end or cancel. Each call builds a new
 * LottieAnimationView, and each listener clears all listeners on the view once it has fired.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;

import java.util.Random;

public class ApprovalAnimHelper {
    private final static String TAG = "ApprovalAnimHelper";

    /**
     * Paired by index with imageFolders: entry i here is always loaded with folder i, so both
     * arrays must keep the same length and order.
     */
    private static final String[] likeAnimFiles = {"hot_news_portrait_video_detail_double_click_like_up.json",
            "hot_news_portrait_video_detail_double_click_like_left.json",
            "hot_news_portrait_video_detail_double_click_like_right.json"};

    private static final String[] imageFolders = {"hot_news_portrait_video_detail_double_click_images_up",
            "hot_news_portrait_video_detail_double_click_images_left",
            "hot_news_portrait_video_detail_double_click_images_right"};

    /**
     * Each call adds a new view, so rapid double taps can show several animations at once.
     */
    public static void playLikeAnimation(int touchX, int touchY, final Activity activity) {
        if (activity == null) {
            LogUtils2.info(TAG, "Activity is null.");
            return;
        }

        final LottieAnimationView likeAnimationView = createRandomLikeView(activity);
        final ViewGroup rootView = (ViewGroup) (activity.getWindow().getDecorView());
        // The view is three times the configured like size. Example: if both dimensions resolve to
        // 60 px, the view is 180x180, and a touch at (500, 800) gives a left margin of 500 - 90 =
        // 410 and a top margin of 800 - 90 - 100 = 610. That centres it horizontally on the touch
        // and 100 px above it.
        int mWidth = activity.getResources().getDimensionPixelOffset(R.dimen.small_video_like_animate_width) * 3;
        int mHeight = activity.getResources().getDimensionPixelOffset(R.dimen.small_video_like_animate_height) * 3;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
        layoutParams.setMargins(touchX - (mWidth / 2), touchY - (mHeight / 2) - 100, 0, 0);

        // The layout params are FrameLayout ones, so the view is placed only by its left and top
        // margins.
        rootView.addView(likeAnimationView, layoutParams);
        likeAnimationView.useHardwareAcceleration(true);
        likeAnimationView.useHardwareAcceleration(true);
        likeAnimationView.addAnimatorListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the finished view keeps spent animations from piling up in the decor
                // view. Clearing the listeners means this callback cannot run again for the view.
                rootView.removeView(likeAnimationView);
                likeAnimationView.removeAllAnimatorListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // On cancel the view is only hidden, not removed, so it stays in the decor view as
                // a gone child.
                likeAnimationView.setVisibility(View.GONE);
                likeAnimationView.removeAllAnimatorListeners();
            }
        });
        likeAnimationView.playAnimation();
    }

    /**
     * Outside the news app, the folder and file keep their empty initial values.
     */
    private static LottieAnimationView createRandomLikeView(Activity activity) {
        String animationAssetFile = "";
        String imageAssetFolder = "";
        if (AppPackageUtils.isNewsApp()) {
            int arrayLength = likeAnimFiles.length;
            Random random = new Random();
            // nextInt(3) yields 0, 1 or 2, and that index selects both the JSON file and its
            // matching image folder. Index 0 is filled in first as the default.
            int index = random.nextInt(arrayLength);
            int deltaIndex = arrayLength - 1;

            animationAssetFile = likeAnimFiles[0];
            imageAssetFolder = imageFolders[0];

            if (index >= 0 || index < deltaIndex) {
                animationAssetFile = likeAnimFiles[index];
                imageAssetFolder = imageFolders[index];
            }
        }

        LottieAnimationView likeAnimationView = new LottieAnimationView(activity);
        likeAnimationView.setImageAssetsFolder(imageAssetFolder);
        likeAnimationView.setAnimation(animationAssetFile);

        return likeAnimationView;
    }

    /**
     * 点赞效果
     */
    public static void playLikeIconAnimation(final Context context, final FrameLayout container, final ImageView actionIcon) {
        // Only context is checked. container and actionIcon are used directly, so callers must
        // pass both.
        if (context == null) {
            LogUtils2.info(TAG, "Context is null.");
            return;
        }
        // remove previous like anim
        if (container.getChildAt(1) != null) {
            container.removeViewAt(1);
        }

        final LottieAnimationView likeAnimationView = new LottieAnimationView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (AppPackageUtils.isNewsApp()) {
            likeAnimationView.setImageAssetsFolder("hot_news_portrait_video_detail_like_icon");
            likeAnimationView.setAnimation("hot_news_portrait_video_detail_like_icon_anim.json");
        }
        // The icon is hidden while the animation plays. Both end and cancel make it visible again;
        // with no animation set neither fires, so the icon then stays shown.
        actionIcon.setVisibility(AppPackageUtils.isNewsApp() ? View.GONE : View.VISIBLE);
        // Inserting at index 1 needs at least one child already in the container, or ViewGroup
        // throws IndexOutOfBoundsException. The new view fills the container and draws above child
        // 0.
        container.addView(likeAnimationView, 1, layoutParams);
        likeAnimationView.addAnimatorListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaching on end frees slot 1 for the next tap.
                container.removeView(likeAnimationView);
                actionIcon.setVisibility(View.VISIBLE);
                likeAnimationView.removeAllAnimatorListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                likeAnimationView.setVisibility(View.GONE);
                actionIcon.setVisibility(View.VISIBLE);
                likeAnimationView.removeAllAnimatorListeners();
            }
        });
        likeAnimationView.playAnimation();
    }
}

/*
 * Plays Lottie like animations in two places: a randomly chosen effect dropped over the whole
 * window at a touch point, and a like or unlike effect played in place of a like-count icon. Each
 * call builds a fresh LottieAnimationView, adds it to a parent, starts it, and in its end listener
 * removes the view again and drops its listeners, so finished animations do not pile up. The
 * effect files and their image folder are read from ShortVideoManager once, when the class is
 * first loaded.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.ShortVideoManager;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import android.animation.AnimatorListenerAdapter;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

import java.util.Random;

/**
 * 小视频动效内容展示
 */
public class LikeAnimHelper {
    /**
     * Read once at class load, so later changes in ShortVideoManager are not seen here. The random
     * pick in createRandomAnimView indexes into this array, so it must hold at least one file.
     */
    private static final String[] likeAnimFiles = ShortVideoManager.getInstance().getDoubleClickAnims();

    private static final String likeAnimImageFolder = ShortVideoManager.getInstance().getDoubleClickAnim();

    /**
     * Returns the playing view, or null when the activity is null or the view could not be built;
     * x and y are used as positions inside the window's decor view.
     */
    public static LottieAnimationView showLikeAnimation(int x, int y, Activity activity) {
        if (activity == null) {
            Logger.log("LikeAnimHelper", "Activity is null.");
            return null;
        }
        final LottieAnimationView likeAnimView = createRandomAnimView(activity);
        if (likeAnimView == null) {
            return null;
        }

        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The view is three times the configured dimension each way; for example a 100 px
        // dimension gives a 300 by 300 px view.
        int animWidth = ResourceUtils.getDimensionOffset(R.dimen.small_video_like_animate_width) * 3;
        int animHeight = ResourceUtils.getDimensionOffset(R.dimen.small_video_like_animate_height) * 3;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(animWidth, animHeight);
        // Centres the view horizontally on x and puts its centre 100 px above y: with x = 540, y =
        // 960 and a 300 px square, the left margin is 540 - 150 = 390 and the top margin is 960 -
        // 150 - 100 = 710.
        layoutParams.setMargins(x - animWidth / 2, y - animHeight / 2 - 100, 0, 0);
        // Adding to the decor view overlays the animation on the whole window rather than inside
        // any one list item or fragment.
        decorView.addView(likeAnimView, layoutParams);

        likeAnimView.useHardwareAcceleration(true);
        // This end listener is the only cleanup, so each tap's view is taken out of the decor view
        // once its animation ends instead of staying behind.
        likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decorView.removeView(likeAnimView);
                likeAnimView.removeAllAnimatorListeners();
            }
        });

        likeAnimView.playAnimation();
        return likeAnimView;
    }

    /**
     * likeCountSelect picks the like or the unlike animation, and likeSelect picks which static
     * icon is shown after an unlike; likeCountLayout must accept the animation at child index 1.
     */
    public static void showLikeCountAnimation(final boolean likeCountSelect, final boolean likeSelect, final Context context,
                                              final FrameLayout likeCountLayout, final ImageView likeCountIcon) {

        if (context == null) {
            Logger.log("LikeAnimHelper", "Context is null.");
            return;
        }

        // Index 1 is where this method inserts its animation, so a view still there from a quick
        // earlier tap is replaced instead of stacked.
        if (likeCountLayout.getChildAt(1) != null) {
            likeCountLayout.removeViewAt(1);
        }

        final String likeSelectAnimFile = ShortVideoManager.getInstance().getLikeIconAnim();
        final String likeSelectCancelAnimFile = ShortVideoManager.getInstance().getLikeCancelIconAnim();
        // Under the Kaixinkan host the unselected and the no-select icons are the same drawable,
        // so likeSelect makes no visible difference after an unlike there.
        final int likeSelectedIconResId = HostApp.isKaixinkan() ? R.drawable.icon_ugc_player_like_select_icon
                : R.drawable.small_video_detail_like_count_icon_select;
        final int likeUnSelectIconRedId = HostApp.isKaixinkan() ? R.drawable.icon_ugc_player_like_unselect_icon
                : R.drawable.small_video_detail_like_count_icon;
        final int likeNoselectIconResId = HostApp.isKaixinkan() ? R.drawable.icon_ugc_player_like_unselect_icon
                : R.drawable.small_video_detail_like_count_icon_invalid;

        final LottieAnimationView likeAnimView = new LottieAnimationView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both branches hide the static icon while the animation plays in its place, then show it
        // again at the end with the icon for the new state.
        if (likeCountSelect) {
            likeAnimView.setAnimation(likeSelectAnimFile);
            likeCountIcon.setVisibility(View.GONE);
            likeCountLayout.addView(likeAnimView, 1, params);
            likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    likeCountLayout.removeView(likeAnimView);
                    likeCountIcon.setVisibility(View.VISIBLE);
                    likeCountIcon.setImageResource(likeSelectedIconResId);
                    likeAnimView.removeAllAnimatorListeners();
                }
            });
            likeAnimView.playAnimation();
        } else {
            likeAnimView.setAnimation(likeSelectCancelAnimFile);
            likeCountIcon.setVisibility(View.GONE);
            likeCountLayout.addView(likeAnimView, 1, params);
            likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    likeCountLayout.removeView(likeAnimView);
                    likeCountIcon.setVisibility(View.VISIBLE);
                    // After an unlike, likeSelect true shows the normal unselected icon and false
                    // the invalid-style one.
                    likeCountIcon.setImageResource(likeSelect ? likeUnSelectIconRedId : likeNoselectIconResId);
                    likeAnimView.removeAllAnimatorListeners();
                }
            });
            likeAnimView.playAnimation();
        }
    }

    /**
     * 随机选取一个点赞动效文件，创建对应的动画视图
     */
    private static LottieAnimationView createRandomAnimView(Activity activity) {
        // nextInt needs a positive bound, so an empty file list throws here, before the try block
        // below.
        int maxIndex = likeAnimFiles.length;
        int index = new Random().nextInt(maxIndex);
        final String animFile;
        // Every effect file shares this same image folder.
        final String imageFolder = likeAnimImageFolder;

        if (index >= 0 || index < maxIndex - 1) {
            animFile = likeAnimFiles[index];
        } else {
            animFile = likeAnimFiles[0];
        }

        LottieAnimationView likeAnimView = null;
        // If the constructor throws, null is returned and showLikeAnimation gives up; if a later
        // setter throws, the view is returned with only what was set before the failure.
        try {
            likeAnimView = new LottieAnimationView(activity);

            likeAnimView.setImageAssetsFolder(imageFolder);
            likeAnimView.setAnimation(animFile);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return likeAnimView;
    }
}

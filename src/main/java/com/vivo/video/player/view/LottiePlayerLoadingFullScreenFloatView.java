/*
 * Full-screen version of the Lottie loading cover. It inflates a full-screen layout chosen by host
 * type and loads its animation asset from RefreshConfig. setVisibility plays the animation when
 * the view is shown and cancels it otherwise, with a flag to stop repeated starts. Detaching
 * always cancels. shouldAnimate returns false so the base rotation animation stays off.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.RefreshConfig;
import com.vivo.video.player.R;
import com.vivo.video.player.utils.MediaUtils;

public class LottiePlayerLoadingFullScreenFloatView extends PlayerLoadingFloatView {
  private boolean playing = false;

  public LottiePlayerLoadingFullScreenFloatView(@NonNull Context context) {
    this(context, null);
  }

  public LottiePlayerLoadingFullScreenFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * No initializer, so the views assigned in initViews during the superclass constructor are kept.
   */
  protected LottieAnimationView lottieView;
  protected TextView speedText3;

  @Override
  protected void initViews() {
    int layout = HostApp.isNews() ? R.layout.short_player_full_screen_loading_view_hotnews : R.layout.short_player_full_screen_loading_view;
    inflate(getContext(), layout, this);
    lottieView = findViewById(R.id.short_loading_lottie);
    // The asset is set right after the lookup, before any later setVisibility call can start
    // playback.
    lottieView.setAnimation(RefreshConfig.getInstance().getRefreshWhiteJsonAlt());
    speedText3 = findViewById(R.id.tv_speed);
    setBackgroundColor(getResources().getColor(R.color.player_loading_cover_color));
  }

  @Override
  public void setVisibility(int visibility) {
    // The base call applies the visibility but does not animate, because shouldAnimate returns
    // false.
    super.setVisibility(visibility);
    if (visibility == VISIBLE) {
      startAnimation();
    } else {
      stopAnimation();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Runs on detach whatever the playing flag says, and clears that flag.
    lottieView.cancelAnimation();
    playing = false;
  }

  @Override
  public void setSpeed(long speed) {
    // Once shown, the speed label stays visible; the text is the MediaUtils size string plus "/s".
    if (speedText3 != null && shouldShowSpeed()) {
      speedText3.setVisibility(VISIBLE);
      speedText3.setText(formatSpeed(speed));
    }
  }

  private String formatSpeed(long speed) {
    return MediaUtils.formatFileSize(speed) + "/s";
  }

  private void startAnimation() {
    if (!playing) {
      playing = true;
      lottieView.playAnimation();
    }
  }

  private void stopAnimation() {
    // Only cancels when a play was started, so repeated hide calls do nothing.
    if (playing) {
      lottieView.cancelAnimation();
      playing = false;
    }
  }

  @Override
  protected boolean shouldShowSpeed() {
    return true;
  }

  @Override
  protected boolean shouldAnimate() {
    return false;
  }
}

/*
 * Turns finger movement on the player into changes of brightness, media volume and seek position.
 * Brightness and volume are read from the system again on every call. The seek position
 * accumulates in cachedProgress across a gesture until resetCachedProgress() clears it. canSlide()
 * rejects touches over the status bar or the navigation bar area, leaving those areas to the
 * system.
 */
package com.vivo.video.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.view.View;

import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.player.utils.BrightnessUtils;

public class SlideAdjuster {

    private Context context;
    private int brightness = 0;
    private PlayerController controller;
    private int cachedProgress = -1;

    public SlideAdjuster(Context context, PlayerController controller) {
        this.context = context;
        this.controller = controller;
    }

    public int adjustBrightness(float y) {
        // The context must be an Activity, because the brightness helpers take one; the cast fails
        // otherwise.
        brightness = BrightnessUtils.getScreenBrightness((Activity) context);
        // Negated, so an upward move (negative y) brightens: from 100, y = -30 gives 130, then the
        // value is clamped to 0..255.
        int delta = -(int) y;
        brightness = brightness + delta;
        brightness = Math.min(Math.max(0, brightness), 255);
        brightness = BrightnessUtils.setScreenBrightness((Activity) context, brightness);
        return brightness;
    }

    public int adjustVolume(float y) {
        float delta = -y;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return 0;
        }

        int streamMaxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Every 20 units of movement make one volume step, and the sum is truncated: at volume 5,
        // y = -45 gives 7.25, set as 7, and y = 10 gives 4.5, set as 4.
        int volume = (int) (audio.getStreamVolume(AudioManager.STREAM_MUSIC) + (delta / 20f));
        if (volume < 0) {
            volume = 0;
        } else if (volume > streamMaxVolume) {
            volume = streamMaxVolume;
        }

        // Flags 0 change the volume without showing the system volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        return volume;
    }

    public int adjustProgress(float x, float y) {
        // The first call of a gesture seeds the cache from the player position; later calls build
        // on the cached value instead of the player's.
        if (cachedProgress < 0) {
            cachedProgress = controller.getCurrentPosition();
        }

        int duration = controller.getDuration();

        cachedProgress = (int) (cachedProgress + calcSeekStep(x, y));
        cachedProgress = Math.max(0, cachedProgress);
        // Clamped to 0..duration, so a long drag stops at the start or at the end.
        cachedProgress = Math.min(duration, cachedProgress);

        return cachedProgress;
    }

    public int getCachedProgress() {
        if (cachedProgress < 0) {
            cachedProgress = controller.getCurrentPosition();
        }
        return cachedProgress;
    }

    /**
     * Call this at the end of a gesture so the next gesture starts from the live position again.
     */
    public void resetCachedProgress() {
        this.cachedProgress = -1;
    }

    public boolean canSlide(@NonNull View view, float x, float y) {
        // Without an Activity there is no screen geometry to check, so sliding is allowed;
        // multi-window mode allows it as well.
        if (!(view.getContext() instanceof Activity)) {
            return true;
        }
        boolean canSlide = true;
        Activity activity = (Activity) view.getContext();
        if(ScreenUtils.isInMultiWindow(activity)) {
            return true;
        }
        //如果在  或者<statusBarHeight高度的点击区域，，则认为是系统响应点击
        //或者底部禁止按键虚位所在的区域
        if (y <= StatusBarUtils.getStatusBarHeight()) {
            //系统状态栏的区域,拦截
            canSlide = false;
        } else if (ScreenUtils.isLandscapeScreen(activity)) {
            // In landscape the navigation bar is taken to be on the right, so touches within its
            // height of the view's right edge are left to the system.
            if (x >= view.getWidth() - ImmersiveUtils.getNavigationBarHeight((Activity) view.getContext())) {
                //手势区
                canSlide = false;
            }
        } else {
            // In portrait, a band at the bottom of the screen as tall as the navigation bar is
            // left to the system.
            if (y >= ScreenUtils.getScreenHeight() - ImmersiveUtils.getNavigationBarHeight((Activity) view.getContext())) {
                //手势区
                canSlide = false;
            }
        }
        return canSlide;
    }

    private float calcSeekStep(float x, float y) {
        float direction;
        long durationTime = controller.getDuration();
        // x only picks the direction: a positive value seeks forward, and zero or a negative value
        // seeks backward.
        if (x > 0) {
            direction = 1000;
        } else {
            direction = -1000;
        }

        // The step is |y|/100 seconds, at least 1 and at most the duration in whole minutes: for a
        // 10-minute video, y = 350 gives 3500 ms and y = 2000 is capped at 10000 ms.
        durationTime = Math.max(durationTime / 1000 / 60, 1);
        float seek = Math.min(Math.max(1, Math.abs(y / 100f)), durationTime) * direction;
        return seek;
    }
}

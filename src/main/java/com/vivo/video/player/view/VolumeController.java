/*
 * Steps the media stream volume up or down and shows the new level as a percentage on a
 * PlayerProgressView, which hides itself one second after the last change. Each step cancels the
 * pending hide and posts it again, so rapid presses keep the bar visible until they stop.
 * computeVolume derives the target from the current stream volume and clamps it to the range
 * 0..max before it is applied.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;

/**
 * 视频音量实现类
 */
public class VolumeController {
     private AudioManager  audioManager;
     private PlayerProgressView progressView;
     /**
      * Binds to the Looper of the thread that constructs this controller, so hideRunnable runs on
      * that thread.
      */
     private Handler handler = new Handler();
     private Runnable hideRunnable = new Runnable() {
          @Override
          public void run() {
               if (progressView != null) {
                    progressView.setVisibility(View.GONE);
               }
          }
     };

     public VolumeController(PlayerProgressView progressView, Context context) {
          this.progressView = progressView;
          audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
     }


     /**
      * 音量减小
      */
     public void volumeDown() {
          if (handler != null) {
               handler.removeCallbacks(hideRunnable);
               handler.postDelayed(hideRunnable, 1000);
          }
          int volume = computeVolume(false);
          progressView.setVisibility(View.VISIBLE);
          // The percentage comes from the clamped target with integer division: volume 7 of max 15
          // gives 700 / 15 = 46.
          progressView.setProgress(volume * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
          // Flags 0 means the system volume UI is not shown, so the bar above is the only
          // feedback.
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
     }

     /**
      * 音量增加
      */
     public void volumeUp() {
          if (handler != null) {
               handler.removeCallbacks(hideRunnable);
               handler.postDelayed(hideRunnable, 1000);
          }
          int volume = computeVolume(true);
          progressView.setVisibility(View.VISIBLE);
          progressView.setProgress(volume * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
     }


     /**
      * 音量计算
      */
     public int computeVolume(boolean up) {
          int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
          // Integer step: max 15 gives 1, max 30 gives 2, and a max below 15 still steps by 1.
          int adjust = Math.max(1, maxVolume / 15);
          if (!up) {
               adjust = -adjust;
          }
          int result = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + adjust;
          // For example, current 14 with max 15 stepping up gives 15, and current 0 stepping down
          // gives -1, which is clamped to 0.
          if (result < 0) {
               result = 0;
          } else if (result > maxVolume) {
               result = maxVolume;
          }
          return result;
     }
}

/*
 * Reads and sets the music stream volume through one AudioManager, fetched once when the class
 * loads. If that service is unavailable, the getters return 0 and setVolume does nothing.
 */
package com.vivo.video.player.utils;

import android.content.Context;
import android.media.AudioManager;

import com.vivo.video.baselibrary.GlobalContext;

public class VolumeUtils {

    private static AudioManager audioManager;

    static {
        audioManager = (AudioManager) GlobalContext.getContext().getSystemService(Context.AUDIO_SERVICE);
    }


    public static int getVolume() {
        if (audioManager == null) {
            return 0;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume() {
        if (audioManager == null) {
            return 0;
        }
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(int value) {
        if (audioManager == null) {
            return;
        }
        // Flag 0 changes the volume without showing system UI or playing a sound. The value is in
        // the stream's own steps, from 0 to getMaxVolume().
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
    }

}

package com.vivo.browser.utils;

import android.content.Context;
import android.media.AudioManager;

/** Music-stream volume steps for the video pages' volume keys. */
public class VolumeUtils {

    /** The music volume one step up (or down), clamped to the stream's range. */
    public static int calculateVolume(Context context, boolean up) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return 0;
        }
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int cur = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        return Math.max(0, Math.min(max, cur + (up ? 1 : -1)));
    }

    /** Same as calculateVolume. */
    public static int getNextVolume(Context context, boolean up) {
        return calculateVolume(context, up);
    }
}

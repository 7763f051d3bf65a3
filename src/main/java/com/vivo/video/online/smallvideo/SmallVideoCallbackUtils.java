/*
 * Static notify helpers for a SmallVideoLoadCallback; both bodies are empty, so calls have no
 * effect.
 */
package com.vivo.video.online.smallvideo;

import java.util.List;

public abstract class SmallVideoCallbackUtils {

    public static void notifyLoadState(SmallVideoLoadCallback callback, int state) {
    }

    public static void notifyListLoaded(SmallVideoLoadCallback callback, List videos, int loadType) {
    }

}

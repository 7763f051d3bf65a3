/*
 * Keeps an in-memory map, for the life of the process, from videoId to a cloned PlayerBean. It
 * carries one value per video across bean instances, and that value is stored in and restored to
 * the bean's quality field. The map is unsynchronized, which is why both methods carry the
 * @MainThread contract.
 */
package com.vivo.video.player.progress;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.video.player.PlayerBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录播放进度
 */

public class PlayerProgressCache {
    private static Map<String, PlayerBean> cache = new HashMap<>();

    @MainThread
    public static void saveProgress(@NonNull PlayerBean playerBean, int progress) {
        if (playerBean == null) return;

        // Caches the result of clone() rather than the caller's bean; if clone() returns null,
        // nothing is stored.
        PlayerBean cachedPlayerBean = (PlayerBean) playerBean.clone();
        if (cachedPlayerBean != null) {
            cachedPlayerBean.quality = progress;
            cache.put(playerBean.videoId, cachedPlayerBean);
        }
    }

    @MainThread
    public static PlayerBean restoreProgress(@NonNull PlayerBean playerBean) {
        if (playerBean == null || TextUtils.isEmpty(playerBean.videoId)) return playerBean;

        String videoId = playerBean.videoId;
        // On a hit, copies the cached value into the caller's bean and caches a clone of that bean
        // again, so the entry reflects the bean's latest fields.
        if (cache.containsKey(videoId)) {
            int quality = cache.get(videoId).quality;
            playerBean.quality = quality;
            saveProgress(playerBean, quality);
        }

        return playerBean;
    }
}

/*
 * Process-wide singleton that holds a MediaConfig loaded from preferences and answers per-position
 * item offsets from it. The instance is created through a holder class on the first getInstance
 * call, which also records createTime. refreshCache must run before getAdItems, and before
 * getCache returns anything but null, since the cache starts null.
 */
package com.vivo.adsdk.common.report;

import android.text.TextUtils;

import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.ads.config.PositionConfig.ItemOffset;

import java.util.List;

public class AdSessionManager {
    private MediaConfig cache;
    private long createTime = 0;
    private boolean loaded = false;
    private boolean active = false;
    private String sessionId;

    private AdSessionManager() {
        createTime = System.currentTimeMillis();
    }

    private static class SessionHolder {
        private static final AdSessionManager instance = new AdSessionManager();
    }

    public static AdSessionManager getInstance() {
        return SessionHolder.instance;
    }

    /**
     * Reloads from preferences on every call; an empty mediaId keeps whatever was loaded, and a
     * different non-empty one clears the config and rebinds it to the new id.
     */
    public void refreshCache(String mediaId) {
        cache = new MediaConfig();
        cache.loadFromPreferences();

        if (TextUtils.isEmpty(mediaId))
            return;
        if (!mediaId.equals(cache.getMediaId())) {
            cache.clear();
            cache.setMediaId(mediaId);
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public MediaConfig getCache() {
        return cache;
    }

    /**
     * Returns null when the position has no config, and reads cache directly, so refreshCache must
     * already have run.
     */
    public List<ItemOffset> getAdItems(String positionId) {
        PositionConfig positionConfig = cache.getPositionConfig(positionId);
        return positionConfig!=null?positionConfig.getItemOffsets():null;
    }


    public String getSessionId() {
        return sessionId;
    }

    /**
     * True only for a non-null, non-empty sessionId.
     */
    public boolean hasSessionId(){
        return !TextUtils.isEmpty(sessionId);
    }



}

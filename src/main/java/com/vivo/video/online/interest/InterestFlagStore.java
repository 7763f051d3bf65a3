/*
 * Process-wide map from up id to the last follow state. InterestController writes it after each
 * confirmed follow or unfollow.
 */
package com.vivo.video.online.interest;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储上传关注flag到内存缓存，供整个进程查询
 */
public class InterestFlagStore {
    private static InterestFlagStore instance;

    public static InterestFlagStore getInstance() {
        if (instance == null) {
            synchronized (InterestFlagStore.class) {
                if (instance == null) {
                    instance = new InterestFlagStore();
                }
            }
        }
        return instance;
    }

    private Map<String, Boolean> flags;

    private InterestFlagStore() {
        flags = new HashMap<>();
    }

    public void setFlag(String id, boolean state) {
        if (flags == null) {
            return;
        }

        flags.put(id, state);
    }

    /**
     * Tells apart an id that was never recorded from one recorded as unfollowed, which getFlag
     * reports the same way.
     */
    public boolean hasFlag(String id) {
        if (flags == null) {
            return false;
        }

        return flags.containsKey(id);
    }

    /**
     * An unknown id reads as false, as if it were unfollowed.
     */
    public boolean getFlag(String id) {
        if (flags == null) {
            return false;
        }

        if (flags.containsKey(id)) {
            return flags.get(id);
        }

        return false;
    }
}

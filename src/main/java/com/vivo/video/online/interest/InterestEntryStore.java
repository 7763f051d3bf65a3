/*
 * Process-wide store of InterestEntry records keyed by string, created lazily with double-checked
 * locking. save() updates an existing entry in place or creates one, setting state and source.
 */
package com.vivo.video.online.interest;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存关注信息项
 */
public class InterestEntryStore {
    private static InterestEntryStore instance;

    public static InterestEntryStore getInstance() {
        if (instance == null) {
            synchronized (InterestEntryStore.class) {
                if (instance == null) {
                    instance = new InterestEntryStore();
                }
            }
        }
        return instance;
    }

    private Map<String, InterestEntry> entries;

    private InterestEntryStore() {
        entries = new HashMap<>();
    }

    /**
     * Repeated saves for one key reuse the same object, so references held by callers see the new
     * state and source; likedCount is untouched.
     */
    public void save(String key, int state, int source) {
        if (entries == null) {
            return;
        }

        InterestEntry entry;
        if (contains(key)) {
            entry = get(key);
        } else {
            entry = new InterestEntry();
            entry.key = key;
        }
        entry.state = state;
        entry.source = source;

        entries.put(key, entry);
    }

    public boolean contains(String key) {
        if (entries == null) {
            return false;
        }

        return entries.containsKey(key);
    }

    /**
     * Returns null both for an absent key and for a key mapped to null.
     */
    public InterestEntry get(String key) {
        if (entries == null) {
            return null;
        }

        if (entries.containsKey(key)) {
            return entries.get(key);
        }

        return null;
    }
}

/*
 * Keeps comment drafts in memory through one process-wide instance that is created eagerly, keyed
 * by a string the caller chooses. Drafts are stored trimmed and are lost when the process ends.
 */
package com.vivo.browser.feeds.hotnews.comment;

import android.support.annotation.NonNull;

import com.vivo.android.base.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentDraftManager {

    private Map<String, String> drafts;
    private static CommentDraftManager instance = new CommentDraftManager();

    private CommentDraftManager() {
        drafts = new HashMap<>();
    }

    public static CommentDraftManager getInstance() {
        return instance;
    }


    public String getDraft(@NonNull String key) {
        LogUtils.i("CommentDraftBoxManager", "Get draft: " + key);
        return drafts.get(key);
    }

    public boolean hasDraft(@NonNull String key) {
        return drafts.get(key) != null;
    }

    public void clearDraft() {
        LogUtils.i("CommentDraftBoxManager", "Clear draft.");
        drafts.clear();
    }

    /**
     * A null or blank draft wipes every stored draft, not only the one under this key. Otherwise
     * the trimmed text replaces any earlier draft under the key, so "  hi " is stored as "hi".
     */
    public void saveDraft(@NonNull String key, String draft) {
        LogUtils.i("CommentDraftBoxManager", "Insert draft: " + key + " ; " + draft);
        if (draft == null) {
            clearDraft();
            return;
        }

        draft = draft.trim();
        if (draft.length() <= 0) {
            clearDraft();
            return;
        }
        drafts.put(key, draft);
    }

}

/*
 * Keeps unsent comment text in memory, keyed by caller-chosen strings, in one eagerly created
 * instance. Drafts last only as long as the process, and clear removes every key at once.
 */
package vivo.comment.draft;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class DraftBoxManager {
    private static DraftBoxManager ourInstance = new DraftBoxManager();
    private Map<String, String> drafts = new HashMap<>();

    public static DraftBoxManager getInstance() {
        return ourInstance;
    }

    private DraftBoxManager() {
    }

    public String getDraft(@NonNull String key) {
        Logger.log("CommentDraftBoxManager", "Get draft: " + key);
        return drafts.get(key);
    }

    public boolean hasDraft(@NonNull String key) {
        // True only for stored content, since saveDraft never keeps null or blank text.
        return drafts.get(key) != null;
    }

    public void clear() {
        Logger.log("CommentDraftBoxManager", "Clear draft.");
        drafts.clear();
    }

    /**
     * Stores the trimmed text, and removes the key instead when the text is null or only
     * whitespace, so hasDraft reports real content only. Example: "  hi " is saved as "hi", while
     * "   " deletes any earlier draft under that key.
     */
    public void saveDraft(@NonNull String key, String text) {
        Logger.log("CommentDraftBoxManager", "Insert draft: " + key + " ; " + text);
        if (text == null) {
            drafts.remove(key);
            return;
        }

        String temp = text.trim();
        if (temp.length() <= 0) {
            drafts.remove(key);
            return;
        }
        drafts.put(key, temp);
    }

}

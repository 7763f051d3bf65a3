/*
 * Provides one lazily created, process-wide host that forwards the enabled check and
 * initialization to a held comment feature. When no feature is held, isEnabled reports false and
 * init does nothing, so callers can use either method without checking first.
 */
package vivo.comment;

import android.content.Context;

public class CommentFeatureManager implements CommentFeatureHost {
    private static CommentFeatureManager sInstance;

    /**
     * Builds the instance on first use; the second null check inside the class lock stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static CommentFeatureManager getInstance() {
        if (sInstance == null) {
            synchronized (CommentFeatureManager.class) {
                if (sInstance == null) {
                    sInstance = new CommentFeatureManager();
                }
            }
        }
        return sInstance;
    }

    private CommentFeature feature;

    @Override
    public boolean isEnabled() {
        if (feature != null) return feature.isEnabled();
        return false;
    }

    @Override
    public void init(Context context) {
        if (feature != null) feature.init(context);
    }
}

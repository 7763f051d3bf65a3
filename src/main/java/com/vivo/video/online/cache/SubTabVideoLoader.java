/*
 * Lazily created single loader pinned to category 90021 with no subject id, so its cache and
 * refresh-count keys are "90021", the same entries TabVideoLoader uses.
 */
package com.vivo.video.online.cache;

public class SubTabVideoLoader extends SmallVideoDataLoader {
    private static volatile SubTabVideoLoader instance;

    public static SubTabVideoLoader getInstance() {
        if (instance == null) {
            synchronized (SubTabVideoLoader.class) {
                if (instance == null) {
                    instance = new SubTabVideoLoader();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getCategoryId() {
        return 90021;
    }
}

/*
 * Lazily created single loader pinned to category 90021; with no subject id it reads and writes
 * the "90021" entries it shares with SubTabVideoLoader.
 */
package com.vivo.video.online.cache;

public class TabVideoLoader extends SmallVideoDataLoader {
    private static volatile TabVideoLoader instance;

    public static TabVideoLoader getInstance() {
        if (instance == null) {
            synchronized (TabVideoLoader.class) {
                if (instance == null) {
                    instance = new TabVideoLoader();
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

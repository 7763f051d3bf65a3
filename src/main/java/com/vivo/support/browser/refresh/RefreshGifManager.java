/*
 * Holds one shared instance, created eagerly when the class loads, whose footer GIF path is read
 * through a getter.
 */
package com.vivo.support.browser.refresh;

public class RefreshGifManager {

    private static final RefreshGifManager INSTANCE = new RefreshGifManager();

    public static RefreshGifManager getInstance() {
        return INSTANCE;
    }
    private String footerGifPath;

    public String getFooterGifPath() {
        return footerGifPath;
    }
}

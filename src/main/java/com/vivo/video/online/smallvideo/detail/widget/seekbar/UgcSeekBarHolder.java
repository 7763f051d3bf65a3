/*
 * Lazily created process-wide singleton holding one UgcSeekBarRelativeLayout reference for other
 * code to reach; getInstance is synchronized, while the setter and getter are not.
 */
package com.vivo.video.online.smallvideo.detail.widget.seekbar;

public class UgcSeekBarHolder {

    private static UgcSeekBarHolder INSTANCE = null;
    private UgcSeekBarRelativeLayout ugcSeekBarLayout;

    public static synchronized UgcSeekBarHolder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UgcSeekBarHolder();
        }
        return INSTANCE;
    }

    public void setUgcSeekBarLayout(UgcSeekBarRelativeLayout ugcSeekBarLayout) {
        this.ugcSeekBarLayout = ugcSeekBarLayout;
    }

    public UgcSeekBarRelativeLayout getUgcSeekBarLayout() {
        return ugcSeekBarLayout;
    }

}

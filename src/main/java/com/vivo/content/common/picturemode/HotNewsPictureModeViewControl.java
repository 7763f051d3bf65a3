package com.vivo.content.common.picturemode;

public class HotNewsPictureModeViewControl {
    public HotNewsPictureModeViewControl() {
    }

    public HotNewsPictureModeViewControl(com.vivo.news.picturemode.HotNewsPictureModeHost arg0, com.vivo.news.picturemode.PictureModeImageLoader arg1) {
    }

    public boolean setData(java.util.List<java.lang.String> arg0, int arg1, boolean arg2, java.lang.String arg3) {
        return false;
    }

    public void show(int arg0, android.graphics.Rect arg1, int arg2, int arg3) {
    }

    private boolean pictureModeEnabled = true;

    /** The loader's picture-mode switch changed (see PictureModeLoader.ChangeListener). */
    void onPictureModeChanged(boolean enabled) {
        pictureModeEnabled = enabled;
        if (!enabled && showing) {
            release();
        }
    }

    public boolean isPictureModeEnabled() {
        return pictureModeEnabled;
    }

    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void release() {
        showing = false;
    }

    public void handleBackPressed() {
    }
}

package com.vivo.content.common.picturemode;

import com.bumptech.glide.Glide;

/**
 * The news app's picture viewer: save results come back through HotNewsPictureModeViewControl$1,
 * and the picture's bytes are fetched again right before the save prompt so the saved file is the
 * one on screen.
 */
public class HotNewsPictureModeViewControl extends PictureModeViewControl {

    public HotNewsPictureModeViewControl(PictureModeHost host, PictureModeLoader loader) {
        super(host, loader);
        setSaveListener(new HotNewsPictureModeViewControl$1(this));
    }

    /**
     * Called by HotNewsPictureModeViewControl$1 with the save result.
     */
    static void access$4700(HotNewsPictureModeViewControl control, boolean enable) {
        control.onSaveResult(enable);
    }

    @Override
    protected void cachePicture(String url) {
        Glide.with(host.getActivity()).as(byte[].class).load(url).into(new HotNewsPictureModeViewControl$12(this, url));
    }

    @Override
    public void onLongPress() {
        String url = getCurrentUrl();
        Glide.with(host.getActivity()).as(byte[].class).load(url).into(new HotNewsPictureModeViewControl$15(this, url));
        super.onLongPress();
    }
}

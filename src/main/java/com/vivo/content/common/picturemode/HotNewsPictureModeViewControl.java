package com.vivo.content.common.picturemode;

import com.bumptech.glide.Glide;

/**
 * The news app's picture viewer: save results come back through HotNewsPictureSaveListener,
 * and the picture's bytes are fetched again right before the save prompt so the saved file is the
 * one on screen.
 */
public class HotNewsPictureModeViewControl extends PictureModeViewControl {

    public HotNewsPictureModeViewControl(PictureModeHost host, PictureModeLoader loader) {
        super(host, loader);
        setSaveListener(new HotNewsPictureSaveListener(this));
    }

    /**
     * Called by HotNewsPictureSaveListener with the save result.
     */
    static void forwardSaveResult(HotNewsPictureModeViewControl control, boolean enable) {
        control.onSaveResult(enable);
    }

    @Override
    protected void cachePicture(String url) {
        Glide.with(host.getActivity()).as(byte[].class).load(url).into(new HotNewsPictureCacheTarget(this, url));
    }

    @Override
    public void onLongPress() {
        String url = getCurrentUrl();
        Glide.with(host.getActivity()).as(byte[].class).load(url).into(new HotNewsLongPressPictureTarget(this, url));
        super.onLongPress();
    }
}

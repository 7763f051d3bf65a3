package com.vivo.content.common.picturemode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.browser.feeds.R;
import com.vivo.content.common.uikit.widget.photoview.PhotoView;

/**
 * One page of the picture gallery: a zoomable picture and a tip shown when it cannot be loaded.
 * This plain page loads its picture itself through Glide; PicModeItemView loads through the
 * host's PictureModeLoader and shows a spinner meanwhile.
 */
public class PicModeItem {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected Context context;
    protected boolean inited;
    protected boolean enableZoom;
    protected View itemView;
    protected PhotoView photoView;
    private TextView tipView;
    /**
     * null until a result arrives, then whether the picture loaded.
     */
    private Boolean loaded;

    public void init(Context c, boolean enableZoom) {
        this.enableZoom = enableZoom;
        context = c;
        inited = true;
        itemView = View.inflate(c, R.layout.hotnews_pic_mode_item_layout, null);
        photoView = (PhotoView) itemView.findViewById(R.id.photoview);
        tipView = (TextView) itemView.findViewById(R.id.tv);
        itemView.findViewById(R.id.progress).setVisibility(View.GONE);
    }

    public PhotoView getPhotoView() {
        return photoView;
    }

    public TextView getTipView() {
        return tipView;
    }

    public View getItemView() {
        return itemView;
    }

    public Boolean isLoaded() {
        return loaded != null && loaded;
    }

    public void resetLoaded() {
        loaded = null;
    }

    public void startLoading(boolean immediate) {
        if (!inited) {
            return;
        }
        tipView.setVisibility(View.GONE);
    }

    public void stopLoadingForError() {
        loaded = false;
        if (!inited) {
            return;
        }
        photoView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.VISIBLE);
    }

    public void loadImage(String url) {
        if (!inited) {
            return;
        }
        if (url == null || url.isEmpty()) {
            stopLoadingForError();
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new PicModeItem$1(this, url));
    }

    /**
     * PicModeItem$1 hands the decoded picture back here.
     */
    void onBitmapLoaded(String url, Bitmap bitmap) {
        if (!inited) {
            return;
        }
        loaded = true;
        photoView.setImageBitmap(bitmap);
        photoView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}

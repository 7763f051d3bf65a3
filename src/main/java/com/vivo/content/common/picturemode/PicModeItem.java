package com.vivo.content.common.picturemode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.browser.feeds.R;
import com.vivo.content.common.uikit.widget.photoview.PhotoView;

/**
 * One page of the picture gallery: a zoomable photo view and a "failed" tip. This plain item
 * (used by the browser app) loads the picture with Glide and shows no spinner; PicModeItemView
 * adds the loading animation and the news app's loader.
 *
 * <p>Nothing works before init; the view getters return null until then.
 */
public class PicModeItem {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected Context context;
    protected boolean inited;
    protected boolean enableZoom;
    protected View itemView;
    protected PhotoView photoView;
    protected TextView tipView;

    private Boolean loadedState;
    private boolean loadingState;

    public void init(Context c, boolean enableZoom) {
        this.enableZoom = enableZoom;
        context = c;
        inited = true;
        itemView = View.inflate(c, R.layout.hotnews_pic_mode_item_layout, null);
        photoView = (PhotoView) itemView.findViewById(R.id.photoview);
        tipView = (TextView) itemView.findViewById(R.id.tv);
        View progress = itemView.findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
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

    /** True once the picture is shown; false before and after a failure. */
    public Boolean isLoaded() {
        return loadedState != null && loadedState;
    }

    public boolean isLoading() {
        return loadingState;
    }

    public void resetLoaded() {
        loadedState = null;
    }

    /** Marks the item as loading; the plain item has no spinner to show. */
    public void startLoading(boolean immediate) {
        if (inited) {
            loadingState = true;
        }
    }

    /** Shows the failure tip instead of the picture. */
    public void stopLoadingForError() {
        loadedState = false;
        loadingState = false;
        if (!inited) {
            return;
        }
        photoView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.VISIBLE);
    }

    /** Loads the picture at url into the photo view; an empty url fails at once. */
    public void loadImage(String url) {
        if (!inited) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            stopLoadingForError();
            return;
        }
        startLoading(true);
        Glide.with(context).asBitmap().load(url).into(new PicModeItemBitmapTarget(this, url));
    }

    /** Called by the Glide target when the bitmap for url arrived. */
    void onBitmapLoaded(String url, Bitmap bitmap) {
        if (!inited) {
            return;
        }
        loadedState = true;
        loadingState = false;
        photoView.setImageBitmap(bitmap);
        photoView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
    }

    /** Drops pending work; the item can no longer be shown afterwards. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (inited && context != null) {
            try {
                Glide.with(context).clear(photoView);
            } catch (IllegalArgumentException ignored) {
                // the activity is already destroyed
            }
        }
    }
}

/*
 * Builds the avatar crop panel by stacking a draggable, pinch-zoomable image view under the
 * circular mask view, both filling this layout. Images arrive either as a Drawable, applied at
 * once, or as a content path, decoded off the main thread. getClipBitmap returns the region the
 * image view cuts out under the mask's circle.
 */
package com.vivo.news.mine.account.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.baseutils.BitmapUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.mine.R;

/**
 * 上传头像裁剪面板
 *
 */
public class ClipImageLayout extends RelativeLayout {
    public ClipZoomImageView zoomImageView;
    private ClipImageBorderView borderView;
    private int horizontalPadding;

    public ClipImageLayout(Context context) {
        super(context);
        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);
        LayoutParams widthLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(zoomImageView, widthLayoutParams);
        // Added second, so it draws above the image and the circle shows over it.
        this.addView(borderView, widthLayoutParams);
        // Side gap that leaves a crop width of twice the radius when the layout spans the display,
        // e.g. a 1080 px display and a 400 px radius give (1080 - 800) / 2 = 140 px. It is taken
        // from the display width, not this layout's measured width.
        horizontalPadding = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.clip_image_radius) * 2) / 2;
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);
        LayoutParams widthLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(zoomImageView, widthLayoutParams);
        this.addView(borderView, widthLayoutParams);
        horizontalPadding = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.clip_image_radius) * 2) / 2;
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    public void setImageDrawable(Drawable drawable) {
        zoomImageView.setImageDrawable(drawable);
    }

    public void setImageDrawable(final String path) {
        // Decoding runs on a worker thread, and the bitmap reaches the image view only through a
        // task posted to the main thread, where views must be touched.
        ThreadUtils.postToWorker(ThreadUtils.newTask("ClipImageLayout", new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure in parsing the path, reading or decoding lands in the catch
                    // below, and the image view keeps its previous image.
                    final Bitmap bitmap = BitmapUtils.rotateBitmap(BitmapUtils.getBitmapFromUri(getContext(), getContext().getContentResolver(), Uri.parse(path)), 0);
                    ThreadUtils.postToMain(ThreadUtils.newTask("ClipImageLayout", new Runnable() {
                        @Override
                        public void run() {
                            if (zoomImageView != null) {
                                zoomImageView.setImageBitmap(bitmap);
                            }
                        }
                    }));
                } catch (Exception e) {
                    // Only the exception message is logged; the caller gets no signal that loading
                    // failed.
                    LogUtils2.warn("ClipImageLayout", e.getMessage());
                }
            }
        }));
    }

    public void setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
    }

    public Bitmap getClipBitmap() {
        // Delegates to the image view, which crops from whatever it currently draws.
        return zoomImageView.getClipBitmap();
    }
}

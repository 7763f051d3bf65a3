/*
 * Rounds the corners of images shown by the image loader. display wraps each loaded bitmap in a
 * RoundCornerBitmapDisplayer, passes it the target ImageView's scale type, and fades the view in
 * for network loads when a fade duration is set. The bitmap drawable maps its picture into its
 * current bounds with a shader matrix on every draw, then paints one rounded rectangle. The colour
 * drawable paints the same shape filled with a single colour. Radius and bitmap are fixed at
 * construction; only the scale type and target view can change afterwards.
 */
package com.vivo.browser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows feed card images with rounded corners: the displayer the image loader uses, the rounded
 * bitmap drawable it sets, and the rounded colour placeholder.
 */
public class RoundCornerDrawable implements BitmapDisplayer {
    private final int cornerRadius;
    private final int fromMode;
    private final int fadeDuration;

    public RoundCornerDrawable(int cornerRadius, int fromMode, int fadeDuration) {
        this.cornerRadius = cornerRadius;
        this.fromMode = fromMode;
        this.fadeDuration = fadeDuration;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // A new drawable is made per bitmap, because the shader and scale type belong to that one
        // picture.
        RoundCornerBitmapDisplayer drawable = new RoundCornerBitmapDisplayer(bitmap, cornerRadius, fromMode);
        // A wrapped view that is not an ImageView still gets the drawable, but with the default
        // CENTER_CROP scaling and no fade.
        if (imageAware.getWrappedView() instanceof ImageView) {
            ImageView view = (ImageView) imageAware.getWrappedView();
            drawable.setTargetView(view);
            drawable.setScaleType(view.getScaleType());
            // Only network loads fade, so pictures coming from a cache appear at once, and a
            // fadeDuration of 0 or less turns fading off. The view's alpha goes from 0 to 1 over
            // fadeDuration milliseconds.
            if (loadedFrom == LoadedFrom.NETWORK && fadeDuration > 0) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(fadeDuration).start();
            }
        }
        imageAware.setImageDrawable(drawable);
    }

    /** A bitmap drawn centre-cropped into a rounded rectangle; with no size of its own it fills its view, unscaled. */
    public static class RoundCornerBitmapDisplayer extends Drawable {
        private final Bitmap bitmap;
        private final float radius;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        /**
         * Every scale type other than FIT_XY is drawn as a centre-crop.
         */
        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        private ImageView targetView;

        public RoundCornerBitmapDisplayer(Bitmap bitmap, int radius, int fromMode) {
            this.bitmap = bitmap;
            this.radius = radius;
            // CLAMP repeats the edge pixels beyond the picture, but centre-crop scaling makes the
            // picture cover the bounds, so those pixels are not seen.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

        public void setTargetView(ImageView targetView) {
            this.targetView = targetView;
        }

        public void setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }

        @Override
        public void draw(Canvas canvas) {
            // Bounds are read on each draw, so the drawable follows whatever size its view gives
            // it.
            rect.set(getBounds());
            // Nothing is drawn for empty bounds or a zero-sized bitmap, which also keeps the
            // divisions below from dividing by zero.
            if (rect.isEmpty() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                return;
            }
            Matrix matrix = new Matrix();
            // Centre-crop takes the larger ratio so the picture covers both axes. For a 200x100
            // bitmap in 100x100 bounds, scale is max(0.5, 1) = 1 and the x shift is (100 - 200) /
            // 2 = -50, so the middle of the picture shows.
            float scale = scaleType == ImageView.ScaleType.FIT_XY ? 1f
                    : Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
            if (scaleType == ImageView.ScaleType.FIT_XY) {
                // FIT_XY scales each axis on its own with no centring, so the picture can be
                // distorted.
                matrix.setScale(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
            } else {
                matrix.setScale(scale, scale);
                matrix.postTranslate((rect.width() - bitmap.getWidth() * scale) / 2f,
                        (rect.height() - bitmap.getHeight() * scale) / 2f);
            }
            // The shift to the bounds' top-left comes last, after scaling and centring, because
            // the shader maps into canvas coordinates.
            matrix.postTranslate(rect.left, rect.top);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Rounded corners leave transparent pixels, so the drawable reports itself as
            // translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** A rounded rectangle of one colour, the placeholder of a card image. */
    public static class RoundCornerBitmapDrawable extends Drawable {
        private final float radius;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        public RoundCornerBitmapDrawable(int color, int radius, int fromMode) {
            this.radius = radius;
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            rect.set(getBounds());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

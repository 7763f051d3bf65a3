/*
 * A Glide bitmap transformation that redraws the source bitmap into a pooled bitmap of the same
 * size, keeping only a rounded rectangle with the fixed pixel radius. equals, hashCode and the
 * disk cache key are all built from the radius, so two instances with the same radius count as the
 * same transformation for caching.
 */
package com.vivo.video.baselibrary.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws the image with round corners of the given radius in pixels.
 */
public class RoundCornerTransformation extends BitmapTransformation {

    private static final String ID = "com.vivo.video.baselibrary.imageloader.RoundCornerTransformation";

    private final float radius;

    public RoundCornerTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // getConfig can return null for some bitmaps, and the pool needs a config, so ARGB_8888 is
        // used then.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The result has the source's size; outWidth and outHeight are not used here.
        Bitmap result = pool.get(width, height, config);
        // Marked as having alpha so that the corner areas left undrawn outside the rounded
        // rectangle show as see-through.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle covers the whole bitmap, so a 200x100 source with radius 16 keeps
        // everything except four 16-pixel corner arcs.
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The radius is compared with ==, so 8f and 8.0f count as the same transformation.
        return o instanceof RoundCornerTransformation && ((RoundCornerTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by the radius as a float, for example ID + "12.0" for radius
        // 12, so each radius gets its own disk cache entries.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}

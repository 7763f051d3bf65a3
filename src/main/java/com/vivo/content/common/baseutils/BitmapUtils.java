/*
 * Decodes an image from a Uri into a bitmap that is downsampled toward the screen size and turned
 * upright using its EXIF orientation, and offers helpers to rotate, scale and rasterize drawables.
 * getBitmapFromUri reads the Uri twice: first a bounds-only pass for the dimensions, then a full
 * decode with the computed sample size. In between it resolves a file path through
 * getFilePathByUri so getExifRotation can read the orientation tag, and rotateBitmap applies that
 * tag. Failures are logged and give null rather than an exception, except for a call made on the
 * main thread.
 */
package com.vivo.content.common.baseutils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Throws a plain Exception when called on the main thread. Returns null for a null resolver or
     * Uri, for a stream the decoder cannot size, or when any later step throws, which is logged
     * and swallowed.
     */
    @Nullable
    public static Bitmap getBitmapFromUri(Context context, ContentResolver contentResolver, Uri uri) throws Exception {
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            throw new Exception("BitmapUtils getBitmapFromUri can't run in UI thread!");
        }

        if (contentResolver == null || uri == null) {
            return null;
        }

        InputStream inputStream1 = null;
        InputStream inputStream2 = null;
        //为了获取到图片的宽高
        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        outOptions.inDither = true;
        outOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; both stay
        // -1 when the stream is not a decodable image.
        outOptions.inJustDecodeBounds = true;

        Bitmap bitmap = null;

        try {
            inputStream1 = contentResolver.openInputStream(uri);
            BitmapFactory.decodeStream(inputStream1, null, outOptions);

            int imgWidth = outOptions.outWidth;
            int imgHeight = outOptions.outHeight;
            if (imgWidth == -1 || imgHeight == -1) {
                return null;
            }
            float screenHeight = ScreenUtils.getScreenHeight(context);
            float screenWidth = ScreenUtils.getScreenWidth(context);
            // Sample size comes from the longer side: a 4000x3000 image on a screen 1080 wide
            // gives (int)(4000/1080) = 3, while 3000x4000 on a screen 2340 high gives (int)1.7 =
            // 1. The decoder rounds inSampleSize down to a power of two, so 3 acts as 2.
            int be = 1;
            if (imgWidth >= imgHeight && imgWidth >= screenWidth) {
                be = (int) ((float) imgWidth / screenWidth);
            } else if (imgWidth < imgHeight && imgHeight > screenHeight) {
                be = (int) ((float) imgHeight / screenHeight);
            }

            // Keeps the sample size at least 1 whatever the screen values are.
            if (be <= 0) {
                be = 1;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = be;
            options.inDither = true;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            //reset
            inputStream2 = contentResolver.openInputStream(uri);
            // Rotation is read from a file path, not from the stream; it is 0 whenever no readable
            // path or EXIF data is found.
            int rotateDegree = BitmapUtils.getExifRotation(BitmapUtils.getFilePathByUri(contentResolver, uri));
            if (rotateDegree != 0) {
                Bitmap rowBitmap = BitmapFactory.decodeStream(inputStream2, null, options);
                // rotateBitmap recycles the unrotated decode when it returns a new bitmap, so only
                // the returned one may be used.
                bitmap = BitmapUtils.rotateBitmap(rowBitmap, rotateDegree);
            } else {
                bitmap = BitmapFactory.decodeStream(inputStream2, null, options);
            }
        } catch (Exception e) {
            VivoLog.logError("BitmapUtils", "getBitmapFromUri fail" + e);
        } finally {
            // Both streams are closed here, including after the early return for an undecodable
            // image.
            IoUtils.close(inputStream1);
            IoUtils.close(inputStream2);
        }
        return bitmap;
    }

    /**
     * For content and android.resource Uris this queries the _data column of the first row; for
     * file Uris it takes the Uri's path. It returns "" for any other scheme, a null Uri or
     * resolver, or a failed query, and null when the column value itself is null.
     */
    @Nullable
    private static String getFilePathByUri(ContentResolver contentResolver, Uri uri) {
        if (uri == null) return "";
        String path = "";
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            if (contentResolver == null) return "";
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(uri, new String[]{"_data"}, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (Exception e) {
                VivoLog.logError("BitmapUtils", "getFilePathByUri fail " + e);
            } finally {
                IoUtils.close(cursor);
            }
        } else if ("file".equals(scheme)) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Every other value gives 0,
     * including mirrored orientations, a missing tag (read as normal) and a file ExifInterface
     * cannot open.
     */
    public static int getExifRotation(String filePath) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            return 0;
        }

        int result = 0;
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                result = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                result = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                result = 270;
                break;
        }
        return result;
    }

    /**
     * Rotates through a filtered Matrix. The source is recycled only when a different bitmap comes
     * back, so callers must not use the argument afterwards. For 0 degrees createBitmap can return
     * the source itself, which is then kept.
     */
    @Nullable
    public static Bitmap rotateBitmap(Bitmap originalBitmap, int rotateDegree) {
        if (originalBitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        if (resultBitmap == null) {
            resultBitmap = originalBitmap;
        }
        if (resultBitmap != originalBitmap) {
            originalBitmap.recycle();
        }
        return resultBitmap;
    }

    /**
     * Draws the drawable at its intrinsic size onto a new bitmap. Returns null for a null
     * drawable, for a width or height of 0 or less (a ColorDrawable reports -1), or when memory
     * runs out.
     */
    @Nullable
    public static Bitmap drawableToBitmap(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if ((intrinsicWidth <= 0) || (intrinsicHeight <= 0)) {
            return null;
        }
        // -1 is PixelFormat.OPAQUE: opaque drawables get RGB_565, which has no alpha channel and
        // half the memory, and all others get ARGB_8888.
        Bitmap.Config config = (drawable.getOpacity() != -1) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set because draw renders only inside them, and they start empty.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A copy of the bitmap at the given size, filtered; null for a missing bitmap or an empty size.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // The source bitmap is left untouched; createScaledBitmap may return the source itself
        // when it already has the requested size.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

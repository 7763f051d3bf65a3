/*
 * Captures the current screen as a bitmap and derives smaller or reshaped bitmaps from it. Both
 * capture paths read the display's real size and rotation, convert that size to the device's
 * native orientation, take a screenshot through ScreenshotHelper at that size, convert it to
 * RGB_565, and rotate it back by drawing it onto a new canvas. captureScreen then clips to a
 * maximum size, offsetting for the navigation bar and ear area in landscape, while
 * captureScreenRect cuts out a given rectangle through cutBitmap. The createBitmapFrom methods
 * first scale the requested size or rect by a compress ratio; the remaining helpers make circular
 * crops, center-crop matrices and bitmaps from drawables.
 */
package com.vivo.support.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.EarDisplayUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.content.base.utils.ScreenshotHelper;

public class ImageUtils {

    /**
     * Times and logs a call to captureScreen and passes its result through unchanged, including
     * null.
     */
    public static Bitmap createBitmapFromScreen(Context activity, int maxWidth, int maxHeight) {
        long startTime = System.currentTimeMillis();
        LogUtils2.debug("BrowserUi.ImageUtils", "createBitmapFromScreen start");
        Bitmap bitmap = captureScreen(activity, maxWidth, maxHeight);
        LogUtils2.debug("BrowserUi.ImageUtils", "createBitmapFromScreen end, time = " + (System.currentTimeMillis() - startTime));
        return bitmap;
    }

    /**
     * Same timing wrapper, around captureScreenRect; rect must already be in screen pixels.
     */
    public static Bitmap createBitmapFromScreenUp24(Context activity, Rect rect) {
        long startTime = System.currentTimeMillis();
        LogUtils2.debug("BrowserUi.ImageUtils", "createBitmapFromScreenUp24 start rect:" + rect);
        Bitmap bitmap = captureScreenRect(activity, rect);
        LogUtils2.debug("BrowserUi.ImageUtils", "createBitmapFromScreenUp24 end, time = " + (System.currentTimeMillis() - startTime));
        return bitmap;
    }

    public static Bitmap createBitmapFromWebTab(Activity activity, int width, int height, float compressRatio) {
        Bitmap result = null;
        int exceptWidth;
        int exceptHeight;

        // Rounds to the nearest pixel by adding 0.5 before truncation: width 1080 with ratio 0.5
        // gives 540, and 1081 gives 541 because 540.5 + 0.5 = 541.0.
        exceptWidth = (int) (width * compressRatio + 0.5f);
        exceptHeight = (int)(height * compressRatio + 0.5f);

        // A zero or negative size, for example from a ratio of 0 (0 + 0.5 truncates to 0), skips
        // the capture and the method returns null.
        if (exceptHeight <= 0 || exceptWidth <= 0) {
            LogUtils2.warn("BrowserUi.ImageUtils", "createBitmapFromWebTab error exceptWidth:"
                    + exceptWidth + " exceptHeight:" + exceptHeight);
        } else {
            // The scaled size is used as the clip limit in captureScreen, so the screenshot is
            // cropped to it rather than scaled down.
            result = createBitmapFromScreen(activity, exceptWidth, exceptHeight);
        }

        if (result != null) {
            LogUtils2.info("BrowserUi.ImageUtils", "exceptWidth:" + exceptWidth + " exceptHeight: bitmap width:" + result.getWidth()
                    + " bitmap height:" + result.getHeight());
        }
        return result;
    }

    public static Bitmap createBitmapFromWebTabUp24(Activity activity, Rect rect, float compressRatio) {
        Bitmap result = null;
        LogUtils2.info("BrowserUi.ImageUtils", "rect:" + rect + " compressRatio:"+compressRatio);

        // The caller's rect is changed in place and holds the scaled coordinates after the call;
        // each edge is rounded separately, so left 101 with ratio 0.5 becomes 51.
        rect.left = (int) (rect.left * compressRatio + 0.5f);
        rect.top = (int) (rect.top * compressRatio + 0.5f);
        rect.right = (int) (rect.right * compressRatio + 0.5f);
        rect.bottom = (int) (rect.bottom * compressRatio + 0.5f);

        LogUtils2.info("BrowserUi.ImageUtils", "rect:" + rect);
        // An empty rect skips the capture and returns null.
        if (rect.width() <= 0 || rect.height() <= 0) {
            LogUtils2.warn("BrowserUi.ImageUtils", "createBitmapFromWebTabUp24 error ");
            return null;
        }
        result = createBitmapFromScreenUp24(activity, rect);

        if (result != null) {
            LogUtils2.info("BrowserUi.ImageUtils", " bitmap width:" + result.getWidth() + " bitmap height:"
                    + result.getHeight());
        }
        return result;
    }

    /**
     * Takes a full screenshot and returns its top part, cropped to at most maxWidth by maxHeight.
     * Returns null when the screenshot fails, and also when the screenshot is narrower than
     * maxWidth and shorter than maxHeight, because no clip is then requested.
     */
    public static Bitmap captureScreen(Context activity, int maxWidth, int maxHeight) {
        final Display defaultDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final float[] dims;
        // From API 17, getRealSize reports the full display including system decoration areas;
        // older versions fall back to the resource metrics.
        if (Build.VERSION.SDK_INT > 16) {
            final Point displaySize = new Point();
            defaultDisplay.getRealSize(displaySize);
            dims = new float[] {displaySize.x, displaySize.y};
        } else {
            final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            dims = new float[] {metrics.widthPixels, metrics.heightPixels};
        }
        LogUtils2.info("BrowserUi.ImageUtils", "getRealSize:" + dims[0] + "X" + dims[1]);

        final float width = dims[0];
        final float height = dims[1];
        // rotationToDegrees gives the angle that turns a native-orientation image into the current
        // one; 0 means the display is in its natural rotation and no rotation work is done.
        final float degrees = rotationToDegrees(defaultDisplay.getRotation());
        final boolean requiresRotation = (degrees > 0);
        final Matrix matrix = new Matrix();
        if (requiresRotation) {
            // Get the dimensions of the device in its native orientation
            matrix.reset();
            // Rotating the point (width, height) by -degrees swaps the axes for 90 or 270 and can
            // make one negative, hence the abs: 2340x1080 rotated by -270 maps to (-1080, 2340),
            // which becomes 1080x2340.
            matrix.preRotate(-degrees);
            matrix.mapPoints(dims);
            dims[0] = Math.abs(dims[0]);
            dims[1] = Math.abs(dims[1]);
        }

        // Take the screenshot
        Bitmap screenShot = ScreenshotHelper.screenshot(activity, (int) dims[0], (int) dims[1], 21000, 30999);
        if (screenShot == null) {
            return null;
        }
        LogUtils2.info("BrowserUi.ImageUtils", "takeScreenshot original width:" + screenShot.getWidth() + " height:" + screenShot.getHeight() + " requiresRotation " +
                "degrees:" + degrees);
        // Optimization
        if (screenShot.getConfig() != Bitmap.Config.RGB_565) {
            // RGB_565 uses two bytes per pixel and has no alpha; if the copy fails the original
            // bitmap and its config are kept.
            Bitmap optimizedBitmap = screenShot.copy(Bitmap.Config.RGB_565, false);
            if (optimizedBitmap != null) {
                // The original is recycled only after a successful copy, so screenShot always
                // refers to a live bitmap.
                screenShot.recycle();
                screenShot = optimizedBitmap;
            }
        }

        if (requiresRotation) {
            // Rotate the screenshot to the current orientation
            Bitmap ss = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(ss);
            c.translate(ss.getWidth() * 0.5f, ss.getHeight() * 0.5f);
            c.rotate(degrees);
            c.translate(-dims[0] * 0.5f, -dims[1] * 0.5f);
            c.drawBitmap(screenShot, 0, 0, null);
            // Detaches the canvas from ss before the source is recycled and ss replaces it.
            c.setBitmap(null);
            screenShot.recycle();
            screenShot = ss;
        }
        // Optimization
        screenShot.setHasAlpha(false);
        screenShot.prepareToDraw();

        int targetWidth = screenShot.getWidth();
        int targetHeight = screenShot.getHeight();
        boolean needClip = false;
        // Each limit is checked on its own, and a dimension below its limit keeps its full size: a
        // 1080x2340 shot with limits 540x1200 gives a 540x1200 target, while limits 2000x1200 give
        // 1080x1200.
        if (screenShot.getHeight() >= maxHeight) {
            needClip = true;
            targetHeight = maxHeight;
        }
        if (screenShot.getWidth() >= maxWidth) {
            needClip = true;
            targetWidth = maxWidth;
        }

        int xPos = 0;
        int cropWidth = targetWidth;
        // In non-full-screen landscape, the crop starts after the navigation bar at 90 degrees, or
        // after the ear area at 270 when an ear display is supported. With an ear display, both
        // are subtracted from the full screenshot width rather than from targetWidth.
        if (!ScreenConfigManager.getInstance().isFullScreen()) {
            if (degrees == 90) {
                if (EarDisplayUtils.isEarDisplaySupported()) {
                    cropWidth = screenShot.getWidth() - EarDisplayUtils.getEarHeight2(activity) - NavigationBarUtils.getNavigationBarHeight();
                }
                xPos = +NavigationBarUtils.getNavigationBarHeight();
            } else if (degrees == 270) {
                if (EarDisplayUtils.isEarDisplaySupported()) {
                    cropWidth = screenShot.getWidth() - EarDisplayUtils.getEarHeight2(activity) - NavigationBarUtils.getNavigationBarHeight();
                    xPos = EarDisplayUtils.getEarHeight2(activity);
                }
            }
        }

        // If the offset window would run past the right edge, the crop falls back to x 0 and
        // targetWidth so that createBitmap gets valid horizontal bounds.
        if ((xPos + cropWidth) > screenShot.getWidth()) {
            xPos = 0;
            cropWidth = targetWidth;
        }

        Bitmap finalBmp = null;
        // Null is also returned when subtracting the ear and bar leaves a width of zero or less.
        if (needClip && (cropWidth > 0) && (targetHeight > 0)) {
            finalBmp = Bitmap.createBitmap(screenShot, xPos, 0, cropWidth, targetHeight);
        }
        return finalBmp;
    }

    /**
     * Takes a screenshot the same way as captureScreen but returns the region given by rect
     * instead of a size-limited clip. The whole rotated screenshot is returned when it already has
     * the rect's size or when cutBitmap does not cut. Returns null for a null context or rect, or
     * when the screenshot fails.
     */
    public static Bitmap captureScreenRect(Context activity, Rect rect) {
        LogUtils2.info("BrowserUi.ImageUtils", "takeScreenshot rect:" + rect);
        if (activity == null || rect == null) {
            return null;
        }

        // Screen shot display size
        Display mDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        final DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics from API 17 include the system bar areas, matching the size of the full
        // screenshot.
        loadDisplayMetrics(mDisplay, metrics);
        final float[] dims = {metrics.widthPixels, metrics.heightPixels};
        LogUtils2.info("BrowserUi.ImageUtils", "takeScreenshot dims[0]:" + dims[0] + " dims[1]:" + dims[1]);

        final float degrees = rotationToDegrees(mDisplay.getRotation());
        final boolean requiresRotation = (degrees > 0);
        final Matrix matrix = new Matrix();
        if (requiresRotation) {
            // Get the dimensions of the device in its native orientation
            matrix.reset();
            matrix.preRotate(-degrees);
            matrix.mapPoints(dims);
            dims[0] = Math.abs(dims[0]);
            dims[1] = Math.abs(dims[1]);
        }

        // Take the screenshot
        Bitmap screenShot = ScreenshotHelper.screenshot(activity, (int) dims[0], (int) dims[1], 21000, 30999);
        if (screenShot == null) {
            return null;
        }
        LogUtils2.info("BrowserUi.ImageUtils", "takeScreenshot original width:"
                + screenShot.getWidth() + " height:" + screenShot.getHeight() + " degrees:" + degrees);
        // Optimization
        if (screenShot.getConfig() != Bitmap.Config.RGB_565) {
            Bitmap optimizedBitmap = screenShot.copy(Bitmap.Config.RGB_565, false);
            if (optimizedBitmap != null) {
                screenShot.recycle();
                screenShot = optimizedBitmap;
            }
        }

        if (requiresRotation) {
            // Rotate the screenshot to the current orientation
            Bitmap ss = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(ss);
            c.translate(ss.getWidth() * 0.5f, ss.getHeight() * 0.5f);
            c.rotate(degrees);
            c.translate(-dims[0] * 0.5f, -dims[1] * 0.5f);
            c.drawBitmap(screenShot, 0, 0, null);
            c.setBitmap(null);
            screenShot.recycle();
            screenShot = ss;
        }
        // Optimization
        screenShot.setHasAlpha(false);
        screenShot.prepareToDraw();

        // Only the size is compared, so a rect the size of the screen is treated as the whole
        // screen, whatever its left and top values.
        if (screenShot.getWidth() != rect.width()  || screenShot.getHeight() != rect.height()) {
            screenShot = cutBitmap(rect, screenShot);
        }

        LogUtils2.info("BrowserUi.ImageUtils", "takeScreenshot scaled width:" + screenShot.getWidth() + " height:" + screenShot.getHeight());
        return screenShot;
    }

    /**
     * Returns a new bitmap for rect's region of screenshot. The screenshot itself is returned when
     * rect is null, empty or larger than the bitmap, when the bitmap is null or recycled, or when
     * createBitmap throws, for example when left plus width runs past the edge. The input is never
     * recycled here, so the caller still owns it.
     */
    public static Bitmap cutBitmap(Rect rect, Bitmap screenshot) {
        LogUtils2.info("BrowserUi.ImageUtils", "cutBitmap rect:" + rect + " bitmap:" + screenshot);
        if (rect == null || rect.width() <= 0 || rect.height() <= 0 || screenshot == null || screenshot.isRecycled()) {
            return screenshot;
        }
        if ( rect.width() > screenshot.getWidth() || rect.height() > screenshot.getHeight()) {
            return screenshot;
        }
        if (rect.width() == 0 && rect.height() == 0 && rect.width() == screenshot.getWidth() && rect.height() == screenshot.getHeight()) {
            return screenshot;
        }

        Bitmap bitmap = screenshot;
        if (bitmap != null) {
            try {
                bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * Fills outMetrics with the real display size from API 17 onward and with the app-visible
     * metrics before that; a null argument leaves outMetrics untouched.
     */
    public static void loadDisplayMetrics(Display display, DisplayMetrics outMetrics) {
        if (display == null || outMetrics == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 17) {
            display.getMetrics(outMetrics);
        } else {
            display.getRealMetrics(outMetrics);
        }
    }

    /**
     * Maps a Surface rotation to the angle the capture code rotates by. ROTATION_90 gives 270 and
     * ROTATION_270 gives 90 because the image goes from the native orientation back to the current
     * one; ROTATION_0 and any unknown value give 0.
     */
    private static float rotationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 90;
            case Surface.ROTATION_0:
        }
        return 0;
    }

    /**
     * Crops a centred square from bitmap and masks it with a circle, returning a new ARGB_8888
     * bitmap with transparent corners. For a 300x200 source, size is 200, srcLeft 50 and srcRight
     * 250, so columns 50 to 250 are drawn into a 200x200 output with radius 100. A source taller
     * than it is wide keeps its top square, since srcRect always starts at y 0.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float srcRight;
        float roundPx;
        float size;
        float srcLeft;
        if (width <= height) {
            srcRight = (float) width;
            roundPx = 1.0f * srcRight / 2.0f;
            size = srcRight;
            srcLeft = 0.0f;
        } else {
            size = (float) height;
            srcLeft = ((float) (width - height)) * 1.0f / 2.0f;
            roundPx = (size * 1.0f) / 2.0f;
            srcRight = ((float) width) - srcLeft;
            width = height;
        }
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect srcRect = new Rect((int) srcLeft, (int) 0.0f, (int) srcRight, (int) size);
        Rect rect = new Rect((int) 0.0f, (int) 0.0f, (int) size, (int) size);
        RectF rectF2 = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The opaque round rect is drawn first; SRC_IN then keeps the bitmap's pixels only inside
        // that shape, which leaves the corners transparent.
        canvas.drawRoundRect(rectF2, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, rect, paint);
        return output;
    }

    /**
     * Builds a matrix that scales bitmap uniformly to cover target and centres it, cropping the
     * overflow on one axis. Comparing bw*vh with vw*bh compares the aspect ratios without
     * dividing: a 200x100 bitmap into a 100x100 target gives 20000 > 10000, so the height sets
     * scale = 1.0 and dx = (100 - 200) * 0.5 = -50. Returns null for a null bitmap or a null or
     * empty target; target.left and top are not added to the translation.
     */
    public static Matrix getCenterCropMatrix(Bitmap bitmap, Rect target) {
        if (bitmap == null || target == null || target.isEmpty()) {
            return null;
        }
        float scale;
        float dx = 0;
        float dy = 0;

        Matrix matrix = new Matrix();
        int bh = bitmap.getHeight();
        int bw = bitmap.getWidth();
        int vh = target.height();
        int vw = target.width();

        if (bw * vh > vw * bh) {
            scale = (float) vh / (float) bh;
            dx = (vw - bw * scale) * 0.5f;
        } else {
            scale = (float) vw / (float) bw;
            dy = (vh - bh * scale) * 0.5f;
        }
        matrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels after scaling, so -12.5 becomes -12.
        matrix.postTranslate(Math.round(dx), Math.round(dy));
        return matrix;
    }

    /**
     * Center-crop matrix for the current screen, using ScreenConfigManager's changeable width and
     * height as the target.
     */
    public static Matrix getScreenFitMatrix(Bitmap bitmap) {
        return getCenterCropMatrix(bitmap, new Rect(0, 0,
                ScreenConfigManager.getInstance().getChangeableScreenWidth(),
                ScreenConfigManager.getInstance().getChangeableScreenHeight()));
    }

    /**
     * A BitmapDrawable returns its own backing bitmap, so recycling the result also affects the
     * drawable. Other drawables are drawn at their intrinsic size into a new ARGB_8888 bitmap.
     * Null is returned for a null drawable or when creation fails; for example, a drawable with no
     * intrinsic size reports -1 and createBitmap throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        Bitmap bitmap = null;
        try {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}

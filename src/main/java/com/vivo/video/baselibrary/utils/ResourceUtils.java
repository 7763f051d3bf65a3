/*
 * Reads app resources through the application context held by GlobalContext and builds new bitmaps
 * from them. The getters for strings, colors, dimensions and drawables each resolve one resource
 * id, and dpToPx and pxToDp convert using the current display density. The bitmap helpers decode,
 * scale, round, measure or draw into bitmaps. Screen size, density and diagonal dpi are cached in
 * static fields, which initDisplayMetrics fills together the first time a getter finds its own
 * field unset. The alias methods at the end delegate to the getters above.
 */
package com.vivo.video.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtils {

    /**
     * decode base 64 to bitmap
     *
     * @param data     base64
     * @param sizeInKB unused
     */
    public static Bitmap decodeBase64Image(String data, String sizeInKB) {
        // Null or empty input returns null without decoding anything.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // just like : data:image/png;base64,iVBORw0KGgo...
            if (data.startsWith("data:image")) {
                // For a data URI, everything up to and including "base64," is dropped, and 7 is
                // that marker's length. A data URI without the marker is decoded whole.
                int idx = data.indexOf("base64,");
                if (idx >= 0) {
                    data = data.substring(idx + 7);
                }
            }
            // Base64.decode throws IllegalArgumentException on malformed input, which the catch
            // turns into null; decodeByteArray returns null when the bytes do not form an image.
            byte[] decbytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decbytes, 0, decbytes.length);
        } catch (Exception e) {
            Logger.e("ResourceUtils", e.getMessage());
            return null;
        }
    }

    /**
     * 获取drawable ID对应的Bitmap对象
     *
     * @param resID 图片ID
     * @return Bitmap对象
     */
    public static Bitmap getBitmapFromResource(@DrawableRes int resID) {
        // BitmapFactory applies density scaling for the folder the resource comes from, and
        // returns null if the id cannot be decoded as an image.
        Context context = GlobalContext.getContext();
        Resources res = context.getResources();
        return BitmapFactory.decodeResource(res, resID);
    }

    /**
     * scale bitmap to special width and height
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int newW = newWidth;
        int newH = newHeight;
        Matrix matrix = new Matrix();
        // Scale factors are computed for each axis separately, so the aspect ratio is not kept:
        // 200x100 scaled to 100x100 gives 0.5 by 1.0. The final true turns on filtering.
        float scaleW = ((float) newW) / w;
        float scaleH = ((float) newH) / h;
        matrix.postScale(scaleW, scaleH);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    public static Drawable getDrawableFromResource(@DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(GlobalContext.getContext(), resId);
        return drawable;
    }

    /**
     *  @param resId 尺寸资源ID
     *  @return int 类型的尺寸
     */
    public static int getDimensionPixelSize(@DimenRes int resId) {
        // Uses the offset form, which truncates the pixel value, so 10.7px gives 10.
        return GlobalContext.getContext().getResources().getDimensionPixelOffset(resId);
    }

    /**
     *  @param resId 尺寸资源ID
     *  @return float 类型的尺寸
     */
    public static float getDimension(@DimenRes int resId) {
        return GlobalContext.getContext().getResources().getDimension(resId);
    }

    /**
     * 获取文字
     */
    public static String getString(@StringRes int resId) {
        return GlobalContext.getContext().getResources().getString(resId);
    }

    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        // The format arguments fill the string's placeholders following String.format rules.
        return GlobalContext.getContext().getResources().getString(resId, formatArgs);
    }

    /**
     * 获取字符串数组
     *
     * @param resId 资源ID
     * @return 字符串数组
     */
    public static String[] getStringArray(@ArrayRes int resId) {
        return GlobalContext.getContext().getResources().getStringArray(resId);
    }

    /**
     * 获取颜色
     *
     * @param resId 颜色资源ID
     * @return 颜色值
     */
    public static int getColor(@ColorRes int resId) {
        // ContextCompat resolves the color against the context's theme on API 23 and later.
        return ContextCompat.getColor(GlobalContext.getContext(), resId);
    }

    /**
     * dp 转 px
     *
     * @param dpValue Dp 值
     * @return 转换之后符号条件的px
     */
    public static int dpToPx(float dpValue) {
        Resources resources = GlobalContext.getContext().getResources();
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results: 10dp at density 2.75 is 27.5, plus
        // 0.5 is 28.0, which gives 28.
        return (int) (dpValue * scale + 0.5f); //四舍五入
    }

    /**
     * 根据dimen名称获得dimen值
     *
     * @param resId 资源ID
     * @return int 尺寸
     */
    public static int getDimensionOffset(@DimenRes int resId) {
        return GlobalContext.getContext().getResources().getDimensionPixelOffset(resId);
    }

    /**
     * px 转 dp
     *
     * @param pxValue Px 值
     * @return 转为dp值
     */
    public static int pxToDp(float pxValue) {
        Resources resources = GlobalContext.getContext().getResources();
        final float scale = resources.getDisplayMetrics().density;
        // Same rounding in the other direction: 100px at density 3 is 33.33, plus 0.5 truncates to
        // 33.
        return (int) (pxValue / scale + 0.5f); //四舍五入
    }

    /**
     * drawableToBitmap
     *
     * @param drawable bitmap
     * @return Bitmap
     */
    public static Bitmap drawableToBitmap(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a ColorDrawable, which reports -1, cannot
        // size a bitmap, so null is returned.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Opaque drawables get RGB_565, which uses half the bytes per pixel of ARGB_8888 because
        // it needs no alpha channel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError oom) {
            Logger.logFormat("ResourceUtils", "drawableToBitmap OOM error : %s", oom.getMessage());
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the new bitmap before drawing; otherwise the drawable renders at
        // whatever bounds it last had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String readRawResourceAsString(@RawRes int rawResID) throws IOException {
        Resources resources = GlobalContext.getContext().getApplicationContext().getResources();
        // The stream is closed through the reader in the finally block, and read errors still
        // reach the caller as IOException.
        InputStream is = resources.openRawResource(rawResID);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuffer sb = new StringBuffer();
        try {
            // readLine strips line terminators and none are added back, so multi-line content
            // comes back joined into one line.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            FileUtils.closeQuietly(reader);
        }
        return sb.toString();
    }

    /**
     * 比如开窗的场景里面，getScreenWidthPixels、getScreenHeightPixels失效，
     * 则按照实际context去获取对应大小
     */
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return getScreenWidthPixels();
        }
        try {
            return activity.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            // If reading the activity's metrics throws, fixed defaults of 1080 wide and 1920 high
            // are returned.
            return 1080;
        }
    }

    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return getScreenHeightPixels();
        }
        try {
            return activity.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            return 1920;
        }
    }

    /**
     * Screen cache: each getter below calls initDisplayMetrics to refill all five fields when its
     * own field is unset (zero or less, or an empty string). After that it returns the stored
     * value without reading the display again.
     */
    private static int screenWidth;

    private static int screenHeight;

    private static float density;

    private static float densityDpi;

    private static String diagonalDpi;

    public static int getScreenWidthPixels() {
        if (screenWidth <= 0) {
            initDisplayMetrics();
        }
        return screenWidth;
    }

    public static int getScreenHeightPixels() {
        if (screenHeight <= 0) {
            initDisplayMetrics();
        }
        return screenHeight;
    }

    public static float getDensityValue() {
        if (density <= 0f) {
            initDisplayMetrics();
        }
        return density;
    }

    public static float getDensityDpiValue() {
        if (densityDpi <= 0f) {
            initDisplayMetrics();
        }
        return densityDpi;
    }

    public static String getDiagonalDpiValue() {
        if (StringUtils.isEmpty(diagonalDpi)) {
            initDisplayMetrics();
        }
        return diagonalDpi;
    }

    private static void initDisplayMetrics() {
        Resources resources = GlobalContext.getContext().getResources();
        try {
            screenWidth = resources.getDisplayMetrics().widthPixels;
            screenHeight = resources.getDisplayMetrics().heightPixels;
            density = resources.getDisplayMetrics().density;
            densityDpi = resources.getDisplayMetrics().densityDpi;

            DisplayMetrics dm = resources.getDisplayMetrics();
            // Diagonal dpi is the hypotenuse of the two axis dpi values, rounded: xdpi 400 and
            // ydpi 300 give 500, stored as "500".
            float x = dm.xdpi * dm.xdpi;
            float y = dm.ydpi * dm.ydpi;
            diagonalDpi = String.valueOf(Math.round(Math.sqrt(x + y)));
        } catch (Exception e) {
            // On any exception, fixed defaults are stored, so the width, height, density and
            // diagonal getters see their fields as set and do not retry.
            screenWidth = 1080;
            screenHeight = 1920;
            density = 3.0f;
            diagonalDpi = "334";
        }
    }

    /**
     * 圆角大小
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, float pixels) {
        if (bitmap == null) {
            return null;
        }

        // The output uses the bitmap config chosen by ImageLoader, not the source bitmap's config.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), ImageLoader.getInstance().getBitmapConfig());

        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent, so the corners outside the rounded rectangle
        // stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // The rounded rectangle serves as a mask drawn with pixels as both corner radii; only its
        // alpha matters for the SRC_IN pass that follows.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps source pixels only where the destination, here the mask, is already drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static Bitmap createTextBitmap(String text, int bgColor, int bitmapWidth, int textSize) {
        // The bitmap is square, with bitmapWidth on each side.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapWidth, ImageLoader.getInstance().getBitmapConfig());
        bitmap.eraseColor(bgColor);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // The integer division happens before widening to float, so 101 gives 50, not 50.5.
        float halfWidth = bitmapWidth / 2;
        canvas.translate(halfWidth, halfWidth);
        // Centers the text horizontally around the translated origin by starting half its measured
        // width to the left.
        float baseX = -paint.measureText(text) / 2;
        // ascent is negative and descent positive, so half their sum locates the middle of the
        // glyph box. With ascent -30 and descent 8, the baseline sits 11 below the center, which
        // centers the text vertically.
        float baseY = Math.abs((paint.ascent() + paint.descent()) / 2);
        canvas.drawText(text, baseX, baseY, paint);
        return bitmap;
    }

    public static Bitmap scaleBitmapToArea(Bitmap scaledBitmap, int anArea) {
        if (scaledBitmap == null || scaledBitmap.getWidth() <= 0 || scaledBitmap.getHeight() <= 0) {
            return scaledBitmap;
        }
        // The area here is the bitmap's byte count from getBitmapSize, so anArea works as a byte
        // budget.
        int originArea = getBitmapSize(scaledBitmap);
        if (originArea <= 0) {
            return scaledBitmap;
        }
        //如果已经小于需要处理到的最大程度，不处理了
        double ratio = Math.sqrt((double) anArea / originArea);
        // The ratio scales both sides, so the byte count scales by its square: 4,000,000 bytes
        // against a budget of 1,000,000 gives 0.5, halving width and height. A ratio of 1 or more,
        // or a budget of zero or less, leaves the bitmap as it is.
        if (0 < ratio && ratio < 1.0) {
            Matrix matrix = new Matrix();
            matrix.postScale((float) ratio, (float) ratio);
            // A new bitmap is returned, and the input bitmap is not recycled here.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                    scaledBitmap.getHeight(), matrix, true);
        }

        return scaledBitmap;
    }

    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        // getAllocationByteCount counts the whole backing buffer, which can exceed the pixel data
        // when a larger allocation is reused. Older API levels fall back to getByteCount, and then
        // to row bytes times height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static String readAssetAsString(String assetFilePath) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            Context context = GlobalContext.getContext();
            AssetManager assetManager = context.getAssets();
            // If the asset cannot be opened or read, the IOException is logged and whatever was
            // read so far is returned, possibly an empty string. Lines are joined without
            // separators.
            reader = new BufferedReader(new InputStreamReader(assetManager.open(assetFilePath)));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Logger.d("ResourceUtils", "getStringFromAssets() has IOException, please check assetFilePath:" + assetFilePath);
        } finally {
            FileUtils.closeQuietly(reader);
        }

        return sb.toString();
    }

    // The getters above under the other names callers use.

    public static String getString4(@StringRes int resId) {
        return getString(resId);
    }

    public static String getString7(@StringRes int resId) {
        return getString(resId);
    }

    public static String formatString(@StringRes int resId, Object... formatArgs) {
        return getFormattedString(resId, formatArgs);
    }

    public static String[] getStringArray2(@ArrayRes int resId) {
        return getStringArray(resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return getDrawableFromResource(resId);
    }

    public static int dp2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static float getDimension2(@DimenRes int resId) {
        return getDimension(resId);
    }

    public static float getDimension3(@DimenRes int resId) {
        return getDimension(resId);
    }

    public static float getDimen(@DimenRes int resId) {
        return getDimension(resId);
    }

    public static int getDimensionSize(@DimenRes int resId) {
        // Ends in the offset lookup via getDimensionPixelSize, so it truncates the same way.
        return getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelOffset(@DimenRes int resId) {
        return getDimensionOffset(resId);
    }

    public static int getDimensionPixelOffset2(@DimenRes int resId) {
        return getDimensionOffset(resId);
    }

    public static int getDimenPixelOffset(@DimenRes int resId) {
        return getDimensionOffset(resId);
    }
}

/*
 * Resolves resources and converts between dp and px using the application-wide context from
 * GlobalContext, so results follow the app's configuration rather than any particular activity's.
 * The two overloads that take a Context are the exception. Several methods are alternate names for
 * the same lookup, for example getDimensionPixelOffset, getDimensionPixelOffset2 and
 * getDimenPixelOffset.
 */
package com.vivo.content.common.baseutils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

/**
 * Resources utility class.
 */
public class ResourceUtils {

    /**
     * Get the drawable by resource ID.
     */
    @Nullable
    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(GlobalContext.get(), id);
    }

    /**
     * Get the specified dimension resource by resource ID.
     */
    public static int getDimensionPixelOffset2(@DimenRes int id) {
        // Truncates the pixel size, so 10.7px gives 10. getDimension2 and getDimension return the
        // unrounded float.
        return GlobalContext.get().getResources().getDimensionPixelOffset(id);
    }

    public static float getDimension2(@DimenRes int id){
        return GlobalContext.get().getResources().getDimension(id);
    }

    /**
     * Get the string by resource ID.
     */
    @NonNull
    public static String getString4(@StringRes int id) {
        return GlobalContext.get().getResources().getString(id);
    }

    /**
     * Returns the formatted string by resource ID and format arguments.
     */
    @NonNull
    public static String getFormattedString(@StringRes int id, Object... formatArgs) {
        return GlobalContext.get().getResources().getString(id, formatArgs);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(GlobalContext.get(), id);
    }

    public static int dpToPx(float dp) {
        float density = GlobalContext.get().getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round: 10dp at density 2.75 is 27.5px, which gives 28.
        return (int) (dp * density + 0.5f);
    }

    public static int getDimenPixelOffset(@DimenRes int id) {
        return GlobalContext.get().getResources().getDimensionPixelOffset(id);
    }

    public static int pxToDp(float pxValue) {
        float density = GlobalContext.get().getResources().getDisplayMetrics().density;
        // Inverse of dpToPx with the same rounding: 28px at density 2.75 is about 10.18dp, which
        // gives 10.
        return (int) (pxValue / density + 0.5f);
    }

    public static String getString(int resId) {
        // Reads the same resources as getString4 and gives the same result.
        return GlobalContext.get().getString(resId);
    }

    public static int getDimensionPixelOffset(int resId) {
        return GlobalContext.get().getResources().getDimensionPixelOffset(resId);
    }

    public static int dp2px(android.content.Context context, float dp) {
        // Rounds like dpToPx but uses the density of the given context.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getString(android.content.Context context, int resId) {
        return context.getString(resId);
    }

    public static float getDimension(int resId) {
        return GlobalContext.get().getResources().getDimension(resId);
    }
}

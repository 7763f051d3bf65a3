/*
 * Holds two app-wide typefaces in static fields. Each stays null until its setter is called, and
 * the last value set replaces any earlier one. TypefaceUtils reads them back.
 */
package com.vivo.news.base.utils;

import android.graphics.Typeface;

/**
 * Holder of different style typefaces
 */
public class TypefaceHolder {
    private static Typeface primaryTypeface;
    private static Typeface secondaryTypeface;

    public static void setPrimaryTypeface(Typeface typeface) {
        primaryTypeface = typeface;
    }

    public static void setSecondaryTypeface(Typeface typeface) {
        secondaryTypeface = typeface;
    }

    public static Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public static Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }
}

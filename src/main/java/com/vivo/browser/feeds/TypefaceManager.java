/*
 * Holds one process-wide regular Typeface and one bold Typeface, both supplied by callers; each
 * getter returns null until the matching setter has run. The single instance is created by the
 * holder class on the first getInstance call.
 */
package com.vivo.browser.feeds;

import android.graphics.Typeface;

public class TypefaceManager {

    private Typeface regularTypeface;

    private Typeface boldTypeface;

    public static TypefaceManager getInstance() {
        return TypefaceManager.InstanceHolder.instance;
    }

    public void setRegularTypeface(Typeface regularTypeface) {
        this.regularTypeface = regularTypeface;
    }

    public void setBoldTypeface(Typeface boldTypeface) {
        this.boldTypeface = boldTypeface;
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    /**
     * 单例对象实例
     *
     */
    private static class InstanceHolder {
        private static final TypefaceManager instance = new TypefaceManager();
    }

}

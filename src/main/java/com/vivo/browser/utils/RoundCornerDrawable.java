package com.vivo.browser.utils;

public class RoundCornerDrawable {
    public RoundCornerDrawable() {
    }

    public interface RoundCornerBitmapDisplayer {
    }

    public RoundCornerDrawable(int arg0, int arg1, int arg2) {
    }

    public interface RoundCornerBitmapDrawable {
    }
}

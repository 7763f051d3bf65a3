package com.vivo.browser.utils;

public class RoundCornerDisplayer {
    public RoundCornerDisplayer() {
    }

    public interface RoundBitmapDrawable {
    }

    public interface RoundColorDrawable {
    }

    public RoundCornerDisplayer(int arg0, int arg1, int arg2) {
    }
}

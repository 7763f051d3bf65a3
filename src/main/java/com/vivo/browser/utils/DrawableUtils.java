package com.vivo.browser.utils;

public class DrawableUtils {
    public interface RoundedColorDrawable {
    }
}

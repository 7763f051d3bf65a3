/*
 * Answers whether exit is blocked; isExitBlocked ignores its callback and returns false in every
 * case.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo.anim;

/**
 * Desc: 判断是否拦截退出，目前总是返回false
 */
public abstract class ScrollToExitUtils {

    public static boolean isExitBlocked(ScrollToExitFrameLayout.ScrollToExitCallback callback) {
        return false;
    }
}

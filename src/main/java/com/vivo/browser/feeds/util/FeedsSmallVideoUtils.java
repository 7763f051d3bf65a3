package com.vivo.browser.feeds.util;

public class FeedsSmallVideoUtils {
    public Object useNewCardStyle() {
        return null;
    }
}

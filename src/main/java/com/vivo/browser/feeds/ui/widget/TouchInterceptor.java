package com.vivo.browser.feeds.ui.widget;

public class TouchInterceptor {
}

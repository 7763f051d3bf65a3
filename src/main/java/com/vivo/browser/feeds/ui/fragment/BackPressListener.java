package com.vivo.browser.feeds.ui.fragment;

public interface BackPressListener {
}

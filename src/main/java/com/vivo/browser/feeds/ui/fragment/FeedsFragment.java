package com.vivo.browser.feeds.ui.fragment;

public class FeedsFragment {
}

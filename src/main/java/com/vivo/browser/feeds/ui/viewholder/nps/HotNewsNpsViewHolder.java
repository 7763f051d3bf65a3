package com.vivo.browser.feeds.ui.viewholder.nps;

public class HotNewsNpsViewHolder {
    public Object obtain(android.view.View arg0, android.view.ViewGroup arg1, com.vivo.browser.feeds.ui.fragment.FeedFragment arg2) {
        return null;
    }
}

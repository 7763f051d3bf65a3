package com.vivo.browser.feeds.ui.viewholder;

public class BaseFeedViewHolder {
    public Object reportClick(int arg0, int arg1, com.vivo.browser.feeds.ICallHomePresenterListener arg2) {
        return null;
    }
}

package com.vivo.browser.feeds.channel.ui;

public interface ChannelManagerCallback {
    void onDismiss();

    void onChannelSelected(int arg0);
}

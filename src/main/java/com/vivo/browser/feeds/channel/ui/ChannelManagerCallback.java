package com.vivo.browser.feeds.channel.ui;

public interface ChannelManagerCallback {
}

package com.vivo.browser.feeds.channel.ui;

public class ChannelSuggestAdapter {
}

package com.vivo.browser.feeds.channel;

public class DefaultChannelManager {
}

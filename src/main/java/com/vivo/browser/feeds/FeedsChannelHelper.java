package com.vivo.browser.feeds;

public class FeedsChannelHelper {
}

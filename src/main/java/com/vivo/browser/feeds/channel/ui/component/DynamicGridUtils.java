package com.vivo.browser.feeds.channel.ui.component;

public class DynamicGridUtils {
}

package com.vivo.browser.common.share.config;

public class HotNewsShareConfigManager {
}

package com.vivo.browser.common.webkit;

public class WebkitConfig {
}

package com.vivo.browser.ui.module.home;

public class HomeChannelFilter {
}

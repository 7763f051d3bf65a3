package com.vivo.browser.ui.module.home.videotab.adapter;

public class HeaderFooterAdapter {
}

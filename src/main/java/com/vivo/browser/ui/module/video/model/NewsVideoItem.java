package com.vivo.browser.ui.module.video.model;

public class NewsVideoItem {
}

package com.vivo.browser.feeds.article;

public class VideoItemConverter {
}

package com.vivo.browser.utils.smallvideo;

public class SmallVideoListCache {
}

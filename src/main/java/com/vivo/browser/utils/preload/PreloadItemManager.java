package com.vivo.browser.utils.preload;

public class PreloadItemManager {
}

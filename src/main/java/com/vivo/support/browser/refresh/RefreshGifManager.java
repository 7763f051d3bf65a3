package com.vivo.support.browser.refresh;

public class RefreshGifManager {
}

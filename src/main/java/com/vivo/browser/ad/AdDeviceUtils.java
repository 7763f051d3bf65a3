package com.vivo.browser.ad;

public class AdDeviceUtils {
}

package com.vivo.browser.ad;

public class AdUtils {
}

package com.vivo.browser.utils;

public class FastClickUtils {
}

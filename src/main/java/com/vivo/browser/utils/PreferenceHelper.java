package com.vivo.browser.utils;

public class PreferenceHelper {
}

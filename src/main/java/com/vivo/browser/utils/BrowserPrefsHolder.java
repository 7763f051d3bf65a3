package com.vivo.browser.utils;

public class BrowserPrefsHolder {
}

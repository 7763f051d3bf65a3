package com.vivo.support.browser.ui.window;

public class WindowModeUtils {
}

package com.vivo.support.browser.utils;

public class StatusBarHelper {
}

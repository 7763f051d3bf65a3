/*
 * Holds one static logging entry point taking a tag, a message and a priority; its body is empty.
 */
package com.vivo.video.baselibrary.utils;

/**
 * 打印日志帮助类
 */
public class LogMessageUtils {

    public static void logMessage(String tag, String msg, int priority) {
    }
}

package com.vivo.content.base.utils;

/**
 * A throwable made only to carry the caller's stack into a log line.
 */
public class LogThrowable extends Throwable {
    public LogThrowable() {
        super("log stack");
    }
}

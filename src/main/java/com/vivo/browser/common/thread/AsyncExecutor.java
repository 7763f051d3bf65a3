package com.vivo.browser.common.thread;

public class AsyncExecutor {
}

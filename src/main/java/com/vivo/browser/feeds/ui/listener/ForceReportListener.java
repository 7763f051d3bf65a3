package com.vivo.browser.feeds.ui.listener;

public class ForceReportListener {
}

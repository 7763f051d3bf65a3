package com.vivo.browser.feeds.database;

public class ChannelDataRecorder {
}

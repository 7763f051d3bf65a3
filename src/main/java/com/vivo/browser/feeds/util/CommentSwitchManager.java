package com.vivo.browser.feeds.util;

public class CommentSwitchManager {
}

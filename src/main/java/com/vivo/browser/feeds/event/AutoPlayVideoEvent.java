package com.vivo.browser.feeds.event;

public class AutoPlayVideoEvent {
}

package com.vivo.browser.feeds.ui.viewholder.event;

public class AutoPlayStateEvent {
}

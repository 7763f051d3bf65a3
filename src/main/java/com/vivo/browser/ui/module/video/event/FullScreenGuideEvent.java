package com.vivo.browser.ui.module.video.event;

public class FullScreenGuideEvent {
}

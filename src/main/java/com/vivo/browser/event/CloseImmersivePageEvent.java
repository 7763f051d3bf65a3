package com.vivo.browser.event;

public class CloseImmersivePageEvent {
}

package com.vivo.browser.ui.module.video.fullscreen;

public class FullscreenHelper {
}

package com.vivo.browser.ad;

import com.vivo.support.browser.screen.ScreenResolution;

/**
 * Declares no members; all behaviour comes from ScreenResolution.
 */
public class AdBase extends ScreenResolution {

    public Object getScreenSize(android.content.Context arg0) {
        return null;
    }
}

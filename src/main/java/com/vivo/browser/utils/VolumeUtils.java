package com.vivo.browser.utils;

public class VolumeUtils {
    public Object getNextVolume(android.content.Context arg0, boolean arg1) {
        return null;
    }

    public int calculateVolume(android.content.Context arg0, boolean arg1) {
        return 0;
    }
}

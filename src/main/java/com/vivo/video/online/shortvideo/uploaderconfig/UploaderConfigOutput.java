/*
 * Holds the server's isSupport value for the uploader configuration, and exposes it only for
 * reading.
 */
package com.vivo.video.online.shortvideo.uploaderconfig;

public class UploaderConfigOutput {
    private int isSupport;

    public int getIsSupport() {
        return isSupport;
    }
}

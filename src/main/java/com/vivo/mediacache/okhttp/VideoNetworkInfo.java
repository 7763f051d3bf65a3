/*
 * Describes one video resource by URL and length, both fixed at construction; range and type can
 * be changed later, and toString shows them but not the length.
 */
package com.vivo.mediacache.okhttp;

public final class VideoNetworkInfo {
    public final String url;
    public final long length;
    public String range;
    public int type;

    public VideoNetworkInfo(String url, long length) {
        this.url = url;
        this.length = length;
    }

    @Override
    public final String toString() {
        return "VideoNetworkInfo[Type=" + type + ", Url=" + url + ", Range=(" + range + ")]";
    }
}

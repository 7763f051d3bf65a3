/*
 * Request for search completions: the typed text plus the video type.
 */
package com.vivo.video.online.net.input;

public class OnlineSearchAssociateInput {
    public String inputWord;
    public int videoType;
}

/*
 * Request for recommended search words, given only a video type.
 */
package com.vivo.video.online.net.input;

public class QueryRecommendWordsInput {
    public int videoType;
}

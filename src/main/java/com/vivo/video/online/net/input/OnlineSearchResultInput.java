/*
 * Request for search results; uploaders and videos are paged separately, each by page number and
 * size.
 */
package com.vivo.video.online.net.input;

public class OnlineSearchResultInput {
    public String inputWord;
    public int searchType;
    public int uploaderPageNumber;
    public int uploaderPageSize;
    public int videoPageNumber;
    public int videoPageSize;
    public int videoType;
}

/*
 * Holds the values of one video search report as public fields that the caller fills directly;
 * reset() returns every field to its default, so one instance can be reused from one report to the
 * next.
 */
package com.vivo.video.online.viewmodel;

/** The fields of a video search report. */
public class OnlineSearchReportBean {
    public String assocWord;
    public String assocWordList;
    public int assocWordNum;
    public String assocWordPosId;
    public String broadcastWord;
    public String channel;
    public String classPageId;
    public String contentId;
    public String contentIdList;
    public String contentPos;
    public int historySearchNordNum;
    public String historySearchWord;
    public String hotWord;
    public String hotWordList;
    public int hotWordNum;
    public int hotWordsPos;
    public String inputWord;
    public boolean isBroadcastWord;
    public boolean isFold;
    public String requestId;
    public int searchMode;
    public String searchResult;
    public String searchWord;
    public String uploadIdList;

    /** Clears every field, so the bean can be filled for the next report. */
    public void reset() {
        // These values match those of a new instance: null strings, 0 for counts and positions,
        // false for flags. A 0 left by reset can't be told apart from a real zero.
        assocWord = null;
        assocWordList = null;
        assocWordNum = 0;
        assocWordPosId = null;
        broadcastWord = null;
        channel = null;
        classPageId = null;
        contentId = null;
        contentIdList = null;
        contentPos = null;
        historySearchNordNum = 0;
        historySearchWord = null;
        hotWord = null;
        hotWordList = null;
        hotWordNum = 0;
        hotWordsPos = 0;
        inputWord = null;
        isBroadcastWord = false;
        isFold = false;
        requestId = null;
        searchMode = 0;
        searchResult = null;
        searchWord = null;
        uploadIdList = null;
    }
}

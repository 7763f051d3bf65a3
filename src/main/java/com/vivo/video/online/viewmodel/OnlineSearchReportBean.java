package com.vivo.video.online.viewmodel;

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
    public int contentPos;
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

    // TODO method reset()
}

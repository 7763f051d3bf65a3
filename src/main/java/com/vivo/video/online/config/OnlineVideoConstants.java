package com.vivo.video.online.config;

/**
 * Keys are public static but not final, so an assignment anywhere changes the key for every
 * reader.
 */
public class OnlineVideoConstants {
    /**
     * 长视频搜索热词
     */
    public static String longVideoSearchHotWords = "key_long_video_search_hot_words";
    /**
     * 系列视频进入来源
     */
    public static String seriesFrom = "key_series_from";
    /**
     * 在线搜索页面从哪里进入
     */
    public static String onlineSearchFrom = "key_online_search_from";
    /**
     * 在线搜索输入的文本内容
     */
    public static String onlineSearchTextContent = "key_online_search_text_content";
    /**
     * 在线搜索热词
     */
    public static String onlineSearchHotWords = "key_online_search_hot_words";
    /**
     * 在线搜索的请求id
     */
    public static String onlineSearchRequestId = "key_online_search_request_id";
    /**
     * 在线搜索词的位置
     */
    public static String onlineSearchWordsPosition = "key_online_search_words_position";
    /**
     * 在线搜索的输入数据
     */
    public static String onlineSearchInputData = "key_online_search_input_data";

    /**
     * 直播预览的生命周期状态
     */
    public enum LivePreViewLifeStatus {
        /**
         * Declaration order sets each state's ordinal. Reordering changes ordinal() and compareTo
         * results.
         */
        PREPARING,
        PREPARED,
        STARTING,
        STARTED,
        PAUSED,
        STOPPED,
        COMPLETED,
        RELEASED,
        ERROR,
    }


}

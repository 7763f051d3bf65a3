/*
 * Holds the string keys under which search, series and category values travel between pages, plus
 * an enum of live preview lifecycle states. The KEY_ constants are final, while the named keys
 * above them are plain static fields.
 */
package com.vivo.video.online.config;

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
     * Each value is its constant name in lower case, so a key can be traced from either form.
     */
    public static final String KEY_EXTRA_PARAM = "key_extra_param";
    public static final String KEY_FIRST_WORD_OFFSET = "key_first_word_offset";
    public static final String KEY_HOT_WORD_GROUPS = "key_hot_word_groups";
    public static final String KEY_INPUT_WORD = "key_input_word";
    public static final String KEY_REQUEST_ID = "key_request_id";
    /**
     * "key_search_from" differs from onlineSearchFrom's "key_online_search_from", so the two read
     * separate entries.
     */
    public static final String KEY_SEARCH_FROM = "key_search_from";
    public static final String KEY_SEARCH_HINT = "key_search_hint";
    public static final String KEY_SEARCH_TYPE = "key_search_type";
    public static final String KEY_SEARCH_WORDS = "key_search_words";
    public static final String KEY_SEARCH_WORD_INDEX = "key_search_word_index";
    public static final String KEY_SOURCE = "key_source";
    public static final String KEY_VIDEO_TYPE = "key_video_type";
    public static final String KEY_CATEGORY_ID = "key_category_id";

    /** Short names some search pages use for the same keys. */
    public static final String c = KEY_SEARCH_TYPE;
    public static final String e = KEY_SEARCH_HINT;
    public static final String f = KEY_SEARCH_WORDS;
    public static final String g = KEY_REQUEST_ID;
    public static final String h = KEY_CATEGORY_ID;

    /**
     * 直播预览的生命周期状态
     */
    public enum LivePreViewLifeStatus {
        /**
         * States are declared from PREPARING through RELEASED with ERROR last, so ordinal() and
         * compareTo follow that order.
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

/*
 * Reads and rewrites query parameters of comment page URLs through Uri. The readers return a
 * fallback of -1, false or the input URL when the URL is empty, the parameter is missing or
 * parsing throws. appendCommentData rebuilds the query with the video item as JSON, an MD5 of that
 * JSON and the source. appendTopicParam adds the topic flag at most once, and buildLocationInfo
 * builds similar JSON for use outside a URL.
 */
package com.vivo.browser.comment;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.content.base.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CommentUrlHelper {
    // Comment url 参数
    // vivo_news_source 评论数据来源
    // vivo_news_comment_data 自定义数据
    // vivo_news_comment_data_checksum 根据vivo_news_comment_data计算得到的md5
    public static final String KEY_COMMENT_SOURCE = "vivo_news_source";
    public static final String KEY_COMMENT_DATA = "vivo_news_comment_data";
    public static final String KEY_COMMENT_DATA_CHECKSUM = "vivo_news_comment_data_checksum";

    /**
     * A value of "1" marks a topic page for isTopic.
     */
    public static final String KEY_COMMENT_IS_TOPIC = "vivo_news_is_topic";

    public static int getNewsSource(String commentUrl) {
        if (TextUtils.isEmpty(commentUrl)) {
            return -1;
        }
        try {
            Uri uri = Uri.parse(commentUrl);
            String source = uri.getQueryParameter(KEY_COMMENT_SOURCE);
            // A missing parameter reaches parseInt as null and throws, so it also ends in -1, as
            // does a non-numeric value.
            return Integer.parseInt(source);
        } catch (Exception e) {
            // pass
        }
        return -1;
    }

    public static String appendTopicParam(String commentUrl, boolean force) {
        if (!force) {
            return commentUrl;
        }
        // With force on, a null URL makes Uri.parse throw, and the catch returns the URL
        // unchanged.
        try {
            Uri uri = Uri.parse(commentUrl);
            String isTopic = uri.getQueryParameter(KEY_COMMENT_IS_TOPIC);
            // Any existing value counts, even one other than 1, so the flag is never added twice.
            if (isTopic != null) {
                // 已经有KEY_COMMENT_IS_TOPIC 参数了 不重复添加直接返回
                return commentUrl;
            }
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter(KEY_COMMENT_IS_TOPIC, "1");
            return builder.toString();
        } catch (Exception e) {
            // pass
        }
        return commentUrl;
    }

    public static boolean isTopic(String commentUrl) {
        if (TextUtils.isEmpty(commentUrl)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(commentUrl);
            if ("1".equals(uri.getQueryParameter(KEY_COMMENT_IS_TOPIC))) {
                return true;
            }
        } catch (Exception e) {
            // pass
        }
        return false;
    }

    /**
     * Checks vivoTopic rather than the topic key, and returns the same result as hasVivoTopicFlag.
     */
    public static boolean isVivoTopic(String commentUrl) {
        if (TextUtils.isEmpty(commentUrl)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(commentUrl);
            if ("1".equals(uri.getQueryParameter("vivoTopic"))) {
                return true;
            }
        } catch (Exception e) {
            // pass
        }
        return false;
    }

    public static String appendCommentData(String commentUrl, FeedsVideoItem itemData, int source) {
        return appendCommentData(commentUrl, itemData, source, false);
    }

    public static String appendCommentData(String commentUrl, FeedsVideoItem itemData, int source, boolean forceReplace) {
        if (TextUtils.isEmpty(commentUrl)) {
            return commentUrl;
        }
        try {
            Uri uri = Uri.parse(commentUrl);
            String extraData = uri.getQueryParameter(KEY_COMMENT_DATA);
            String checksum = uri.getQueryParameter(KEY_COMMENT_DATA_CHECKSUM);
            // Existing data is kept only when both data and checksum are non-empty and
            // forceReplace is off; a URL with just one of them is rebuilt.
            if (!forceReplace && !TextUtils.isEmpty(extraData) && !TextUtils.isEmpty(checksum)) {
                return commentUrl;
            }
            final Map<String, String> originMap = new HashMap<>();
            Set<String> params = uri.getQueryParameterNames();
            // Only the first value of a repeated key survives, since getQueryParameter returns the
            // first one.
            for (String key : params) {
                if (!KEY_COMMENT_DATA.equals(key) && !KEY_COMMENT_DATA_CHECKSUM.equals(key) && !KEY_COMMENT_SOURCE.equals(key)) {
                    originMap.put(key, uri.getQueryParameter(key));
                }
            }

            JSONObject jsonData = new JSONObject();
            // A null item leaves the data as {} and the checksum as the MD5 of those two
            // characters.
            if (itemData != null) {
                jsonData.put("video_item", FeedsVideoItem.toJson(itemData));
            }
            final String jsonText = jsonData.toString();

            final Map<String, String> parmsMap = new HashMap<>();
            parmsMap.put(KEY_COMMENT_DATA, jsonText);
            // The checksum is taken over the exact text placed in the URL, using the platform
            // default charset for getBytes.
            parmsMap.put(KEY_COMMENT_DATA_CHECKSUM, Md5Utils.md5(jsonText.getBytes()));
            parmsMap.put(KEY_COMMENT_SOURCE, String.valueOf(source));

            Uri.Builder builder = uri.buildUpon();
            // The query is cleared and rebuilt from HashMaps, so parameter order can change. For
            // example, a=1&vivo_news_source=2 with source 3 and no item becomes a=1 plus data {},
            // its checksum and vivo_news_source=3, in no fixed order.
            builder.clearQuery();

            for (String key : originMap.keySet()) {
                builder.appendQueryParameter(key, originMap.get(key));
            }
            for (String key : parmsMap.keySet()) {
                builder.appendQueryParameter(key, parmsMap.get(key));
            }
            return builder.build().toString();
        } catch (Exception e) {
            // pass
        }
        return commentUrl;
    }

    public static boolean isRecommendVideoEnabled(String commentUrl) {
        if (TextUtils.isEmpty(commentUrl)) {
            return false;
        }

        Uri uri = Uri.parse(commentUrl);
        // True unless disableRecommendVideo is exactly "1"; an absent parameter already passes the
        // second test.
        return TextUtils.isEmpty(uri.getQueryParameter("disableRecommendVideo"))
                || !"1".equals(uri.getQueryParameter("disableRecommendVideo"));
    }

    public static boolean hasVivoTopicFlag(String commentUrl) {
        if (TextUtils.isEmpty(commentUrl)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(commentUrl);
            return TextUtils.equals(uri.getQueryParameter("vivoTopic"), "1");
        } catch (Exception e) {
            // pass
        }
        return false;
    }

    /**
     * Where a video history entry leads back to: the article's doc id, its source and the video
     * item, as JSON text (empty when it cannot be built).
     */
    public static String buildLocationInfo(String docId, FeedsVideoItem itemData, String source) {
        try {
            JSONObject location = new JSONObject();
            // org.json drops a key whose value is null, so a null docId or source leaves that key
            // out instead of failing.
            location.put("docId", docId);
            location.put("source", source);
            if (itemData != null) {
                location.put("video_item", FeedsVideoItem.toJson(itemData));
            }
            return location.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

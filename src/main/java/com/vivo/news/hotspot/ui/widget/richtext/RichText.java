/*
 * Holds the link lists parsed from a JSON description of a post's rich text: mentioned users,
 * topics, super topics and emojis. toObject fills one list per JSON array through parseItem, and
 * it tags each Link with its type and the caller's realSource. RichTextView stores a Link in
 * currentClickLink when plain text is tapped.
 */
package com.vivo.news.hotspot.ui.widget.richtext;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.vivo.content.base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class RichText {
    public List<Link> atUserList;
    public List<Link> topicList;
    public List<Link> superTopicList;
    public List<Link> emojiList;

    public Link currentClickLink;

    /**
     * The lists start empty rather than null, so parsing and callers can add to them or iterate
     * them directly.
     */
    public RichText() {
        atUserList = new ArrayList<>();
        topicList = new ArrayList<>();
        superTopicList = new ArrayList<>();
        emojiList = new ArrayList<>();
    }

    public static RichText toObject(int realSource, String json) {
        RichText richText = new RichText();
        if (TextUtils.isEmpty(json)) {
            return richText;
        }
        // On any parse error the partly filled object is returned. For example, if the third topic
        // entry is not a JSON object, atUserList is complete, topicList holds two links and the
        // other lists stay empty.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray users = JsonUtils.getJsonArray("atUser", jsonObject);
            JSONArray topics = JsonUtils.getJsonArray("topic", jsonObject);
            JSONArray superTopics = JsonUtils.getJsonArray("superTopic", jsonObject);
            JSONArray emojis = JsonUtils.getJsonArray("emoji", jsonObject);

            parseItem(Link.TYPE_AT_USER, realSource, richText.atUserList, users);
            parseItem(Link.TYPE_TOPIC, realSource, richText.topicList, topics);
            parseItem(Link.TYPE_SUPER_TOPIC, realSource, richText.superTopicList, superTopics);
            parseItem(Link.TYPE_EMOJI, realSource, richText.emojiList, emojis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return richText;
    }

    /**
     * A missing (null) array adds nothing. An entry's name becomes Link.key and its url becomes
     * Link.value, and an at-user entry with realSource 1 also stores its id. getJSONObject throws
     * JSONException when an element is not an object, which ends the whole parse.
     */
    private static void parseItem(int linkType, int realSource, List<Link> list, JSONArray array) throws JSONException{
        if (array == null) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String id = JsonUtils.getJsonString("name", object);
            String key = JsonUtils.getJsonString("url", object);
            Link link = new Link(linkType, realSource, id, key);
            if (Link.TYPE_AT_USER == linkType && 1 == realSource) {
                link.setId(JsonUtils.getJsonString("id", object));
            }
            list.add(link);
        }
    }

    /**
     * True for a null list or one of size zero.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Keep
    public static class Link {
        public static final int TYPE_NORMAL_TEXT = 0;
        public static final int TYPE_AT_USER = 1;
        public static final int TYPE_TOPIC = 2;
        public static final int TYPE_SUPER_TOPIC = 3;
        public static final int TYPE_WEB_SITE = 4;
        public static final int TYPE_EMOJI = 5;
        public static final int TYPE_FULL_TEXT = 6;

        public int linkType;
        public int realSource;
        public String key;
        public String value;

        public String id;

        public Link(int linkType, int realSource, String key, String value) {
            this.linkType = linkType;
            this.realSource = realSource;
            this.key = key;
            this.value = value;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "Link{" +
                    "linkType=" + linkType +
                    ", realSource=" + realSource +
                    ", key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        /**
         * True for normal text, at-user, topic, super topic and full text; false for web site,
         * emoji and any other number.
         */
        public static boolean isValidLink(int linkType) {
            return linkType == TYPE_NORMAL_TEXT
                    || linkType == TYPE_AT_USER
                    || linkType == TYPE_TOPIC
                    || linkType == TYPE_SUPER_TOPIC
                    || linkType == TYPE_FULL_TEXT;
        }
    }
}

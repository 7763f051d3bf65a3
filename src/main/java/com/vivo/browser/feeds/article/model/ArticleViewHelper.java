/*
 * Maps a parsed ArticleFeed to the adapter view type its list row uses, and builds the prefixed
 * doc id string. getViewType starts from a one-picture type, or its answer variant when
 * fitShowAuthor is true. It then overrides that type by the item's style and, within some styles,
 * by image type, ad display mode, feed type or topic card style. Any case that matches nothing
 * keeps the starting type. buildDocId pads and prefixes a raw id and logs the result.
 */
package com.vivo.browser.feeds.article.model;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType.ViewType;

public class ArticleViewHelper {
    public static ViewType getViewType(ArticleFeed item) {
        // This starting type survives for an unknown style, an unknown imageType under style 1,
        // and a null AdBase under style 2. It also survives for a style 14 item that is not a
        // TopicArticleItem or whose cardStyle is not 0 to 2.
        ViewType viewType = ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE;
        if (item.fitShowAuthor()) {
            viewType = ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_ONE_PICTURE;
        }
        switch (item.style) {
            case 1:
                switch (item.serverImgType) {
                    case 0:
                        if (item.fitShowAuthor()) {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_PLAIN_TEXT;
                        } else {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_PLAIN_TEXT;
                        }
                        break;
                    case 1:
                        if (item.fitShowAuthor()) {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_ONE_PICTURE;
                        } else {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE;
                        }
                        break;
                    case 2:
                        if (item.fitShowAuthor()) {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_MULTI_PICTURE;
                        } else {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_MULTI_PICTURE;
                        }
                        break;
                    // There is no answer variant of the large picture, so an item that shows its
                    // author with imageType 3 uses the answer one-picture type.
                    case 3:
                        if (item.fitShowAuthor()) {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_ANSWER_ONE_PICTURE;
                        } else {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                AdBase adBase = item.getAdBase();
                if (adBase != null) {
                    switch (adBase.adDisplayMode) {
                        case 2: {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE_AD;
                            break;
                        }
                        case 3: {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_MULTI_PICTURE_AD;
                            break;
                        }
                        case 1: {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_AD;
                            break;
                        }
                        case 5: {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_VIDEO_AD;
                            break;
                        }
                        case 13: {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_GEMINI_AD;
                            break;
                        }
                        case 14: {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_VIDEO_GEMINI_AD;
                            break;
                        }
                        case 12: {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_VIDEO_DROP_DOWN_AD;
                            break;
                        }
                        // Any adDisplayMode not listed above, such as 4, falls to the large
                        // picture ad type.
                        default: {
                            viewType = ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_AD;
                            break;
                        }
                    }
                }
                break;
            case 5:
                // serverFeedType 6 is the item type the factory routes to
                // InstantNoodlesVideoParser; any other type with style 5 gets the ordinary video
                // view.
                if (item.serverFeedType == 6) {
                    viewType = ViewType.FEED_ITEM_VIEW_TYPE_SMALL_VIDEO;
                } else {
                    viewType = ViewType.FEED_ITEM_VIEW_TYPE_VIDEO;
                }
                break;
            case 6:
                viewType = ViewType.FEED_ITEM_VIEW_TYPE_IMMERSIVE_VIDEO;
                break;
            case 7:
                viewType = ViewType.FEED_ITEM_VIEW_TYPE_IMMERSIVE_VIDEO_AD;
                break;
            case 4:
                viewType = ViewType.FEED_ITEM_VIEW_TYPE_LAST_READ;
                break;
            case 16:
                viewType = ViewType.FEED_ITEM_VIEW_NPS;
                break;
            case 8:
                viewType = ViewType.FEED_ITEM_VIEW_TYPE_TOPIC_CARDS;
                break;
            case 9:
                viewType = ViewType.FEED_ITEM_VIEW_TYPE_IMMERSIVE_IMAGE_AD;
                break;
            case 10:
                viewType = ViewType.FEED_ITEM_VIEW_TYPE_MULTI_SMALL_VIDEO_CARD;
                break;
            case 11:
                viewType = ViewType.FEED_ITEM_VIEW_TYPE_SINGLE_SMALL_VIDEO_CARD;
                break;
            case 14:
                // cardStyle 0, 1 and 2 give the one-, multi- and large-picture topic types; other
                // values keep the starting type.
                if (item instanceof TopicArticleItem) {
                    TopicArticleItem topicItem = (TopicArticleItem) item;
                    if (topicItem.getCardStyle() == 0) {
                        viewType = ViewType.FEED_ITEM_VIEW_TYPE_ONE_PICTURE_TOPIC;
                    } else if (topicItem.getCardStyle() == 1) {
                        viewType = ViewType.FEED_ITEM_VIEW_TYPE_MULTI_PICTURE_TOPIC;
                    } else if (topicItem.getCardStyle() == 2) {
                        viewType = ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE_TOPIC;
                    }
                }
                break;
            default:
                break;
        }
        return viewType;
    }

    /**
     * Left-pads the id with zeros to 20 characters, treating null as empty, then prefixes V and a
     * two-digit code for source. Ids of 20 or more characters are kept whole. For id "12345" and
     * source 9 the result is "V01", then 15 zeros, then "12345".
     */
    public static String buildDocId(String id, int source) {
        String docId = id;
        int len = docId == null ? 0 : docId.length();
        if (len < 20) {
            docId = "00000000000000000000".substring(0, 20 - len) + (docId == null ? "" : docId);
        }
        // Sources 9 and 1 map to codes 01 and 02, so they do not follow the V0-plus-source pattern
        // that the other single-digit sources get.
        switch (source) {
            case 9:
                docId = "V01" + docId;
                break;
            case 1:
                docId = "V02" + docId;
                break;
            case 4:
                docId = "V04" + docId;
                break;
            case 5:
                docId = "V05" + docId;
                break;
            case 6:
                docId = "V06" + docId;
                break;
            case 7:
                docId = "V07" + docId;
                break;
            // Other sources are printed as they are: 3 gives "V03", 12 gives "V12", and -1 gives
            // "V0-1", since it is also below 10.
            default:
                if (source < 10) {
                    docId = "V0" + source + docId;
                } else {
                    docId = "V" + source + docId;
                }
                break;
        }

        LogUtils2.info("ArticleItem", "get vivo doc id:" + docId);
        return docId;
    }
}

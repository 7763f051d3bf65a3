/*
 * Static helpers that read feed-tab state from a TabItem: whether it is a selected news tab, and
 * the news source and id kept in its extra Bundle. getSource tries three places in turn: the
 * Bundle value, then the tab's URL, then the tab's icon object. getId reads only the Bundle.
 * isLastReadItem checks an ArticleFeed for the last-read view type.
 */
package com.vivo.browser.ui.module.control;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.content.common.uibridge.TabItem;

public class TabItemUtils {

    /**
     * 判断是不是feed资讯Tab
     */
    public static boolean isFeedTabItem(TabItem item) {
        if (null == item) {
            return false;
        }

        // Only TabNewsItem instances can qualify, and author pages are excluded even when
        // selected, so every other TabItem subtype gives false.
        if (item instanceof TabNewsItem) {
            TabNewsItem tab = (TabNewsItem) item;
            return (!tab.isAuthorPage()) && tab.isSelected();
        }
        return false;
    }

    /**
     * 验证id
     */
    public static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return false;
    }


    /**
     * 获取资讯的source
     */
    public static int getSource(TabItem item) {
        if (item == null) {
            return -1;
        }
        // -1 means no source was found, and each fallback below runs only while the value is still
        // -1.
        int source = -1;
        if (item.getExtra() instanceof Bundle) {
            source = ((Bundle) item.getExtra()).getInt("source", -1);
        }
        // Example: a TabNewsItem with no "source" key in its Bundle takes its source from the URL;
        // if that also gives -1 and an icon is set, the icon's source type is used instead.
        if (item instanceof TabNewsItem && source == -1) {
            source = CommentUrlHelper.getNewsSource(((TabNewsItem) item).getUrl());
            if (source != -1) {
                return source;
            }
            if (item.getIcon() != null) {
                source = ((FeedsVideoItem) item.getIcon()).getSourceType();
            }
        }
        return source;
    }

    /**
     * 获取资讯的ID
     */
    public static String getId(TabItem item) {
        if (item == null) {
            return "";
        }

        // A non-Bundle extra or a missing "id" key both give the empty string, the same result as
        // a null item.
        if (item.getExtra() instanceof Bundle) {
            return ((Bundle) item.getExtra()).getString("id", "");
        }
        return "";
    }

    public static boolean isLastReadItem(Object obj) {
        // True only for an ArticleFeed whose view type is the last-read marker; the instanceof
        // test also rejects null.
        if (obj != null && obj instanceof ArticleFeed
                && ((ArticleFeed) obj).getFeedItemViewType() == IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_LAST_READ) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isArticleItem(ArticleFeed item) {
        if (item == null) {
            return false;
        }
        return false;
    }

    /**
     * Whether the item's age is shown in the simple form ("5 minutes ago"): ordinary articles
     * yes, ads and videos no.
     */
    public static boolean getTimeStyle(ArticleFeed item) {
        return com.vivo.browser.ui.module.control.ArticleItemUtils.isArticleItem(item);
    }
}

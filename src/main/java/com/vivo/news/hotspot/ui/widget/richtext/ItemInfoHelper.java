/*
 * Static helpers that read a feed item passed in as a plain Object.
 */
package com.vivo.news.hotspot.ui.widget.richtext;

import com.vivo.browser.feeds.article.ArticleItem;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;

public class ItemInfoHelper {

    /**
     * Returns the url field of an ArticleItem or UpNewsBean; null or any other type gives an empty
     * string.
     */
    public static String getItemTitle(Object item) {
        if (item == null) {
            return "";
        }

        if (item instanceof ArticleItem) {
            return ((ArticleItem) item).url;
        }

        if (item instanceof UpNewsBean) {
            return ((UpNewsBean) item).url;
        }

        return "";
    }

    /**
     * Gives 0 for null and 2 for any other object, whatever its type.
     */
    public static int getItemType(Object item) {
        if (item == null) {
            return 0;
        }

        return 2;
    }
}

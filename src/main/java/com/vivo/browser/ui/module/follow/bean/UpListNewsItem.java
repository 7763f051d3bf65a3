/*
 * Wraps a list of up entries as one feed row that uses the up-list layout.
 */
package com.vivo.browser.ui.module.follow.bean;

import java.util.ArrayList;
import java.util.List;

/**@description UP列表新闻类
 */

public class UpListNewsItem implements INewsItemViewType {
    public List<UpItem> upInfos = new ArrayList<>();

    public UpListNewsItem(List<? extends UpItem> upInfos) {
        // The elements are copied, so later changes to the caller's list don't reach this row. A
        // null argument throws NullPointerException.
        this.upInfos.addAll(upInfos);
    }

    @Override
    public ViewType getViewType() {
        return ViewType.NEWS_TYPE_UP_LIST;
    }
}

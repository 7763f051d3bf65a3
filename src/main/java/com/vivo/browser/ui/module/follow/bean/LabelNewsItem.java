/*
 * Data-free list entry that only asks for the label layout.
 */
package com.vivo.browser.ui.module.follow.bean;

public class LabelNewsItem implements INewsItemViewType {
    @Override
    public ViewType getViewType() {
        return ViewType.NEWS_TYPE_LABEL;
    }
}

package com.vivo.browser.ui.widget.horizontalmore;

public interface HorizontalLoadMoreView {
    public interface OnRefreshListener {

        default void onRefresh() {
        }
    }

    void setBackgroundColor(int arg0);

    void setFootViewBgColor(int arg0);

    void setTextColor(int arg0);

    void setMoreViewDuration(long arg0);

    boolean isScrolledToEnd();

    boolean getVisibility();

    void setOnRefreshListener(com.vivo.browser.feeds.ui.viewholder.MultiSmallVideoCardViewHolder arg0);
}

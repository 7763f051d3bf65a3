/*
 * Row holder for a followed news item with text only. create reuses the holder from a recycled
 * view's tag or inflates a new one. initItemViews picks the title view, and in the news app only
 * it applies 20dp side padding, 16dp top and 10dp bottom padding on the info block and 12dp above
 * the news info block. No extra data is bound, and there is no image to return as a share
 * background.
 */
package com.vivo.browser.ui.module.follow.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.content.base.utils.CoreContextHolder;

public class PureTextHolder extends FollowedItemView {
    public static PureTextHolder create(View convertView, ViewGroup parent) {
        PureTextHolder holder;
        // A recycled view whose tag belongs to another holder type is not reused, and a new row is
        // inflated instead.
        if (convertView != null && convertView.getTag() instanceof PureTextHolder) {
            holder = (PureTextHolder) convertView.getTag();
        } else {
            holder = new PureTextHolder();
            holder.inflate2(parent);
        }
        return holder;
    }

    @Override
    protected void initItemViews(Context context, View rootView) {
        // Only the title is kept as a field; the layout blocks are looked up by id only when the
        // news-app padding is applied.
        titleView = (TextView) rootView.findViewById(R.id.pure_text_title);
        applyHotNewsLayout(rootView);
    }

    private void applyHotNewsLayout(View rootView) {
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        View rootLayout = rootView.findViewById(R.id.root);
        View infoLayout = rootView.findViewById(R.id.info_layout);
        View newsInfoLayout = rootView.findViewById(R.id.news_info_layout);

        rootLayout.setPadding(FeedUtils.dp2px(CoreContextHolder.getContext(),20f), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 20f), 0);
        infoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 16f), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 10f));
        newsInfoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 12f), 0, 0);
    }

    @Override
    protected void bindExtraInfo(UpNewsBean newsItem) {
        //nothing to do
    }

    @Override
    protected int getLayoutId() {
        return R.layout.followed_news_item_no_pic;
    }

    @Override
    protected Drawable getShareBackground() {
        // no bg
        return null;
    }
}

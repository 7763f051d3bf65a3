/*
 * Footer for the comment list that inflates its own loading layout with a transparent background
 * and supplies the text shown when no more comments remain. The view built in createLoadingView is
 * kept in footerView and recoloured on each skin change.
 */
package com.vivo.news.detailpage.comment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vivo.browser.comment.utils.FooterLayout;
import com.vivo.news.home.R;

/**
 * 评论加载更多view
 */
public class NewsListViewFooterLayout extends FooterLayout {

    public NewsListViewFooterLayout(Context context) {
        super(context);
    }

    public NewsListViewFooterLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        footerView = LayoutInflater.from(context).inflate(R.layout.small_video_comment_load_footer, null);
        footerView.setBackgroundColor(0);
        return footerView;
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        hintTextView.setTextColor(getSkinColor(R.color.global_text_color_3));
        // Colour 0 is fully transparent; it is set again after the base skin pass so the footer
        // stays see-through.
        footerView.setBackgroundColor(0);
    }

    @Override
    protected int getNoMoreDataText() {
        return R.string.no_more_news_comment_data;
    }
}

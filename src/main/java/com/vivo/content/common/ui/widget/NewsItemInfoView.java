/*
 * Builds the info row of a feed item by inflating news_list_item_info_layout into this
 * LinearLayout from the constructor. Then, only when AppPackageUtils.isNewsApp() is true, it
 * restyles four child TextViews found by id. Each of them gets the same right margin from
 * news_item_info_text_margin. The label also gets horizontal padding and a four-character limit,
 * and the up_tag view gets fixed text. All dimension lookups go through
 * CoreContextHolder.getContext() rather than the context passed in.
 */
package com.vivo.content.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.utils.CoreContextHolder;

/**
 * 用于显示Item的状态信息：标签、来源、时间、关注标记
 */
public class NewsItemInfoView extends LinearLayout {

    public NewsItemInfoView(Context context) {
        this(context, null);
    }

    public NewsItemInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsItemInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.news_list_item_info_layout, this);
        // Must follow the inflate call, because findViewById only finds the children once the
        // layout is attached under this view.
        adjustInfoViews();
    }

    private void adjustInfoViews() {
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }

        TextView infoLabel = findViewById(R.id.info_label);
        // LayoutParams here resolves to LinearLayout.LayoutParams, so the margin is changed only
        // when the child's params are of that type; otherwise the view keeps its inflated layout.
        if (infoLabel != null && infoLabel.getLayoutParams() != null && infoLabel.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) infoLabel.getLayoutParams();
            lp.rightMargin = CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.news_item_info_text_margin);
            // Writing the params back with setLayoutParams requests a new layout, so the margin
            // takes effect.
            infoLabel.setLayoutParams(lp);
            int padding = CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.news_item_label_margin);
            infoLabel.setPadding(padding, infoLabel.getPaddingTop(), padding, infoLabel.getPaddingBottom());
            InputFilter[] filters = new InputFilter[1];
            // setFilters replaces any filters set in XML, and TextView also applies them to later
            // setText calls, so a six-character label shows only its first four characters.
            filters[0] = new InputFilter.LengthFilter(4);
            infoLabel.setFilters(filters);
        }

        TextView infoFrom = findViewById(R.id.info_from);
        if (infoFrom != null && infoFrom.getLayoutParams() != null && infoFrom.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) infoFrom.getLayoutParams();
            lp.rightMargin = CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.news_item_info_text_margin);
            infoFrom.setLayoutParams(lp);
        }

        TextView infoTime = findViewById(R.id.info_time);
        if (infoTime != null && infoTime.getLayoutParams() != null && infoTime.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) infoTime.getLayoutParams();
            lp.rightMargin = CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.news_item_info_text_margin);
            infoTime.setLayoutParams(lp);
        }

        TextView infoFollowCount = findViewById(R.id.up_tag);
        if (infoFollowCount != null && infoFollowCount.getLayoutParams() != null && infoFollowCount.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) infoFollowCount.getLayoutParams();
            lp.rightMargin = CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.news_item_info_text_margin);
            infoFollowCount.setLayoutParams(lp);
            infoFollowCount.setText(R.string.news_has_attention);
        }
    }
}

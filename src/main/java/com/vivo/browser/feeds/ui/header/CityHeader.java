/*
 * Builds a location-tip header view once, caches it, and tags it with type 0 under the feed-list
 * head-view key. getView inflates the layout on first use and applies skin colors; updateSkin can
 * run again later to recolor the tip text and tint the icon with the same color resource.
 */
package com.vivo.browser.feeds.ui.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

/**
 * 新闻页顶部 本地新闻栏目 header
 */
public class CityHeader {

    protected Context context;
    protected ViewGroup rootView;
    protected TextView locationTip;
    protected ImageView locationIcon;

    public CityHeader(Context context) {
        this.context = context;
    }

    public int getType() {
        return 0;
    }

    public View getView() {
        if (rootView != null) {
            return rootView;
        }
        // Inflated with no parent, so the view gets its layout params from whatever adds it later.
        // This runs only once, because the cached rootView returns early above.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.news_city_header, null, false);
        rootView.setTag(R.id.feed_list_head_view_tag, getType());
        locationTip = (TextView) rootView.findViewById(R.id.news_location_tip);
        locationIcon = (ImageView) rootView.findViewById(R.id.news_location_icon);
        // Colors are applied as soon as the views are found. Before getView runs, updateSkin does
        // nothing because both view fields are still null.
        updateSkin();
        return rootView;
    }

    public void updateSkin() {
        if (locationTip != null) {
            locationTip.setTextColor(SkinDrawables.getColor(R.color.global_text_color_3));
        }
        if (locationIcon != null) {
            locationIcon.setImageDrawable(SkinDrawables.createTintedDrawableRes(R.drawable.news_location, R.color.global_text_color_3));
        }
    }
}

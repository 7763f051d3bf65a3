/*
 * Builds the city header view on first request and returns the same view afterwards, keeping it in
 * the rootView field of CityHeader. The view is tagged with getType so HeaderAddHelper can order
 * it, and the location icon is tinted with global_text_color_3 through SkinDrawables.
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

public class CityHeaderView extends CityHeader {

    public CityHeaderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (rootView != null){
            return rootView;
        }
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hotnews_city_header, null, false);
        rootView.setTag(R.id.feed_list_head_view_tag, getType());
        locationTip = (TextView) rootView.findViewById(R.id.news_location_tip);
        locationIcon = (ImageView) rootView.findViewById(R.id.news_location_icon);
        locationIcon.setImageDrawable(SkinDrawables.createTintedDrawableRes(R.drawable.news_location,R.color.global_text_color_3));
        return rootView;
    }
}

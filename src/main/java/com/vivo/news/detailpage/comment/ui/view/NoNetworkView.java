/*
 * Error holder for a missing network: finds the tip and reload texts, makes this holder the reload
 * text's click listener, and colors both texts from the skin.
 */
package com.vivo.news.detailpage.comment.ui.view;

import android.view.View;
import android.widget.TextView;

import com.vivo.browser.comment.component.LoadErrorHolder;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.news.home.R;

public class NoNetworkView extends LoadErrorHolder {
    private TextView noNetworkTip;
    private TextView reloadText;

    public NoNetworkView(View view) {
        super(view);
        noNetworkTip = view.findViewById(R.id.no_network_tip);
        reloadText = view.findViewById(R.id.reload_text);
        reloadText.setOnClickListener(this);
        // Called once here so the colors apply on creation; calling it again reads the skin colors
        // anew.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        noNetworkTip.setTextColor(SkinDrawables.getColor(R.color.global_text_color_3));
        reloadText.setTextColor(SkinDrawables.getColor(R.color.news_comment_detail_expand_text_color));
    }
}

/*
 * Wraps an already inflated empty-state view: finds its background layout, image and two texts by
 * id, and colors them from the skin at construction. Setters change the image, main text and
 * background. show only makes the root visible.
 */
package com.vivo.news.detailpage.comment.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.news.home.R;

public class EmptyStateView {
    private View rootView;
    private LinearLayout rootLayout;
    private ImageView image;
    private TextView contentText, tipText;
    /**
     * Holds a color resource id, not a color value; it is resolved through SkinDrawables each time
     * it is applied.
     */
    private int backgroundColor = R.color.comment_detail_bg;

    public EmptyStateView(View rootView) {
        this.rootView = rootView;
        rootLayout = this.rootView.findViewById(R.id.comment_deleted_root_view);
        image = this.rootView.findViewById(R.id.no_data_image);
        contentText = this.rootView.findViewById(R.id.no_data_content);
        tipText = this.rootView.findViewById(R.id.no_data_tip);
        applyTextColors();
    }

    private void applyTextColors() {
        rootLayout.setBackgroundColor(SkinDrawables.getColor(backgroundColor));
        contentText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_3));
        tipText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_3));
    }

    /**
     * The new id replaces the default and is applied at once.
     */
    public void setBackgroundRes(int resId) {
        backgroundColor = resId;
        rootLayout.setBackgroundColor(SkinDrawables.getColor(backgroundColor));
    }

    public void setContentTextRes(int resId) {
        contentText.setText(resId);
    }

    public void setImageRes(int resId) {
        image.setImageDrawable(SkinDrawables.getDrawable2(resId));
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }
}

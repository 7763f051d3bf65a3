/*
 * Wraps a shared "no data" layout, finding its root, image and two text views once and colouring
 * them through the skin resources. Callers can then change the background colour resource, content
 * text, content colour and image. Background colour is a resource id resolved through the skin;
 * zero means use the default white background.
 */
package com.vivo.browser.comment.component;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public class NoDataView {
    private LinearLayout rootLayout;
    private ImageView imageView;
    private TextView contentText;
    private TextView tipText;
    private View rootView;
    /**
     * Colour resource id; 0 means none was set.
     */
    private int backgroundColor;

    public NoDataView(View view) {
        rootView = view;
        rootLayout = (LinearLayout)rootView.findViewById(R.id.no_data_root_view);
        imageView = (ImageView)rootView.findViewById(R.id.no_data_image);
        contentText = (TextView)rootView.findViewById(R.id.no_data_content);
        tipText = (TextView)rootView.findViewById(R.id.no_data_tip);
        applySkin();
    }

    private void applySkin() {
        // Called from the constructor, when this is still 0, so the default background is used
        // then.
        if (backgroundColor > 0) {
            rootLayout.setBackgroundColor(SkinDrawables.getColor(backgroundColor));
        }else {
            rootLayout.setBackgroundColor(SkinDrawables.getColor(R.color.global_bg_white));
        }
        contentText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_3));
        tipText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_3));
    }

    /**
     * Takes a colour resource id, resolved through the skin, and applies it at once.
     */
    public void setBackgroundColor(int res) {
        backgroundColor = res;
        rootLayout.setBackgroundColor(SkinDrawables.getColor(backgroundColor));
    }

    public void setContent(int res) {
        contentText.setText(res);
    }

    /**
     * Takes a final colour value, not a resource id, so it bypasses the skin.
     */
    public void setContentColor(@ColorInt int color) {
        contentText.setTextColor(color);
    }

    /**
     * The drawable is loaded through the skin, so it follows the current theme.
     */
    public void setImage(@DrawableRes int resId) {
        imageView.setImageDrawable(SkinDrawables.getDrawable2(resId));
    }
}

/*
 * Title bar that inflates hotnews_title_view into itself and keeps the back button, title and
 * right-hand text views it finds by id. Setters take string resource ids and color ints. The
 * getters hand the views out so callers can attach click listeners or change them further.
 */
package com.vivo.content.common.uikit.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;

public class HotNewsTitleView extends LinearLayout {
    private ImageView backBtn;
    private TextView titleView;
    private TextView rightTextView;
    public HotNewsTitleView(Context context){
        this(context,null);
    }
    public HotNewsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated views under this LinearLayout, so the findViewById
        // calls below can see them.
        LayoutInflater.from(context).inflate(R.layout.hotnews_title_view, this, true);
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.my_marks_title);
        rightTextView = (TextView) findViewById(R.id.btn_edit);
    }

    /**
     * Takes a resource id, not a string; each setter assumes the layout provided its view.
     */
    public void setTitleText(@StringRes int textId){
        titleView.setText(textId);
    }

    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public void setRightText(@StringRes int textId  ){
        rightTextView.setText(textId);
    }

    public void setRightTextColor(@ColorInt int color) {
        rightTextView.setTextColor(color);
    }

    public ImageView getBackBtn(){
        return  backBtn;
    }

    public TextView getTitleTextView(){
        return titleView;
    }

    public TextView getRightTextView(){
        return rightTextView;
    }
}

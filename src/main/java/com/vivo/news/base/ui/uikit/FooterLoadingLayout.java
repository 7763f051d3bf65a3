/*
 * Footer row inflated from footer_loading_layout whose hint text follows the load-more state.
 * setState picks the text: 1 for pull to load, 2 for loading, 3 for no more data. For state 3, a
 * custom message set through setNoMoreDataMsg is used in place of the default string.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.base.R;
import com.vivo.news.base.ui.util.TextViewHelper;

public class FooterLoadingLayout extends LinearLayout {

    private TextView hintView;

    private String noMoreDataMsg;


    public FooterLoadingLayout(Context context) {
        super(context);
        initView(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setNoMoreDataMsg(String msg) {
        // Empty input is ignored, so any earlier custom message stays.
        if(TextUtils.isEmpty(msg)) {
            return;
        }
        this.noMoreDataMsg = msg;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.footer_loading_layout, this, true);
        hintView = (TextView) findViewById(R.id.load_hint_tv);
    }

    /**
     * Other values leave the hint text unchanged.
     */
    public void setState(int footerState) {
        // 1: pull up to load, 2: loading, 3: no more data
        switch (footerState) {
            case 1:
                TextViewHelper.setTextIfPresent(hintView, ResourceUtils.getString4(R.string.hotnews_pull_to_load));
                break;
            case 2:
                TextViewHelper.setTextIfPresent(hintView, ResourceUtils.getString4(R.string.hotnews_is_loading_now));
                break;
            case 3:
                TextViewHelper.setTextIfPresent(hintView, TextUtils.isEmpty(noMoreDataMsg)
                        ? ResourceUtils.getString4(R.string.hotnews_no_more_data) : noMoreDataMsg);
                break;
        }
    }
}

/*
 * Network error page that adds a back button to the base view and uses its own layout. setupViews
 * finds the button and routes its clicks to this view's onClick. onClick first lets the base
 * handle the click, then calls the registered OnBackListener when the back button was the source.
 * With no listener set, back clicks reach only the base handling.
 */
package com.vivo.video.online.shortvideo.immersive;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.shortvideo.R;

public class NetErrorPageViewWithBack extends NetErrorPageView {

    private ImageView backButton;

    private OnBackListener backListener;

    public NetErrorPageViewWithBack(Context context) {
        super(context);
    }

    public NetErrorPageViewWithBack(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_video_error_view_black;
    }

    @Override
    protected void setupViews(Context context) {
        super.setupViews(context);
        // The button shares this view's onClick, so the id check below is what separates back
        // clicks from the clicks the base handles.
        backButton = (ImageView) findViewById(R.id.immersive_no_data_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == null || backListener == null) {
            return;
        }
        if (v.getId() == R.id.immersive_no_data_back) {
            backListener.onBack();
        }
    }

    public interface OnBackListener {
        void onBack();
    }

    public void setOnBackListener(OnBackListener listener) {
        backListener = listener;
    }

}

/*
 * Footer at the end of a list that shows the load-more state and lets the user retry after a
 * failure. State changes arrive through onItemChanged from the broadcaster it registers with.
 * Message 0 shows the failure text with its retry part colored, 2 shows the no-more text, 3 shows
 * the loading animation, and any other value changes nothing. A tap retries only while the failure
 * text is showing: it sends message 1 through the broadcaster and switches itself to the loading
 * state. bindData does nothing, so the footer keeps its state across rebinds.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.TemplateCallback;
import com.vivo.video.online.adapter.TemplateEventUtils;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.ListenerBroadcaster;

import java.util.HashMap;

public class VideoLoadingFooterItemView extends FrameLayout implements TemplateCallback, OnlineItemView {
    private TextView loadingText;
    private LottieAnimationView loadingView;
    private ListenerBroadcaster listener;

    public VideoLoadingFooterItemView(Context context) {
        super(context);
        // Full width, with the height wrapping the inflated layout, centred in its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        LayoutInflater.from(context).inflate(R.layout.long_video_item_loading_footer_layout, this);
        // The click listener is set before initViews runs, yet onFooterClick reads the views that
        // initViews finds.
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                onFooterClick(view);
            }
        });

    }

    public VideoLoadingFooterItemView(Context context, ListenerBroadcaster listener) {
        this(context);
        this.listener = listener;
        if (listener != null) {
            listener.addListener(this);
        }
    }

    @Override
    public void initViews() {
        loadingText = (TextView) findViewById(R.id.long_video_loading_text);
        loadingView = (LottieAnimationView) findViewById(R.id.default_footer_loading_lottie);
    }

    public void onFooterClick(View v) {
        // The state is read from the displayed text. The failure string appears only in state 0,
        // and the spanned text compares equal by its characters, so taps in any other state are
        // ignored.
        if (ResourceUtils.getString(R.string.load_more_footer_fail_more).equals(loadingText.getText().toString())) {
            // Message 1 goes out through the broadcaster before the footer switches itself to
            // loading, which requires a broadcaster to have been given.
            listener.onItemChanged(1);
            loadingView.setVisibility(VISIBLE);
            loadingView.playAnimation();
            loadingText.setText(ResourceUtils.getString(R.string.online_video_comment_loading_text));
        }
    }

    @Override
    public void onItemChanged(int msg) {
        Logger.d("VideoLoadingFooterItem", "syncMessage() called with: msgId = [" + msg + "]");
        if (msg == 0) {
            setVisibility(VISIBLE);
            String allStr = ResourceUtils.getString(R.string.load_more_footer_fail_more);
            String forceStr = ResourceUtils.getString(R.string.load_more_footer_fail_retry);
            SpannableString span = new SpannableString(allStr);
            // The retry text is taken to be the tail of the failure text. With a 12-character
            // failure string and a 4-character retry string, characters 8 to 12 are colored. If
            // the retry string is longer, the method returns with the footer visible but its text
            // and animation unchanged.
            int start = span.length() - forceStr.length();
            if (start < 0)
                return;
            int end = span.length();
            span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.lib_theme_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            loadingText.setText(span);
            loadingView.cancelAnimation();
            loadingView.setVisibility(GONE);
        } else if (msg == 2) {
            setVisibility(VISIBLE);
            loadingText.setText(ResourceUtils.getString(R.string.load_more_no_more));
            loadingView.cancelAnimation();
            loadingView.setVisibility(GONE);
        } else if (msg == 3) {
            setVisibility(VISIBLE);
            loadingView.setVisibility(VISIBLE);
            loadingView.playAnimation();
            loadingText.setText(ResourceUtils.getString(R.string.online_video_comment_loading_text));
        }
    }

    /**
     * Stops the animation once the footer leaves the window, so it does not keep running while
     * detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingView != null) {
            loadingView.cancelAnimation();
        }
    }

    @Override
    public void onEvent(int action, HashMap map) {
        TemplateEventUtils.dispatchEvent(this, action, map);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool viewPool,
                         VideoTemplate item, int position) {
    }

    public View getView() {
        return this;
    }
}

/*
 * A footer variant that reuses LoadMoreView's state field and constants but shows a ProgressBar,
 * leaving the Lottie animation unstarted. It runs the parent's onFinishInflate first and then
 * looks up the container and text again plus the progress bar. Its layout therefore needs the
 * parent's ids as well as the progress bar id. Each override sets the same state as its parent
 * counterpart but toggles only the container, text and progress bar.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.utils.ResourceUtils;

public class LoadMoreViewMusic extends LoadMoreView {
    private ProgressBar progressBar;

    public LoadMoreViewMusic(Context context) {
        this(context, null);
    }

    public LoadMoreViewMusic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadMoreLayout = (LinearLayout) findViewById(R.id.ll_load_more);
        textView = (TextView) findViewById(R.id.text);
        progressBar = (ProgressBar) findViewById(R.id.default_footer_loading_progress);
        // Replaces the typeface that the parent's onFinishInflate applied through TypefaceManager.
        textView.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    public void showLoading(String text) {
        state = STATE_LOADING;
        loadMoreLayout.setVisibility(VISIBLE);
        // Unlike the parent, the text is always shown while loading, with no isKaixinkan check.
        textView.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setText(text);
    }

    @Override
    public void showIdle(String text, boolean isShow) {
        state = STATE_NONE;
        // Leaves the container visibility unchanged; INVISIBLE keeps the text's space.
        textView.setVisibility(isShow? VISIBLE : INVISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(text);
    }

    @Override
    @Deprecated
    public void hide(String resetText) {
        state = STATE_NONE;
        loadMoreLayout.setVisibility(GONE);
        textView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        textView.setText(resetText);
    }

    @Override
    public void showError(String text) {
        state = STATE_ERROR;
        loadMoreLayout.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(text);
    }

    @Override
    public void showClickableError(SpannableString errorText) {
        state = STATE_ERROR;
        loadMoreLayout.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(errorText);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showNoMoreData(String msg) {
        state = STATE_NO_MORE;
        loadMoreLayout.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(msg);
        // No margin is applied to the text, unlike the parent's version.
        this.noMoreDataMsg = msg;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The parent still cancels the Lottie view if it was found during inflation.
        super.onDetachedFromWindow();
    }

    @Override
    public void setErrorClickable(final OnClickListener listener) {
        String more = ResourceUtils.getString(R.string.load_more_footer_fail_more);
        String reTry = ResourceUtils.getString(R.string.load_more_footer_fail_retry);

        SpannableString spannableString = new SpannableString(more);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
                // The loading text comes from GlobalContext; the span below uses the
                // load_more_click colour instead of the theme colour.
                showLoading(GlobalContext.getContext().getString(R.string.load_more_footer_loading));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResourceUtils.getColor(R.color.load_more_click));
                ds.setUnderlineText(false);
            }
        }, spannableString.length() - reTry.length(), spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        this.showClickableError(spannableString);
    }
}

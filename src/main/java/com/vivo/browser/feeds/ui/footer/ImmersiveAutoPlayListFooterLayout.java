/*
 * Footer for a pull-to-load list that switches one hint TextView between three texts as the
 * LoadingLayout state changes: a loading text, a "more videos" sentence with a clickable phrase,
 * and an error message followed by a clickable retry phrase. initTexts builds the styled texts
 * when the view is created and builds them again on skin change, so their colors follow the
 * current skin. The clickable spans read clickListener when they are tapped, so the listener may
 * be set after construction. onStateChanged hides the footer before it hands the change to the
 * base class, and the hooks for shown states make it visible again.
 */
package com.vivo.browser.feeds.ui.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.ui.pulltorefresh.ILoadingLayout;
import com.vivo.support.browser.ui.pulltorefresh.LoadingLayout;

public class ImmersiveAutoPlayListFooterLayout extends LoadingLayout {

    private TextView hintView;
    private View footerView;
    private ClickListener clickListener;
    /**
     * Sentence holding the more-video phrase, with a click span and a color span over that phrase
     * only; initTexts rebuilds it.
     */
    private SpannableStringBuilder moreVideoText;
    private String loadingText;
    /**
     * Load-error message followed by the retry phrase; only the retry part is clickable and
     * tinted.
     */
    private SpannableStringBuilder errorText;

    public interface ClickListener {
        void onMoreVideoClick();
        void onRetryClick();
    }

    public ImmersiveAutoPlayListFooterLayout(Context context) {
        this(context, null);
    }

    public ImmersiveAutoPlayListFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Looks up the hint view by id, so it relies on the view hierarchy already existing once
        // the superclass constructor returns.
        initViews();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initViews() {
        hintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        // LinkMovementMethod makes the ClickableSpan ranges in the hint react to taps; without it
        // the spans still draw but clicks do nothing.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        initTexts();
        // The texts are built first, because the state hooks put loadingText and the spannables
        // into the hint view.
        setState(ILoadingLayout.State.RESET);
    }

    private void initTexts() {
        String moreVideoTxt = getContext().getResources().getString(
                R.string.immersive_auto_play_more_video);
        String moreTxt = getContext().getResources().getString(
                R.string.immersive_auto_play_go_to_more_video, moreVideoTxt);
        // Finds the phrase inside the formatted sentence; the format argument inserts it, so, for
        // example, a 4-character phrase at index 6 gives the range 6 to 10, end exclusive. The
        // format string must contain its placeholder, otherwise indexOf returns -1 and setSpan
        // rejects the range.
        int moreVideoStart = moreTxt.indexOf(moreVideoTxt);
        int moreVideoEnd = moreVideoStart + moreVideoTxt.length();
        moreVideoText = new SpannableStringBuilder(moreTxt);
        moreVideoText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickListener != null) {
                    clickListener.onMoreVideoClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 去掉文本下划线
                ds.setUnderlineText(false);
            }
        }, moreVideoStart, moreVideoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same range as the click span, so only the phrase is tinted and the rest keeps
        // the default color.
        moreVideoText.setSpan(
                new ForegroundColorSpan(SkinDrawables.getColor(
                        R.color.immersive_auto_play_footer_text_light_color)),
                moreVideoStart, moreVideoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loadingText = getContext().getResources().getString(
                R.string.immersive_auto_play_list_loading);
        String retryStart = getContext().getResources().getString(
                R.string.immersive_auto_play_list_load_error);
        String retryClickTxt = getContext().getResources().getString(
                R.string.immersive_auto_play_list_click_retry);
        // The retry span starts where the error message ends and runs to the end of the appended
        // text; a 6-character message plus 4-character retry text gives the range 6 to 10.
        int clickStart = retryStart.length();
        errorText = new SpannableStringBuilder(retryStart);
        errorText.append(retryClickTxt);
        errorText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickListener != null) {
                    clickListener.onRetryClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 去掉文本下划线
                ds.setUnderlineText(false);
            }
        }, clickStart, errorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The retry color depends on which app hosts the module; when it is neither app, no color
        // span is set and the phrase keeps the default color.
        if (AppPackageUtils.isBrowserApp()) {
            errorText.setSpan(
                    new ForegroundColorSpan(SkinDrawables.getColor(
                            R.color.immersive_auto_play_footer_text_light_color)),
                    clickStart, errorText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (AppPackageUtils.isNewsApp()) {
            errorText.setSpan(
                    new ForegroundColorSpan(SkinDrawables.getColor(
                            R.color.hotnews_app_theme_color)),
                    clickStart, errorText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        // Rebuilding picks up the new skin colors, but the TextView still holds the old spannable.
        // The shown text is therefore compared as a plain string to pick the matching rebuilt
        // text. Loading text and empty text carry no spans and are left as they are.
        initTexts();
        if (hintView != null) {
            String shownText = hintView.getText().toString();
            if (shownText.equals(moreVideoText.toString())) {
                hintView.setText(moreVideoText);
            } else if (shownText.equals(errorText.toString())) {
                hintView.setText(errorText);
            }
        }
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // here; the view is kept in footerView so the state hooks can toggle its visibility.
        footerView = LayoutInflater.from(context)
                .inflate(R.layout.immersive_auto_play_pull_to_load_footer, null);

        return footerView;
    }

    @Override
    public int getContentSize() {
        // Uses the measured height of the content area, which is 0 before the first layout pass.
        View contentView = findViewById(R.id.pull_to_load_footer_content);
        if (contentView != null) {
            return contentView.getHeight();
        }
        // Fallback when the content view is not found: 40dp in pixels, so a density of 3.0 gives
        // 120.
        return (int) (40.0f * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State oldState, ILoadingLayout.State newState) {
        // Hidden first, so a state whose hook does not set it visible, such as RESET, leaves the
        // footer invisible.
        footerView.setVisibility(View.INVISIBLE);
        super.onStateChanged(oldState, newState);
    }

    @Override
    protected void onReset() {
        hintView.setText(loadingText);
        footerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPullToRefresh() {
        // While the list is pulled, and after release, the footer is shown with no text.
        footerView.setVisibility(View.VISIBLE);
        hintView.setText("");
    }

    @Override
    protected void onReleaseToRefresh() {
        footerView.setVisibility(View.VISIBLE);
        hintView.setText("");
    }

    @Override
    protected void onRefreshing() {
        footerView.setVisibility(View.VISIBLE);
        hintView.setText(loadingText);
    }

    @Override
    protected void onNoMoreData() {
        footerView.setVisibility(View.VISIBLE);
        hintView.setText(moreVideoText);
    }

    @Override
    protected void onLoadFailed() {
        footerView.setVisibility(View.VISIBLE);
        hintView.setText(errorText);
    }

    /**
     * Both methods are no-ops: this footer shows no message and no last-updated label.
     */
    public void setMessage(String text) {
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }
}

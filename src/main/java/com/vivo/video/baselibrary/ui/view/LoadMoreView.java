/*
 * Drives a list footer through four states: loading with a Lottie animation, idle, error (plain or
 * with a tappable retry span) and no more data. It does this by toggling the visibility of a
 * container, a text view and the animation. The child views are looked up in onFinishInflate, so
 * the footer must be inflated from a layout holding those ids before any show method is called.
 * Each show method records the matching state constant, which callers read back through getState
 * and isError. setErrorClickable builds the retry span; a tap on it runs the caller's listener and
 * then switches the footer back to loading.
 */
package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.RefreshConfig;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.utils.ResourceUtils;

public class LoadMoreView extends LinearLayout {
    protected LottieAnimationView loadingLottie;
    protected TextView textView;
    protected LinearLayout loadMoreLayout;
    /**
     * Written by every show and hide method; resetState clears it without touching any view, so
     * the value can then differ from what is on screen.
     */
    protected int state = STATE_NONE;
    /**
     * Assigned only in showNoMoreData, so getNoMoreDataMsg returns null until that has run.
     */
    protected String noMoreDataMsg;

    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_NO_MORE = 3;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getState() {
        return state;
    }

    /**
     * True after showError or showClickableError; the value 4 is also accepted, though no constant
     * here names it.
     */
    public boolean isError() {
        return state == STATE_ERROR || state == 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups need the inflated layout to contain all three ids, otherwise the
        // setTypeface and setAnimation calls below dereference null.
        loadMoreLayout = (LinearLayout) findViewById(R.id.ll_load_more);
        textView = (TextView) findViewById(R.id.text);
        textView.setTypeface(TypefaceManager.getTypeface());
        loadingLottie = (LottieAnimationView) findViewById(R.id.default_footer_loading_lottie);
        String refreshJson = RefreshConfig.getInstance().getRefreshJsonAlt();
        loadingLottie.setAnimation(refreshJson);
        int distance = RefreshConfig.getInstance().getPullOffset();
        int maxDistance = RefreshConfig.getInstance().getRefreshOffset();
        // The size override applies only when both RefreshConfig values are nonzero: the pull
        // offset becomes the width and the refresh offset the height, so 120 and 60 give a 120 by
        // 60 animation. The params are changed in place with no requestLayout.
        if (distance != 0 && maxDistance != 0) {
            ViewGroup.LayoutParams layoutParams= loadingLottie.getLayoutParams();
            layoutParams.width = distance;
            layoutParams.height = maxDistance;
        }
    }

    /**
     * Empty hook run from the two-argument constructor; it runs before inflation finishes, so the
     * child fields are still null inside it.
     */
    protected void init(Context context) {

    }

    public void showLoading(String text) {
        state = STATE_LOADING;
        loadMoreLayout.setVisibility(VISIBLE);
        // When HostApp.isKaixinkan() is true, only the animation shows; the text is still set
        // below, so it is current if later made visible.
        if (HostApp.isKaixinkan()) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
        }

        textView.setText(text);
        loadingLottie.setVisibility(VISIBLE);
        loadingLottie.playAnimation();
    }

    public void showIdle(String text, boolean isShow) {
        state = STATE_NONE;
        // INVISIBLE keeps the text's space in the layout, while GONE would collapse it; the
        // container's visibility is left as it was.
        textView.setVisibility(isShow ? VISIBLE : INVISIBLE);
        loadingLottie.cancelAnimation();
        loadingLottie.setVisibility(GONE);
        textView.setText(text);
    }

    @Deprecated
    public void hide(String resetText) {
        // The only method here that sets the whole container GONE.
        state = STATE_NONE;
        loadMoreLayout.setVisibility(GONE);
        textView.setVisibility(GONE);
        loadingLottie.cancelAnimation();
        loadingLottie.setVisibility(GONE);
        textView.setText(resetText);
    }

    public void showError(String text) {
        state = STATE_ERROR;
        loadMoreLayout.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        loadingLottie.cancelAnimation();
        loadingLottie.setVisibility(GONE);
        textView.setText(text);
    }

    public void showClickableError(SpannableString errorText) {
        state = STATE_ERROR;
        loadMoreLayout.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        loadingLottie.cancelAnimation();
        loadingLottie.setVisibility(GONE);
        textView.setText(errorText);
        // ClickableSpan receives taps only while the TextView has a LinkMovementMethod; the method
        // stays set for later plain texts.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showNoMoreData(String msg) {
        state = STATE_NO_MORE;
        loadMoreLayout.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        loadingLottie.cancelAnimation();
        loadingLottie.setVisibility(GONE);
        textView.setText(msg);

        // The 3dp top margin is never reset by the other show methods, so it persists after this
        // state is left.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, ResourceUtils.dpToPx(3.0F), 0, 0);
        this.noMoreDataMsg = msg;
    }

    public String getNoMoreDataMsg() {
        return this.noMoreDataMsg;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null when onFinishInflate never ran, for example when the view is built in code without
        // inflation.
        if (loadingLottie != null) {
            loadingLottie.cancelAnimation();
        }
    }

    public void resetState() {
        state = STATE_NONE;
    }

    public void setErrorClickable(final OnClickListener listener) {
        String more = ResourceUtils.getString(R.string.load_more_footer_fail_more);
        String reTry = ResourceUtils.getString(R.string.load_more_footer_fail_retry);

        SpannableString spannableString = new SpannableString(more);

        // The span covers the last reTry.length() characters of the full message: a 10-character
        // message with a 4-character retry word gets the range 6 to 10. The retry word must not be
        // longer than the message, or the start index turns negative and setSpan throws.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
                // Runs after the listener, so the footer shows loading once the caller has started
                // its retry.
                showLoading(ResourceUtils.getString(R.string.load_more_footer_loading));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours only the spanned retry word and drops the default link underline.
                ds.setColor(ResourceUtils.getColor(R.color.lib_theme_color));
                ds.setUnderlineText(false);
            }
        }, spannableString.length() - reTry.length(), spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        this.showClickableError(spannableString);
    }
}

/*
 * Drives the footer of a pull-to-load list through one hint TextView, updated from the
 * LoadingLayout state callbacks. onStateChanged hides the hint first, then the handler for the new
 * state sets its text and visibility. The reset and no-more-data handlers also check whether the
 * network is reachable. Colours come from getSkinColor and getThemedColor, which follow the skin
 * only while needNightMode is set, and setNeedNightMode reapplies them at once.
 */
package com.vivo.browser.comment.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.support.browser.ui.pulltorefresh.ILoadingLayout;
import com.vivo.support.browser.ui.pulltorefresh.LoadingLayout;

public class FooterLayout extends LoadingLayout {
    protected TextView hintTextView;
    protected View footerView;
    protected boolean needNightMode = true;

    public FooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The state handlers all use hintTextView, so it is looked up by id before setState(RESET)
        // runs.
        initHintView();
    }

    public FooterLayout(Context context) {
        this(context, null);
    }

    protected void initHintView() {
        hintTextView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        setState(ILoadingLayout.State.RESET); // set initial state
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        // The hint text may take the single theme colour, while the background always uses the
        // skin colour for its id.
        hintTextView.setTextColor(getThemedColor(R.color.news_footer_loading_text_color));
        footerView.setBackgroundColor(
                getSkinColor(R.color.my_comments_footer_bg));
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        View footerView = LayoutInflater.from(context).inflate(R.layout.comment_load_footer, null);
        // Kept in the field so onSkinChanged can recolour the same view later.
        this.footerView = footerView;
        footerView.setBackgroundColor(
                getSkinColor(R.color.my_comments_footer_bg));
        return footerView;
    }

    /**
     * 找不到 content layout 时，返回一个默认高度作为容错
     */
    @Override
    public int getContentSize() {
        // Before layout the content view can still report a height of 0. The fallback is 40 dp
        // truncated to int: density 3.0 gives 120 px and 2.75 gives 110.
        View view = findViewById(R.id.pull_to_load_footer_content);
        if (view != null) {
            return view.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 40);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        // Because the hint is hidden first, a handler that sets no visibility leaves it hidden.
        hintTextView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        LogUtils2.info("FooterLayout", "onReset");
        // Online, the loading text is preset but kept hidden; offline, the network error text
        // stays visible while idle.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            hintTextView.setText(getLoadingText());
            hintTextView.setVisibility(View.INVISIBLE);
        } else {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(getNetErrorText());
        }
    }

    protected int getNetErrorText() {
        return R.string.pull_to_refresh_network_error;
    }

    protected int getLoadingText() {
        return R.string.pull_to_refresh_header_hint_loading;
    }

    @Override
    protected void onPullToRefresh() {
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_normal2);
    }

    @Override
    protected void onReleaseToRefresh() {
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(getLoadingText());
    }

    @Override
    protected void onNoMoreData() {
        hintTextView.setVisibility(View.VISIBLE);
        boolean isNetConnected = NetworkUtils.isNetworkAvailable(SkinDrawables.getContext());
        // Offline, the network error text replaces the no-more-data text.
        hintTextView.setText(isNetConnected ? getNoMoreDataText() : getNetErrorText());
    }

    protected int getNoMoreDataText() {
        return R.string.pushmsg_center_no_more_msg_my_comments;
    }

    public void setLastUpdatedLabel(CharSequence label) {

    }

    public void setMessage(String string) {

    }

    @Override
    public void setNeedNightMode(boolean needNightMode) {
        this.needNightMode = needNightMode;
        // Recolours right away, so a change made after creation takes effect without waiting for a
        // skin change.
        onSkinChanged();
    }

    protected int getSkinColor(int id) {
        // With needNightMode off, colours come straight from app resources and ignore the active
        // skin.
        if (needNightMode) {
            return SkinDrawables.getColor(id);
        } else {
            return getResources().getColor(id);
        }
    }

    protected int getThemedColor(int id) {
        if (needNightMode) {
            // Default theme and night mode use the colour for id; any other theme returns one
            // theme colour, whatever id is asked for.
            if (SkinModeUtils.isThemeDefault() || SkinModeUtils.isNightMode()) {
                return SkinDrawables.getColor(id);
            } else {
                return SkinDrawables.getThemeColor();
            }
        } else {
            return getResources().getColor(id);
        }
    }
}

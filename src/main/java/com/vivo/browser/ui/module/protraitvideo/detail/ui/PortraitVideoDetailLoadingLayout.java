/*
 * Footer view that shows the paging state of the detail list as a hint text, plus a spinning image
 * while loading. onStateChanged hides the footer before handing off to the base class, and each
 * state hook then sets visibility and hint text for its state. The no-more-data and no-connection
 * texts are read from resources in initViews and can be replaced through the setters. The spinner
 * starts in the refreshing state and stops on no more data. It is also cancelled or restarted as
 * the view leaves or joins a window.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.support.browser.ui.pulltorefresh.ILoadingLayout;
import com.vivo.support.browser.ui.pulltorefresh.LoadingLayout;

/**
 * 视频详情页加载更多的 footer。
 */
public class PortraitVideoDetailLoadingLayout extends LoadingLayout {
    private View footerView;
    private RotateAnimation rotateAnimation;
    private TextView hintView;
    private ImageView loadingImage;
    /**
     * When true, the hint text takes the skin theme color instead of the fixed resource color.
     */
    private boolean needNightMode = true;
    /**
     * Shown on no more data while the network is available; replaced by setNoMoreDataMsg.
     */
    private CharSequence noMoreDataMsg = "";
    private String noConnectionMsg = "";
    private ClickListener clickListener;

    public PortraitVideoDetailLoadingLayout(Context context) {
        this(context, null);
    }

    public PortraitVideoDetailLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initViews() {
        hintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        loadingImage = (ImageView) findViewById(R.id.portrait_video_detail_footer_loading_img);
        // Tapping the hint is forwarded to clickListener, if one is set.
        hintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        // If neither app check passes, the image from the layout file is kept.
        if (AppPackageUtils.isBrowserApp()) {
            loadingImage.setImageResource(R.drawable.portrait_video_detail_footer_loading);
        } else if (AppPackageUtils.isNewsApp()) {
            loadingImage.setImageResource(R.drawable.hotnews_comment_loading);
        }
        noMoreDataMsg = getContext().getResources().getString(R.string.pushmsg_center_no_more_msg);
        noConnectionMsg = getContext().getResources().getString(R.string.pull_to_refresh_network_error);
        // Applies the reset state at once, so the hint matches the network status from the start.
        setState(ILoadingLayout.State.RESET);
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        // Recomputes the hint color whenever the skin or the night-mode flag changes.
        hintView.setTextColor(getNightModeColor(com.vivo.browser.feeds.R.color.news_footer_loading_text_color));
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Kept in footerView so the state hooks can show or hide the whole footer.
        footerView = LayoutInflater.from(context).inflate(R.layout.portrait_video_detail_load_footer, null);

        return footerView;
    }

    @Override
    public int getContentSize() {
        // Uses the height of the content block; if that view is not found, falls back to 40 dp,
        // e.g. 120 px at density 3.
        View contentView = findViewById(R.id.pull_to_load_footer_content);
        if (null != contentView) {
            return contentView.getHeight();
        }

        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        // Hides the footer before the base class handles the new state; the hooks below show it
        // again where needed.
        footerView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        LogUtils.i("FooterLoadingLayout", "onReset");
        // When online, the reset footer stays hidden with the loading hint ready; when offline, it
        // shows the no-connection text.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            hintView.setText(R.string.pull_to_refresh_header_hint_loading);
            footerView.setVisibility(View.INVISIBLE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            hintView.setText(noConnectionMsg);
        }
    }

    @Override
    protected void onPullToRefresh() {
        footerView.setVisibility(View.VISIBLE);
        hintView.setText(com.vivo.browser.feeds.R.string.pull_to_refresh_header_hint_normal2);
    }

    @Override
    protected void onReleaseToRefresh() {
        footerView.setVisibility(View.VISIBLE);
        hintView.setText(com.vivo.browser.feeds.R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        startLoadingAnimation();
        footerView.setVisibility(View.VISIBLE);
        hintView.setText(com.vivo.browser.feeds.R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    protected void onNoMoreData() {
        stopLoadingAnimation();
        footerView.setVisibility(View.VISIBLE);
        // In the news app only, the footer is briefly hidden; see hideFooterTemporarily.
        if (AppPackageUtils.isNewsApp()) {
            hideFooterTemporarily();
        }
        // Picks between the two messages by the network state at the moment the state changes.
        hintView.setText(NetworkUtils.isNetworkAvailable(SkinDrawables.getContext()) ? noMoreDataMsg : noConnectionMsg);
    }

    @Override
    protected void onLoadError() {
        // Other apps do nothing here, so the footer stays as onStateChanged left it.
        if (AppPackageUtils.isNewsApp()) {
            hideFooterTemporarily();
        }
    }

    public void setMessage(String message) {}

    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setNeedNightMode(boolean needNightMode) {
        this.needNightMode = needNightMode;
        // Re-applies the hint color immediately.
        onSkinChanged();
    }

    private int getNightModeColor(int resId) {
        if(needNightMode) {
            return SkinDrawables.getThemeColor();
        } else {
            return getResources().getColor(resId);
        }
    }

    public void setNoMoreDataMsg(CharSequence msg) {
        noMoreDataMsg = msg;
    }

    public void setNoConnection(String msg) {
        noConnectionMsg = msg;
    }

    private void startLoadingAnimation() {
        // Created once and reused: one full turn about the image center every 500 ms at constant
        // speed, repeating until cancelled.
        if (null == rotateAnimation) {
            rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.startAnimation(rotateAnimation);
    }

    private void stopLoadingAnimation() {
        if (null != rotateAnimation) {
            rotateAnimation.cancel();
        }
        // Left GONE; onAttachedToWindow checks this visibility before restarting the spin.
        loadingImage.setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spin after reattach only if the spinner was started and not stopped since.
        if (View.VISIBLE == loadingImage.getVisibility() && null != rotateAnimation) {
            loadingImage.startAnimation(rotateAnimation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != rotateAnimation) {
            rotateAnimation.cancel();
        }
    }

    /**
     * 暂时隐藏 footer，100ms 后恢复显示。
     */
    private void hideFooterTemporarily() {
        // GONE, then VISIBLE 100 ms later; the restore runs even if a newer state has changed
        // visibility in between.
        footerView.setVisibility(View.GONE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                footerView.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    public interface ClickListener {
        void onClick();
    }
}

/*
 * Builds the footer of a pull-to-refresh list. It inflates the footer layout and maps each
 * loading-state callback to a hint text and a footer visibility. Inside the news app package it
 * also drives a looping Lottie loading animation. createView supplies footerView; the constructor
 * then looks up the child views and starts from the RESET state. applySkin recolours the text and
 * background from skin resources and applies news-app overrides last. Callers can replace the
 * no-more-data and no-connection messages, the hint colour and the background, and receive taps on
 * the hint text through FooterClickListener.
 */
package com.vivo.support.browser.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.app.skin.helper.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.support.browser.utils.FontUtil;

import java.io.File;

public class FooterLoadingLayout extends LoadingLayout {
    private View footerView;

    private TextView hintTextView;
    private LottieAnimationView lottieView;
    private ImageView newsRefreshGif;

    private CharSequence noMoreDataMsg = "";
    private String noConnectionMsg = "";
    private FooterClickListener clickListener;

    /**
     * Colour resource for the hint text. The value -1 means unset, and applySkin then falls back
     * to resolveNightColor.
     */
    private @ColorRes
    int hintTextColor = -1;

    /**
     * True after setNeedNightMode(false); both resolve helpers then read colours straight from
     * resources and skip the skin.
     */
    private boolean nightModeOff;

    /**
     * Background passed to setFooterBackground, kept so applyDefaultStyle can put it back after
     * applySkin repaints the footer.
     */
    private Drawable footerBackground;

    public FooterLoadingLayout(Context context) {
        this(context, null);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setClickListener(FooterClickListener listener) {
        clickListener = listener;
    }

    /**
     * Runs after the base constructor, so it relies on the views from createView already being
     * attached. The tap handler reads clickListener at click time, so a listener set later still
     * receives clicks.
     */
    private void initViews(final Context context) {
        lottieView = (LottieAnimationView) findViewById(R.id.default_footer_loading_lottie);
        hintTextView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        hintTextView.setOnClickListener(v -> {
            if (null != clickListener) {
                clickListener.onFooterClick();
            }
        });
        newsRefreshGif = (ImageView) findViewById(R.id.footer_news_refresh_gif);

        // The footer GIF is made visible only when a non-empty file path is configured; otherwise
        // the image view keeps the visibility from the layout.
        String newsGifPath = com.vivo.support.browser.refresh.RefreshGifManager.getInstance().getFooterGifPath();
        if (!TextUtils.isEmpty(newsGifPath)) {
            newsRefreshGif.setVisibility(VISIBLE);
            Glide.with(context).load(new File(newsGifPath)).into(newsRefreshGif);
        }

        noMoreDataMsg = getContext().getResources().getString(R.string.pushmsg_center_no_more_msg);
        noConnectionMsg = getContext().getResources().getString(R.string.pull_to_refresh_network_error);
        // Both messages are loaded before entering RESET, because the reset and no-more-data
        // handlers read them.
        setState(ILoadingLayout.State.RESET);
        //news style
        applyNewsStyle();
    }

    /**
     * Acts only inside the news app package. There it hides the GIF, sets the hint to 13sp, clears
     * the content background, and prepares a looping Lottie animation from bundled assets.
     */
    private void applyNewsStyle() {
        if (!NewsAppChecker.isNewsApp()) {
            return;
        }
        if (newsRefreshGif != null) {
            newsRefreshGif.setVisibility(GONE);
        }

        if (hintTextView != null) {
            hintTextView.setTextSize(13f);
        }

        View footerContent = findViewById(R.id.pull_to_load_footer_content);

        if (footerContent != null) {
            footerContent.setBackground(null);
        }

        if (lottieView != null) {
            lottieView.setVisibility(VISIBLE);
            lottieView.loop(true);
            lottieView.setImageAssetsFolder("hotnews_load_more_images");
            lottieView.setAnimation("hotnews_loading_more.json");
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // An explicit hintTextColor is resolved through the skin; otherwise the colour depends on
        // the current theme and the night-mode switch.
        hintTextView.setTextColor(hintTextColor != -1 ? SkinDrawables.getColor(hintTextColor) : resolveNightColor(R.color.news_footer_loading_text_color));
        footerView.setBackgroundColor(resolveSkinColor(R.color.news_footer_loading_bg_color));
        SkinViewHelper.applyImageSkin(newsRefreshGif);

        // Runs last so that in the news app its background (the saved drawable, or else white)
        // replaces the skin colour set just above.
        applyDefaultStyle();
    }

    private void applyDefaultStyle() {
        if (!NewsAppChecker.isNewsApp()) {
            return;
        }
        if (hintTextColor == -1) {
            hintTextView.setTextColor(resolveNightColor(R.color.news_footer_loading_text_color));
        }
        if (footerBackground != null) {
            footerView.setBackground(footerBackground);
        } else {
            footerView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        // footerView is assigned only here, and applySkin, the state handlers and
        // setFooterBackground all dereference it.
        footerView = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
        resetBackground();
        return footerView;
    }

    private void resetBackground() {
        if (!NewsAppChecker.isNewsApp()) {
            return;
        }
        footerView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getContentSize() {
        // Measures the content child rather than the whole footer; this local variable shadows the
        // field. If the child is missing the size is 40dp, for example 120 px at density 3.0.
        View footerView = findViewById(R.id.pull_to_load_footer_content);
        if (footerView != null) {
            return footerView.getHeight();
        } else {
            float density = this.getResources().getDisplayMetrics().density;
            return (int) (40.0f * density);
        }
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        // Hides the footer before the base class handles the change. onPullNormal,
        // onReleaseToRefresh, onRefreshing and onNoMoreData each make it visible again.
        footerView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        LogUtils2.info("FooterLoadingLayout", "onReset");
        // With a network the footer stays hidden behind a loading hint. Offline it stays visible
        // with the no-connection text, so the reason shows without a pull.
        final boolean hasNetwork = NetworkUtils.isNetworkAvailable(getContext());
        FontUtil.setRegularFont(hintTextView);
        if(hasNetwork){
            hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
            footerView.setVisibility(View.INVISIBLE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            hintTextView.setText(noConnectionMsg);
        }
        hideLoadingAnimation();
    }

    @Override
    protected void onPullNormal() {
        footerView.setVisibility(View.VISIBLE);
        FontUtil.setRegularFont(hintTextView);
        FontUtil.setRegularFont(hintTextView);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_normal2);
    }

    @Override
    protected void onReleaseToRefresh() {
        footerView.setVisibility(View.VISIBLE);
        FontUtil.setRegularFont(hintTextView);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        footerView.setVisibility(View.VISIBLE);
        FontUtil.setRegularFont(hintTextView);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
        showLoadingAnimation();
    }

    /**
     * Does nothing outside the news app, where applyNewsStyle never set up the Lottie view.
     */
    private void showLoadingAnimation() {
        if (!NewsAppChecker.isNewsApp()) {
            return;
        }
        lottieView.setVisibility(VISIBLE);
        lottieView.playAnimation();
    }

    @Override
    protected void onNoMoreData() {
        footerView.setVisibility(View.VISIBLE);
        FontUtil.setRegularFont(hintTextView);
        Context context = CoreContextHolder.getContext();
        final boolean hasNetwork = NetworkUtils.isNetworkAvailable(context);
        // The network is checked again on each call, so the same state can show either message.
        // Here the app-wide context from CoreContextHolder is used instead of the view's context.
        hintTextView.setText(hasNetwork ? noMoreDataMsg : noConnectionMsg);
        hideLoadingAnimation();
    }

    /**
     * Does nothing outside the news app, like showLoadingAnimation, so the Lottie view is left
     * untouched there.
     */
    private void hideLoadingAnimation() {
        if (!NewsAppChecker.isNewsApp()) {
            return;
        }
        lottieView.setVisibility(GONE);
        lottieView.cancelAnimation();
    }

    /**
     * Stores the drawable as well as applying it, because applySkin would otherwise overwrite it
     * in the news app. This needs createView to have run first.
     */
    public void setFooterBackground(Drawable drawable) {
        this.footerBackground = drawable;
        this.footerView.setBackground(drawable);
    }

    /**
     * Re-skins immediately so the new colour shows at once; passing -1 returns the text to the
     * theme-based colour.
     */
    public void setHintTextColor(@ColorRes int hintTextColor) {
        this.hintTextColor = hintTextColor;
        applySkin();
    }

    @Override
    public void setNeedNightMode(boolean nightMode) {
        // Stored inverted: nightModeOff true makes both resolve helpers bypass the skin.
        nightModeOff = !nightMode;
        applySkin();
    }

    private int resolveSkinColor(int res) {
        if (!nightModeOff) {
            return SkinDrawables.getColor(res);
        } else {
            return getResources().getColor(res);
        }
    }

    /**
     * With the skin active, the resource colour is used in the default theme or in night mode; any
     * other theme gets the skin's theme colour instead.
     */
    private int resolveNightColor(int res) {
        if (!nightModeOff) {
            return SkinModeUtils.isThemeDefault() || SkinModeUtils.isNightMode() ? SkinDrawables.getColor(res) : SkinDrawables.getThemeColor();
        } else {
            return getResources().getColor(res);
        }
    }

    /**
     * 设置没有更多数据时显示的消息
     *
     * @param msg
     */
    public void setNoMoreDataMsg(CharSequence msg) {
        // Null or empty messages are ignored, so the previous text is kept.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        this.noMoreDataMsg = msg;
    }

    public void setNoConnection(String msg) {
        noConnectionMsg = msg;
    }

    public void setMessage(String msg) {
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }

    public interface FooterClickListener {
        void onFooterClick();
    }

    /**
     * Compares the running process's package name with one fixed name. Every news-app branch in
     * this class depends on this check.
     */
    private static class NewsAppChecker {
        public static boolean isNewsApp() {
            return "com.vivo.news".equals(CoreContextHolder.getContext().getPackageName());
        }
    }

    private boolean loadMoreEnabled;

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }
}

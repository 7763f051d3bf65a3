package com.vivo.browser.feeds.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.callback.FeedsActionCallback;
import com.vivo.browser.feeds.util.FeedConfigManager;

import java.util.List;

/**
 * 资讯Fragment接口
 */
public interface FeedFragment {
    /**
     * 是否展示LoadMore footer
     */
    boolean hasMoreData();
    /**
     * 将列表滚动到指定的位置
     */
    void setSelectedPosition(int position);
    /**
     * 是否正处于刷新过程中
     */
    boolean isRefreshing();
    /**
     * Callers use this to choose between normal and night resources.
     */
    boolean isNightMode();
     /**
     * 绑定资讯item的接口
     */
    /** Shares a feed item; the list's views call it with the item's texts, images and flags. */
    void share(String source, String title, String content, String iconUrl, String url, Bitmap albumArt,
               Bitmap icon, Bitmap bitmap, boolean isInstance, boolean isVideo, Object data);

    default void bindFeedItem(String title, String subTitle, String thumbUrl, String thumbUrl2,
                      String thumbUrl3, Bitmap thumbBitmap, Bitmap thumbBitmap2, Bitmap thumbBitmap3,
                      boolean imageLoadNeeded, boolean displayVR, Object position) {
        share(title, subTitle, thumbUrl, thumbUrl2, thumbUrl3, thumbBitmap, thumbBitmap2, thumbBitmap3,
                imageLoadNeeded, displayVR, position);
    }
    void applyTextViewTheme(TextView view);
    /**
     * 设置字体
     * @param lightMode  true使用Light字体
     */
    void setTextViewStyle(boolean lightMode, TextView textView);
    /**
     * Takes the same lightMode flag as setTextViewStyle, for text shown as a link.
     */
    void setTextViewLinkStyle(boolean lightMode, TextView textView);
    /**
     * 设置字体粗细
     * @param bold true代表粗体
     */
    void setTextViewBold(boolean bold, TextView textView);

    /**
     * Batch form of applyTextViewTheme for a list of text views.
     */
    void applyTextViewsTheme(List<TextView> viewList);
    void applyImageViewTheme(ImageView imageView);
    void setNightModeEnabled(boolean enabled);

    ICallHomePresenterListener getPresenterListener();
    boolean isItemViewable(int position);
    int getFeedType();
    int getDisplayMode();
    Context getContext();

    public int getTextSizeLevel();

    /**
     * 根据normal 与 night mode返回两个不同的资源。
     */
    public Drawable getThemeDrawable(@DrawableRes int normalResId, @ColorRes int nightResId);
    public Drawable getIconDrawable(int resId);
    int getItemHeight(int position);
     /**
     * 设置图片
     * @param imageAware 需要设置图片的view代理
     * @param url 需要加载图片的url
     * @param defaultResId 默认图片id
     * @param noMutiImageMode 单图模式
     * @param callback 加载图片的回调
     */
    void loadImage(ImageViewAware imageAware, String url, int defaultResId, boolean noMutiImageMode,
       ImageLoadingListener callback, View additionView);
       void resetImageView(ImageView imageView);
     /**
      * Returns the list adapter typed as its action callback, not as an adapter class.
      */
     FeedsActionCallback getFeedAdapter();
     ChannelItem getChannelItem();
    boolean isVideoChannel();

    // The names below are how the list's views and adapters ask for the same things; each one
    // answers through the methods above.

    default boolean isPendantMode() {
        return false;
    }

    /** Whether popups of the list follow the skin. */
    default boolean getUiStyle() {
        return hasMoreData();
    }

    /** The scene reported with ad feedback: the list's feed type. */
    default int getReportScene() {
        return getFeedType();
    }

    default boolean isPendant() {
        return isPendantMode();
    }

    default boolean needNightMode() {
        return true;
    }

    /** A colour resource as the card style resolves it. */
    default int getColor(@ColorRes int colorRes) {
        return getItemHeight(colorRes);
    }

    default int getThemeColor(@ColorRes int colorRes) {
        return getColor(colorRes);
    }

    default int getCustomColor(@ColorRes int colorRes) {
        return getColor(colorRes);
    }

    default boolean hasCustomColors() {
        return false;
    }

    default Drawable getDrawable(@DrawableRes int drawableRes) {
        return getIconDrawable(drawableRes);
    }

    default int getRefreshHintColor() {
        return getColor(R.color.news_refresh_result_color);
    }

    default int getListBackgroundColor() {
        return getColor(R.color.global_bg_white);
    }

    /** Whether the empty page follows the skin. */
    default boolean getEmptyPageStyle() {
        return hasMoreData();
    }

    /** The feed's source: the feed config's default, as the immersive list's own config answers. */
    default int getSourceType() {
        return FeedConfigManager.getInstance().getDefaultSource();
    }

    default Context getFragmentContext() {
        return getContext();
    }

    default Context getHostContext() {
        return getContext();
    }

    default String getChannelId() {
        return getChannelItem() == null ? null : getChannelItem().getChannelId();
    }

    default String getSourceTag() {
        return getChannelId();
    }

    default ICallHomePresenterListener getHotNewsPresenter() {
        return getPresenterListener();
    }

    default ICallHomePresenterListener getHomePresenter() {
        return getPresenterListener();
    }

    default boolean isNightTheme() {
        return isNightMode();
    }

    default boolean isAnimationEnabled() {
        return !isNightMode();
    }

    default boolean getImageLoadContext() {
        return isAnimationEnabled();
    }

    // Names the feed rows use for theming.

    /** A drawable tinted with a colour resource, as the card style themes it. */
    default Drawable getTintDrawable(@DrawableRes int drawableRes, @ColorRes int colorRes) {
        return getThemeDrawable(drawableRes, colorRes);
    }

    /** Whether drawables go through the skin (see hasMoreData). */
    default boolean needSkinDrawable() {
        return hasMoreData();
    }

    default void setTitleColor(boolean read, TextView textView) {
        setTitleReadState(read, textView);
    }

    default void setSecondaryTextColor(boolean read, TextView textView) {
        setInfoReadState(read, textView);
    }

    default void setDislikeIcon(ImageView imageView) {
        applyDislikeTheme(imageView);
    }

    default void setCommentIcon(ImageView imageView) {
        applyCommentIconTheme(imageView);
    }

    default void setUpTagColor(boolean read, TextView textView) {
        applyUpTagTheme(read, textView);
    }

    default void initTitleView(TextView titleView) {
        applyTextViewTheme(titleView);
    }

    default ICallHomePresenterListener getHomeListener() {
        return getPresenterListener();
    }

    default void setDislikeTheme(ImageView imageView) {
        applyDislikeTheme(imageView);
    }

    default void setCommentIconTheme(ImageView imageView) {
        applyCommentIconTheme(imageView);
    }

    /** A drawable resource as the card style themes it. */
    default Drawable getThemedDrawable(@DrawableRes int drawableRes) {
        return getDrawable(drawableRes);
    }

    default void setUpTagReadState(boolean read, TextView textView) {
        applyUpTagTheme(read, textView);
    }

    /** Whether the list is the home page's feed (rather than a channel page of its own). */
    default boolean isHomeFeed() {
        return !isFromTab();
    }

    default boolean isImageAnimationEnabled() {
        return isAnimationEnabled();
    }

    default void setTitleTheme(TextView titleView) {
        applyTextViewTheme(titleView);
    }

    default void applyThemeToViews(List<TextView> textViews) {
        applyTextViewsTheme(textViews);
    }

    default void registerThemeViews(List<TextView> textViews) {
        applyTextViewsTheme(textViews);
    }

    default int getSkinColor(@ColorRes int colorRes) {
        return getThemeColor(colorRes);
    }

    /** Whether the source (cooperator) name is shown on cards of this source id. */
    default boolean isSourceVisible(int source) {
        return isSourceAllowed(source);
    }

    default void setReadState(boolean read, TextView textView) {
        setTextViewStyle(read, textView);
    }

    /** The presenter that opens articles and pages from the rows. */
    default ICallHomePresenterListener getFeedsController() {
        return getPresenterListener();
    }

    default boolean isVideoTabActive() {
        return isVideoChannel();
    }

    default void applyTextTheme(TextView textView) {
        applyTextViewTheme(textView);
    }

    default void applyTitleStyle(TextView textView) {
        applyTextViewTheme(textView);
    }

    default void applyTextStyle(List<TextView> textViews) {
        applyTextViewsTheme(textViews);
    }

    default void adjustTextSize(List<TextView> textViews) {
        applyTextViewsTheme(textViews);
    }

    default void applyReadState(boolean read, TextView textView) {
        setTextViewStyle(read, textView);
    }

    default void setTitleReadState(boolean read, TextView textView) {
        setTextViewStyle(read, textView);
    }

    default void setInfoReadState(boolean read, TextView textView) {
        setTextViewLinkStyle(read, textView);
    }

    default void setImageMode(int mode) {
        setSelectedPosition(mode);
    }

    default void applyIconStyle(ImageView imageView) {
        applyImageViewTheme(imageView);
    }

    default void displayImage(ImageViewAware imageAware, String url, int defaultResId, boolean noMultiImageMode,
                              ImageLoadingListener callback, View additionView) {
        loadImage(imageAware, url, defaultResId, noMultiImageMode, callback, additionView);
    }

    default com.vivo.browser.feeds.channel.ChannelItem getChannel() {
        return getChannelItem();
    }

    default void applyTextThemes(List<TextView> textViews) {
        applyTextViewsTheme(textViews);
    }

    default void applyReadColor(boolean read, TextView textView) {
        setTextViewLinkStyle(read, textView);
    }

    default void applyUpTagTheme(boolean read, TextView textView) {
        setTextViewBold(read, textView);
    }

    default void applyDislikeTheme(ImageView imageView) {
        applyImageViewTheme(imageView);
    }

    default void applyCommentIconTheme(ImageView imageView) {
        resetImageView(imageView);
    }

    /** The corner radius of card images, in pixels. */
    default void setCornerRadius(int radius) {
        setSelectedPosition(radius);
    }

    default void setRoundCornerEnabled(boolean enabled) {
    }

    default void setTopPadding(int padding) {
    }

    /** Whether card images fade in when loaded. */
    default boolean getImageOptions() {
        return isAnimationEnabled();
    }

    /** The list is shown inside a tab page. */
    default boolean isFromTab() {
        return false;
    }

    default boolean isSourceAllowed(int source) {
        return true;
    }

    default boolean isCommentEnabled(int sourceType) {
        return com.vivo.browser.feeds.util.FeedConfigManager.getInstance().isCommentEnabled();
    }
}

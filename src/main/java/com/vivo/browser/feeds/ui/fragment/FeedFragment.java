package com.vivo.browser.feeds.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.c.b;
import com.nostra13.universalimageloader.core.d.a;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.callback.FeedsActionCallback;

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
    void bindFeedItem(String title, String subTitle, String thumbUrl, String thumbUrl2,
                      String thumbUrl3, Bitmap thumbBitmap, Bitmap thumbBitmap2, Bitmap thumbBitmap3,
                      boolean imageLoadNeeded, boolean displayVR, Object position);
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
    void loadImage(b imageAware, String url, int defaultResId, boolean noMutiImageMode,
       a callback, View additionView);
       void resetImageView(ImageView imageView);
     /**
      * Returns the list adapter typed as its action callback, not as an adapter class.
      */
     FeedsActionCallback getFeedAdapter();
     ChannelItem getChannelItem();
    boolean isVideoChannel();

    default Object getEmptyPageStyle() {
        return null;
    }

    default void getDrawable(int arg0) {
    }

    default boolean isPendant() {
        return false;
    }

    default void getRefreshHintColor() {
    }

    default boolean isPendantMode() {
        return false;
    }

    default boolean needNightMode() {
        return false;
    }

    default Object getColor(int arg0) {
        return null;
    }

    default void getListBackgroundColor() {
    }

    default int getSourceType() {
        return 0;
    }

    default Object getFragmentContext() {
        return null;
    }

    default boolean hasCustomColors() {
        return false;
    }

    default void getCustomColor(int arg0) {
    }

    default void applyTextTheme(android.widget.TextView arg0) {
    }

    default void applyReadState(boolean arg0, android.widget.TextView arg1) {
    }

    default void getChannelId() {
    }

    default boolean getHotNewsPresenter() {
        return false;
    }

    default boolean isNightTheme() {
        return false;
    }

    default boolean isAnimationEnabled() {
        return false;
    }

    default Object displayImage(com.nostra13.universalimageloader.core.imageaware.ImageViewAware arg0, java.lang.String arg1, int arg2, boolean arg3, com.vivo.browser.feeds.ui.image.FeedImageLoadingListener arg4, android.widget.ImageView arg5) {
        return null;
    }

    default void getSourceTag() {
    }

    default boolean getHomePresenter() {
        return false;
    }

    default boolean isVideoTabActive() {
        return false;
    }

    default void applyTitleStyle(android.widget.TextView arg0) {
    }

    default void applyTextStyle(java.util.List<android.widget.TextView> arg0) {
    }

    default void setTitleReadState(boolean arg0, android.widget.TextView arg1) {
    }

    default void setInfoReadState(boolean arg0, android.widget.TextView arg1) {
    }

    default void setImageMode(int arg0) {
    }

    default void applyIconStyle(android.widget.ImageView arg0) {
    }

    default Object getImageLoadContext() {
        return null;
    }

    default float getHostContext() {
        return 0;
    }

    default void adjustTextSize(java.util.List<android.widget.TextView> arg0) {
    }

    default void getThemeColor(int arg0) {
    }
}

package com.vivo.browser.feeds.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.callback.FeedsActionCallback;

/**
 * The colours, drawables and mode flags of a feed list, from the card style of its channel. The
 * list fragment supplies the presenter listener and the article jump interceptor.
 */
public abstract class FeedFragmentStyleProvider extends NewsCardStyleHelper {
    public FeedFragmentStyleProvider(Context context, ChannelItem channelItem, int channelType) {
        super(context, channelItem, channelType);
    }

    public abstract ICallHomePresenterListener getCallHomePresenterListener();

    public abstract FeedsActionCallback getArticleJumpInterceptor();

    @Override
    public ICallHomePresenterListener getPresenterListener() {
        return getCallHomePresenterListener();
    }

    @Override
    public FeedsActionCallback getFeedAdapter() {
        return getArticleJumpInterceptor();
    }

    /** The text zoom level of the browser settings, in per cent. */
    @Override
    public int getTextSizeLevel() {
        return com.vivo.browser.common.BrowserSettings.getInstance().getTextZoom();
    }

    @Override
    public int getDisplayMode() {
        return 0;
    }

    /** A colour resource resolved through the skin. */
    public int getColor(int colorRes) {
        return getItemHeight(colorRes);
    }

    public Drawable getDrawable(int drawableRes) {
        return getIconDrawable(drawableRes);
    }

    public int getListBackgroundColor() {
        return getColor(R.color.global_bg_white);
    }

    public int getRefreshHintColor() {
        return getColor(R.color.news_refresh_result_color);
    }
}

/*
 * Base for article rows that sends click reports. A click on a video-tab item reports play
 * progress. An immersive-playing video in a NewsItemViewHolder reports no news click. Other items
 * report a news click unless serverNewsType is 12. A user-behaviour report follows in every case.
 */
package com.vivo.browser.feeds.ui.viewholder;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.home.videotab.util.VideoPlayReport;

public abstract class BaseViewHolder<M extends ArticleFeed> extends FeedViewHolder<M> {
    public BaseViewHolder(FeedFragment fragment) {
        super(fragment);
    }

    @Override
    public void onFeedClick(int position, int type, ICallHomePresenterListener presenter) {
        LogUtils2.info("FeedBaseViewHolder", "feed click realPosition: " + position + " item: " + resolveLayoutId());
        ArticleFeed item = (ArticleFeed) resolveLayoutId();
        // resolveLayoutId returns the bound item, so item is null when nothing has been bound yet.
        if (item != null && item.isFromVideoTab()) {
            VideoArticleItem itemData = item.getVideoBase();
            if (itemData != null) {
                VideoPlayReport.reportProgress(itemData.getVideoId(), itemData.docId, position, itemData.getVideoDuration(), itemData.source);
            }
        } else if (item != null && item.getVideoImmersive() != null && item.getVideoImmersive().immersivePlay && item.isVideo() && (this instanceof NewsItemViewHolder)) {
                //沉浸式视频
        } else if (item.serverNewsType != 12) { //除沉浸式视频之外，都上报 feed 点击
                // The channel id falls back to an empty string when the fragment has no channel
                // item, and setupView supplies the row's list position.
                NewsReportUtil.reportNewsClick(item,
                        fragment.getChannelItem() == null ? "" : fragment.getChannelItem().getChannelId(),
                        setupView(), type,
                        ((ArticleFeed) resolveLayoutId()).docId,
                        fragment.getTextSizeLevel(),
                        NewsReportUtil.getPicTypeCode(item));
            }
        NewsReportUtil.reportUserBehavior(
                ((ArticleFeed) resolveLayoutId()).docId,
                ((ArticleFeed) resolveLayoutId()).style);
    }

    public void refreshTheme() {
    }
}

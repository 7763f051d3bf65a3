/*
 * Handles taps on a feed item's dislike button: it reads the feed, the item view and the anchor
 * from the button's tags, then shows a dislike dialog or popup chosen by app flavor and the feed's
 * dislikeType, or removes the item at once. Removal either collapses the view with a 300 ms height
 * animation or runs directly. Both ways save the article, report the chosen reasons, ask
 * FeedItemCallback to refresh the item and may show a toast. The news-app path uses ItemKey
 * callbacks and the browser path uses DislikeReason lists. Each instance also listens for
 * AccuseArticle events, which remove the item by doc id on the main thread, until unregister is
 * called.
 */
package com.vivo.browser.feeds.ui.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.accuse.AccuseSourceConfig;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.dislike.DislikeCallback;
import com.vivo.browser.dislike.DislikeReason;
import com.vivo.browser.dislike.DislikeUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.hotnews.HotNewsAccusePageUtils;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.feeds.ui.fragment.FeedFragment2;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.ui.module.video.news.VideoTransformUtils;
import com.vivo.content.base.communication.emoji.drawable.CommentPanelCallback;
import com.vivo.content.base.communication.emoji.drawable.EmojiConfig;
import com.vivo.content.base.communication.emoji.drawable.ItemKey;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.utils.PendantVersionUtils;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点击不喜欢按钮
 */
public class DislikeClickedListener implements View.OnClickListener{

    /**
     * 用于回调列表，刷新列表项
     */
    public interface FeedItemCallback {
        /**
         * May return null; the event path then removes the item without animation.
         */
        public View findItemView(ArticleFeed item);
        /**
         * Used only by AccuseArticle events; a null result turns the event into a no-op.
         */
        public ArticleFeed findItemByDocId(String docId);
        /**
         * Called after every removal, animated or direct, so the list can redraw the disliked
         * item.
         */
        public void notifyItemChanged(IFeedItemViewType item);
    }

    /**
     * Kept so that unregister removes the same instance that the constructor added to
     * EventManager.
     */
    private EventManager.EventListener eventListener;

    private FeedFragment2 feedFragment;
    private FeedItemCallback itemCallback;

    private Animation.AnimationListener animationListener;
    /**
     * When true, the dialog opens even while the player is busy, removal skips the animation and
     * runs at once, and the news dialog gets its final flag set.
     */
    private boolean directDelete = false;

    public DislikeClickedListener(FeedFragment2 feedFragment){
        this.feedFragment = feedFragment;
        eventListener = new DislikeEventListener(this);
        EventManager.getInstance().addListener(EventManager.Event.AccuseArticle, eventListener);
    }

    public DislikeClickedListener(FeedFragment2 feedFragment, boolean directDelete){
        this.directDelete = directDelete;
        this.feedFragment = feedFragment;
        eventListener = new DislikeEventListener(this);
        EventManager.getInstance().addListener(EventManager.Event.AccuseArticle, eventListener);
    }

    public void setItemCallback(FeedItemCallback callback){
        this.itemCallback = callback;
    }

    public void setAnimationListener(Animation.AnimationListener listener){
        this.animationListener = listener;
    }

    /**
     * Returns the pendant-mode flag from the fragment's feeds config, or false when the fragment
     * or its config is null; it decides whether reports add pendant_version.
     */
    public boolean hasPlayingVideo(){
        if (feedFragment != null && feedFragment.getFeedsConfig() != null) {
            return feedFragment.getFeedsConfig().isPendantMode();
        }
        return false;
    }

    /**
     * The two flavor checks are independent: if both were true both UIs would show, and if neither
     * is true nothing shows.
     */
    private void showDislike(final View anchor, final View itemView, final ArticleFeed feed) {
        if(AppPackageUtils.isNewsApp()) {
            showDislikePopup(anchor, itemView, feed);
        }
        if(AppPackageUtils.isBrowserApp()) {
            showDislikeList(anchor, itemView, feed);
        }
    }

    /**
     * News-app path; the dialog is chosen in this priority: directDelete, then serverNewsType 4,
     * then dislikeType 1, then dislikeType 2. Any other dislikeType removes the item at once with
     * no dialog.
     */
    private void showDislikePopup(final View anchor, final View itemView, final ArticleFeed feed) {
        CommentPanelCallback callback = new CommentPanelCallback() {
            @Override
            public void onItemSelected(ItemKey item) {
                // A chosen item removes the card with the animation and a toast, without hiding
                // the player.
                animateRemoveWithCallback(itemView, feed, item, false, false);
            }

            @Override
            public void onShow() {
                // Only the auto-play video channel with video data sends the show trace, and
                // pendant_version is added only in pendant mode.
                if (TextUtils.equals("AutoPlayVideoFragment.tag", feed.channelId) && feed.getVideoBase() != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("vid", feed.getVideoBase().videoId);
                    if (hasPlayingVideo()) {
                        map.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
                    }
                    DataReporter.reportTraceDelayedType1("099|003|01|006", map);
                }
                AccuseSourceConfig.getInstance().setSourceType(feed.source);
                // In the news app with a feeds service present, showing the dialog also opens the
                // accuse page for this feed.
                if (AppPackageUtils.isNewsApp() && AppComponents.getInstance().getFeedsService() != null) {
                    HotNewsAccusePageUtils.openAccusePage(feed.accusePageUrl, feed.url, 1);
                }
            }

            @Override
            public void onHide() {
                anchor.setTag(R.id.tag_dislike_popup_showing, null);
            }

            @Override
            public void onResult(String line1, String line2) {
                DislikeUtils.reportDislikeReason(feed.docId, NewsReportUtil.getPicTypeCode(feed), line1, line2);
            }

        };
        // Parsed up front but used only in the dislikeType 1 branch, the only one that lists
        // reason items.
        final List<EmojiConfig> configs = DislikeUtils.parseDislikeItems(feed.dislikeReasonCategories);
        if (directDelete) {
            DislikeUtils.showDislikeDialog(anchor, callback, null, false, true);
        } else if (feed.serverNewsType == 4) {
            DislikeUtils.showDislikeDialog(anchor, callback, null, false, false);
        } else if (feed.dislikeType == 1) {
            // The accuse entry is enabled only when accusePageUrl is non-empty.
            DislikeUtils.showDislikeDialog(anchor, callback, configs, !TextUtils.isEmpty(feed.accusePageUrl), false);
        } else if (feed.dislikeType == 2) {
            DislikeUtils.showDislikeDialog(anchor, callback, null, false, false);
        } else {
            if (isSimpleDislike(feed)) {
                animateRemoveWithCallback(itemView, feed, null, false, false);
            }
        }
    }


    /**
     * Browser-app path: ad styles parse dislikeReasons with the ad parser and other styles use the
     * plain one. dislikeType 1 shows those reasons, 2 shows the popup without reasons, and any
     * other type removes the item at once.
     */
    private void showDislikeList(final View anchor, final View itemView, final ArticleFeed feed) {
        DislikeCallback dislikeCallback = new DislikeCallback() {
            @Override
            public void onDislikeSelected(List<DislikeReason> reasons) {
                animateRemoveWithReasons(itemView, feed, reasons, false, false);
                // Style 11 with vertical video data also reports a video banner event with action
                // 3, the same as the direct-removal branch below.
                if (feed != null && feed.style == 11) {
                    if (feed.getVideoVertical() != null) {
                        NewsReportUtil.reportVideoBannerShow(feed.channelId, feed.getVideoVertical().videoId, feed.source, "3");
                    }
                }
            }

            @Override
            public void onShow() {
                if (TextUtils.equals("AutoPlayVideoFragment.tag", feed.channelId) && feed.getVideoBase() != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("vid", feed.getVideoBase().videoId);
                    if (hasPlayingVideo()) {
                        map.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
                    }
                    DataReporter.reportTraceDelayedType1("099|003|01|006", map);
                }
                AccuseSourceConfig.getInstance().setSourceType(feed.source);
                if (AppPackageUtils.isNewsApp() && AppComponents.getInstance().getFeedsService() != null) {
                    HotNewsAccusePageUtils.openAccusePage(feed.accusePageUrl, feed.url, 1);
                }
            }

            @Override
            public void onCancel() {
                if (feed.getAdBase() == null) {
                    return;
                }
            }
        };

        boolean isAd = false;
        List<DislikeReason> reasons;
        if (isAdStyle(feed.style)) {
            isAd = true;
            reasons = DislikeUtils.parseDislikeTypes(feed.dislikeReasons);
        } else {
            reasons = DislikeUtils.parseReasons(feed.dislikeReasons);
        }
        if (feed.dislikeType == 1) {
            // Needs a non-null feeds config. The last flag enables the ad declaration entry only
            // when the ad has a non-empty adDeclareUrl.
            DislikeUtils.showDislikePopup(anchor, feedFragment.getFeedsConfig().getUiStyle(),
                    dislikeCallback, reasons, isAd, !TextUtils.isEmpty(feed.accusePageUrl),
                    (feed.getAdBase() != null && !TextUtils.isEmpty(feed.getAdBase().adDeclareUrl)));
        } else if (feed.dislikeType == 2) {
            DislikeUtils.showDislikePopup(anchor, feedFragment.getFeedsConfig().getUiStyle(),
                    dislikeCallback, null, isAd, !TextUtils.isEmpty(feed.accusePageUrl),
                    (feed.getAdBase() != null && !TextUtils.isEmpty(feed.getAdBase().adDeclareUrl)));
        } else {
            if (isSimpleDislike(feed)) {
                animateRemoveWithReasons(itemView, feed, null, false, false);
                if (feed != null && feed.style == 11) {
                    if (feed.getVideoVertical() != null) {
                        NewsReportUtil.reportVideoBannerShow(feed.channelId, feed.getVideoVertical().videoId, feed.source, "3");
                    }
                }
            }
        }
    }

    /**
     * Saves the feed asynchronously, then reports only when reasons is non-null, so event-driven
     * and one-tap removals report nothing. After that it notifies the list. No toast shows when
     * the removal is silent or for simple dislikes, so a one-tap removal stays quiet.
     */
    private void removeWithReasons(ArticleFeed feed, List<DislikeReason> reasons, boolean silent) {
        DislikeUtils.saveArticleAsync(feed);
        if (reasons != null) {
            if (isAdStyle(feed.style)) {
                AdBase adBase = feed.getAdBase();
                DislikeUtils.reportAdUrl(feed.dislikeCallbackParams, reasons);
                // The doc id fills both id arguments, and adId falls back to an empty string when
                // the ad or its ad item is missing.
                DislikeUtils.reportAdDislike(feed.docId, feed.docId, 1, reasons,
                        adBase != null && adBase.vivoAdItem != null ? adBase.vivoAdItem.adId : "",
                        feed.positionId, feed.token, feedFragment.getFeedsConfig().getReportScene());
            } else {
                DislikeUtils.reportDislike(feed, reasons);
            }
        }
        if (itemCallback != null) {
            itemCallback.notifyItemChanged(feed);
        }
        if (!silent && !isSimpleDislike(feed)) {
            ToastUtil.showShortToast(R.string.news_dislike_done_tips);
        }
    }

    /**
     * Same steps as removeWithReasons for the news path: a null item skips the report, but the
     * feed is still saved and the list notified.
     */
    private void removeWithCallback(ArticleFeed feed, ItemKey item, boolean silent) {
        DislikeUtils.saveArticleAsync(feed);
        if (item != null) {
            DislikeUtils.reportDislikeWithCallback(feed, item);
        }
        if (itemCallback != null) {
            itemCallback.notifyItemChanged(feed);
        }
        if (!silent && !isSimpleDislike(feed)) {
            ToastUtil.showShortToast(R.string.news_dislike_done_tips);
        }
    }

    @Override
    public void onClick(final View dislikeButton) {
        // All three tags must be present with the right types, or the tap is ignored with no
        // report.
        if(!(dislikeButton.getTag(R.id.tag_news_item) instanceof ArticleFeed)
            || !(dislikeButton.getTag(R.id.tag_news_item_view) instanceof View)
            || !(dislikeButton.getTag(R.id.tag_news_item_dislike_anchor) instanceof View)){
            return;
        }
        final ArticleFeed feed = (ArticleFeed) dislikeButton.getTag(R.id.tag_news_item);
        final View itemView = (View) dislikeButton.getTag(R.id.tag_news_item_view);
        final View anchor = (View) dislikeButton.getTag(R.id.tag_news_item_dislike_anchor);

        if (feed == null) {
            return;
        }
        // In the browser app, NPS ads that carry a video item ignore the tap completely, including
        // the reports below.
        if (AppPackageUtils.isBrowserApp() && feed.getAdBase() != null && feed.getAdBase().isNpsAd()
                && VideoTransformUtils.hasVideoItem(feed)) {
            return;
        }

        // The dialog opens at once when the player is idle or direct delete is on. Otherwise a
        // simple dislike removes the card and hides the player when the animation ends, and any
        // other case hides the player first.
        if ((feedFragment.getPlayerHelper() != null && feedFragment.getPlayerHelper().isPlayerIdle()) || directDelete) {
            showDislike(anchor, itemView, feed);
        } else {
            if (isSimpleDislike(feed)) { // 列表点击不喜欢，直接删除
                if(AppPackageUtils.isBrowserApp()) {
                    animateRemoveWithReasons(itemView, feed, null, true, false);
                }
                if(AppPackageUtils.isNewsApp()) {
                   animateRemoveWithCallback(itemView, feed, null, true, false);
                }
            } else {
                feedFragment.getPlayerHelper().hidePlayer();
                // The no-argument Handler binds to the calling thread's looper, so onClick must
                // run on a looper thread; the dialog opens 500 ms after hidePlayer.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDislike(anchor, itemView, feed);
                    }
                }, 500);
            }
        }
        // 上报信息流源被屏蔽
        if (isAdStyle(feed.style)) {
            // Runs on every accepted tap, even if the dialog is later cancelled. Ads map the
            // channel to a source type: auto-play video gives 1, V_201 gives 0, and any other
            // channel gives 2. The report is skipped when the ad item is missing.
            AdBase adBase = feed.getAdBase();
            int sourceType = 1;
            if (!TextUtils.equals("AutoPlayVideoFragment.tag", feed.channelId)) {
                if (TextUtils.equals("V_201", feed.channelId)) {
                    sourceType = 0;
                } else {
                    sourceType = 2;
                }
            }
            if (adBase != null && adBase.vivoAdItem != null) {
                DislikeUtils.reportSourceHidden(feed.docId, adBase.vivoAdItem.source, sourceType, hasPlayingVideo());
            }
        } else {
            // Non-ad feeds use 1 for the auto-play video channel and 2 for every other channel,
            // and always send the source-shown report.
            int sourceType = 1;
            if (!TextUtils.equals("AutoPlayVideoFragment.tag", feed.channelId)) {
                sourceType = 2;
            }
            DislikeUtils.reportSourceShown(feed.docId, feed.source, sourceType, hasPlayingVideo());
        }

        if (AppPackageUtils.isNewsApp()) {
            if (feed.style == 11) {
                AnalyticsReporter.reportChannelSwitch("2");
            } else if (feed.style == 10) {
                AnalyticsReporter.reportChannelSwitch("1");
            }
        }
    }

    /**
     * Resets the shared player only when this feed's video item is the one currently playing, so
     * removing another card leaves playback alone.
     */
    private void stopCurrentVideo(ArticleFeed feed) {
        VideoArticleItem videoArticleItem = feed.getVideoBase();
        if (videoArticleItem != null && videoArticleItem.getVideoItem() != null) {
            if (videoArticleItem.getVideoItem().equals(VideoPlayManager.getInstance().getCurrentVideo())) {
                // 当前视频停止播放
                VideoPlayManager.getInstance().reset();
            }
        }
    }

    /**
     * Without direct delete, this shrinks the view from its measured height to zero over 300 ms.
     * The data removal and hiding happen only when the animation ends, so the item stays in the
     * list until then.
     */
    private void animateRemoveWithReasons(final View itemView, final ArticleFeed feed, final List<DislikeReason> reasons, final boolean hidePlayer, final boolean silent) {
        if (directDelete) {
            // 直接删除
            removeWithReasons(feed, reasons, silent);
        } else {
            stopCurrentVideo(feed);
            // 有动画
            final int initialHeight = itemView.getMeasuredHeight();
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Example: a 240 px item at interpolatedTime 0.25 gets 240 - 60 = 180 px, and
                    // at 1.0 it reaches 0, which stays in its layout params.
                    int newHeight = initialHeight - (int) (initialHeight * interpolatedTime);
                    itemView.getLayoutParams().height = newHeight;
                    itemView.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    // Tells the framework that this animation changes layout bounds, since it
                    // resizes the view through requestLayout.
                    return true;
                }
            };
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Start and end are forwarded to the optional external listener; the callback
                    // variant below does not forward them.
                    if (animationListener != null) {
                       animationListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animationListener != null) {
                        animationListener.onAnimationEnd(animation);
                    }
                    removeWithReasons(feed, reasons, silent);
                    itemView.setVisibility(View.GONE);

                    // The player is hidden only for one-tap removals made while it was busy.
                    if (hidePlayer) {
                        feedFragment.getPlayerHelper().hidePlayer();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setFillEnabled(false);
            animation.setDuration(300);
            itemView.startAnimation(animation);
        }
    }

    /**
     * Same collapse as animateRemoveWithReasons, but it ends in removeWithCallback and never calls
     * animationListener.
     */
    private void animateRemoveWithCallback(final View itemView, final ArticleFeed feed, final ItemKey item, final boolean hidePlayer, final boolean silent) {
        if (directDelete) {
            // 直接删除
            removeWithCallback(feed, item, silent);
        } else {
            stopCurrentVideo(feed);
            // 有动画
            final int initialHeight = itemView.getMeasuredHeight();
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    int newHeight = initialHeight - (int) (initialHeight * interpolatedTime);
                    itemView.getLayoutParams().height = newHeight;
                    itemView.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    removeWithCallback(feed, item, silent);
                    itemView.setVisibility(View.GONE);
                    if (hidePlayer) {
                        feedFragment.getPlayerHelper().hidePlayer();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setFillEnabled(false);
            animation.setDuration(300);
            itemView.startAnimation(animation);
        }
    }


    /**
     * A static class that reaches the outer listener only through owner; it turns AccuseArticle
     * events into silent removals.
     */
    private static class DislikeEventListener implements EventManager.EventListener {

        private DislikeClickedListener owner;

        public DislikeEventListener(DislikeClickedListener ownerHolder){
            owner = ownerHolder;
        }

        @Override
        public void onEvent(EventManager.Event event, Object data) {
            if(data instanceof Bundle) {
                final Bundle bundle = (Bundle) data;
                // EventManager may deliver on any thread, so the view work is moved to the main
                // looper when needed.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    dispatchDislike(bundle);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchDislike(bundle);
                        }
                    });
                }
            }
        }

        private void dispatchDislike(Bundle bundle){
            if(bundle == null){
                return;
            }
            // A missing id yields null, which is passed to findItemByDocId unchanged.
            String id = bundle.getString("id", null);
            LogUtils2.info("DislikeClickedListener", "get doc id:"+id);
            if(owner != null && owner.itemCallback != null) {
                ArticleFeed item = owner.itemCallback.findItemByDocId(id);
                if(item != null) {
                    View itemView = owner.itemCallback.findItemView(item);
                    // With no view, the item is removed directly; otherwise it is animated. Both
                    // flavors pass silent true, so no toast shows, and a null reason list means
                    // nothing is reported.
                    if(AppPackageUtils.isNewsApp()) {
                        if(itemView == null) {
                            // 直接删除
                            owner.removeWithCallback(item, null, true);
                        } else {
                            // 有动画
                            owner.animateRemoveWithCallback(itemView, item, null, false, true);
                        }
                    }
                    if(AppPackageUtils.isBrowserApp()) {
                        if (itemView == null) {
                            // 直接删除
                            owner.removeWithReasons(item, null, true);
                        } else {
                            // 有动画
                            owner.animateRemoveWithReasons(itemView, item, null, false, true);
                        }
                    }
                }
            }
        }
    }


    /**
     * Until this runs, the listener stays registered with EventManager and keeps receiving
     * AccuseArticle events.
     */
    public void unregister() {
        if (eventListener != null) {
            EventManager.getInstance().removeListener(EventManager.Event.AccuseArticle, eventListener);
        }
    }

    /**
     * Styles 2, 7 and 9 count as ads, both for parsing reasons and for choosing the report calls.
     */
    private  boolean isAdStyle(int style){
        return style == 2
                || style == 7
                || style == 9;
    }

    /**
     * True for any dislikeType other than 1 or 2; such feeds skip the dialog and the done toast.
     */
    private boolean isSimpleDislike(ArticleFeed feed) {
        return feed.dislikeType != 1 && feed.dislikeType != 2;
    }
}

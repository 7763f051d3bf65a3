/*
 * Watches a feed ListView's scrolling to decide when the live push popup should show or be
 * dismissed, by counting distinct positions of live-push-style items. While the popup shows and
 * the direction is up, the top visible position goes into the dismiss counter; reaching the
 * dismiss limit posts a dismiss event on EventBus after 3 s. When the direction is down and the
 * popup is hidden, the bottom visible position goes into the show counter, and reaching the show
 * limit posts a show event. The counters, direction, limits, showing state and auto-scroll flag
 * all live in the shared LivePushNewsListManager.
 */
package com.vivo.browser.feeds.ui.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.adapter.FeedAdapterWrapper;
import com.vivo.browser.feeds.ui.livepush.LivePushConfig;
import com.vivo.browser.feeds.ui.livepush.LivePushNewsListManager;
import com.vivo.browser.feeds.ui.livepush.event.LivePushDismissEvent;
import com.vivo.browser.feeds.ui.livepush.event.LivePushShowEvent;
import com.vivo.content.base.utils.ScreenConfigManager;

import org.greenrobot.eventbus.EventBus;

public class LivePushNewsScrollListener implements AbsListView.OnScrollListener {

    private ListView listView;
    private FeedAdapterWrapper adapter;

    /**
     * A main-looper handler whose only message posts the dismiss event; using a message lets a
     * pending dismiss be detected and not queued twice.
     */
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SEND_DISMISS_POP) {
                LogUtils2.info(TAG, "trigger dismiss pop");
                EventBus.getDefault().post(new LivePushDismissEvent());
            }
        }
    };

    private static final String TAG = "LivePushNewsScrollListener";
    private static final int MSG_SEND_DISMISS_POP = 2001;

    public LivePushNewsScrollListener(ListView listView, FeedAdapterWrapper adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtils2.debug(TAG, "scrollState: " + scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Reaching idle ends any auto scroll, so later onScroll calls are counted again.
            LivePushNewsListManager.INSTANCE.setAutoScroll(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing is counted without a live push config, in full screen (logged as multi window)
        // or during an auto scroll.
        if (LivePushNewsListManager.INSTANCE.getLivePush() == null) {
            LogUtils2.debug(TAG, "---> no livePush return");
            return;
        }
        if (ScreenConfigManager.getInstance().isFullScreen()) {
            LogUtils2.debug(TAG, "---> multi window return");
            return;
        }
        if (LivePushNewsListManager.INSTANCE.isAutoScrolling()) {
            LogUtils2.debug(TAG, "---> auto scroll return");
            return;
        }

        int lastVisibleItem = listView.getLastVisiblePosition();
        // Counting pauses while the adapter shows its placeholder.
        if (adapter != null && !adapter.isShowingPlaceholder()) { // show placeholder时不做判断

            if (LivePushNewsListManager.INSTANCE.isShowing() &&
                    LivePushNewsListManager.INSTANCE.isDirectionUp()) {

                // Subtracting the header count turns the list position into a data index;
                // getItemAt returns null outside the data range.
                ArticleFeed item = getItemAt(firstVisibleItem - listView.getHeaderViewsCount());
                if (item == null || !isLivePushStyle(item)) {
                    LogUtils2.debug(TAG, "--->DISMISS item " + (item == null ? "NULL" : item.title));
                    // checkFirstTop gets 1 for a non-live-push top item and 2 for a live push one,
                    // before the duplicate check.
                    LivePushNewsListManager.INSTANCE.checkFirstTop(1);
                    return;
                }
                LivePushNewsListManager.INSTANCE.checkFirstTop(2);
                // The counter stores raw list positions, so each position counts once. With the
                // default dismiss limit of 2, the second distinct position schedules the dismiss.
                if (!LivePushNewsListManager.INSTANCE.getDismissCounter().contains(firstVisibleItem)) {
                    LivePushNewsListManager.INSTANCE.getDismissCounter().add(firstVisibleItem);
                    LogUtils2.debug(TAG, "--->DISMISS count: " + LivePushNewsListManager.INSTANCE.getDismissCounter().size() + " title: " + item.title);
                    if (LivePushNewsListManager.INSTANCE.getDismissCounter().size() >= getDismissLimit()) {
                        // At most one dismiss message can be pending, so further hits within the 3
                        // s are logged and dropped.
                        if (!scrollHandler.hasMessages(MSG_SEND_DISMISS_POP)) { // 消除重复msg
                            scrollHandler.sendEmptyMessageDelayed(MSG_SEND_DISMISS_POP, 3000L); // 延迟3s
                        } else {
                            LogUtils2.info(TAG, "duplicate msg");
                        }
                    }
                }
            } else if (LivePushNewsListManager.INSTANCE.isDirectionDown()) {

                // Scrolling down checks the last visible position instead of the first.
                ArticleFeed item = getItemAt(lastVisibleItem - listView.getHeaderViewsCount());
                if (item == null || !isLivePushStyle(item)) {
                    LogUtils2.debug(TAG, "--->SHOW item " + (item == null ? "NULL" : item.title));
                    LivePushNewsListManager.INSTANCE.checkFirstBottom(1);
                    return;
                }
                LivePushNewsListManager.INSTANCE.checkFirstBottom(2);
                // 同一条目不重复统计 正在显示的时候也不页不统计了
                if (!LivePushNewsListManager.INSTANCE.getShowCounter().contains(lastVisibleItem) &&
                        !LivePushNewsListManager.INSTANCE.isShowing()) {

                    // Once the count reaches the limit, every new distinct position posts the show
                    // event again while the popup is hidden. With showLimit 26 and no addition,
                    // the 26th position is the first to post.
                    LivePushNewsListManager.INSTANCE.getShowCounter().add(lastVisibleItem);
                    LogUtils2.debug(TAG, "--->SHOW count: " + LivePushNewsListManager.INSTANCE.getShowCounter().size() + " title: " + item.title);
                    if (LivePushNewsListManager.INSTANCE.getShowCounter().size() >= getShowLimit()) {
                        LogUtils2.info(TAG, "trigger show pop");
                        EventBus.getDefault().post(new LivePushShowEvent());
                    }
                }
            }
        }
    }

    /**
     * Catches adapter exceptions and returns null, which onScroll treats as a non-live-push item;
     * onScroll calls this only after checking that adapter is non-null.
     */
    private ArticleFeed getItemAt(int position) {
        try {
            if (position >= 0 && position < adapter.getDataCount()) {
                return adapter.getArticleAt(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: a showLimit of 10 with an addition of 3 needs 13 distinct positions; 26 is used
     * only when the config is null.
     */
    private int getShowLimit() {
        LivePushConfig livePush = LivePushNewsListManager.INSTANCE.getLivePush();
        LogUtils2.info(TAG, "livePush: " + livePush);
        return (livePush != null ? livePush.showLimit : 26) + LivePushNewsListManager.INSTANCE.getShowLimitAddition();
    }

    /**
     * Starts from 2 distinct positions and adds the manager's addition; for example, an addition
     * of 1 needs 3.
     */
    private int getDismissLimit() {
        return 2 + LivePushNewsListManager.INSTANCE.getDismissLimitAddition();
    }

    /**
     * Only styles 1, 3, 5 and 6 count toward the show and dismiss counters.
     */
    private boolean isLivePushStyle(ArticleFeed feed) {
        return feed.style == 1 ||
                feed.style == 3 ||
                feed.style == 5 ||
                feed.style == 6;
    }

}

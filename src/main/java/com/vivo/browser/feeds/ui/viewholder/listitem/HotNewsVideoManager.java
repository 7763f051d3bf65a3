/*
 * Auto-plays muted video in a ListView of feed rows. A row qualifies when its view tag is a
 * HotNewsVideoHost whose video area is fully on screen inside the list and whose article is
 * non-null. The chosen row's article and video area are held as the current pair, and playCurrent
 * and stopCurrent swap the article's view type and display image around playback. Scroll callbacks
 * infer the direction from the first child's visible ratio and position, stop the current video
 * once its row is no longer fully visible, and on idle pick the next row scanning in that
 * direction. The host calls init or registerListener first, then onResume or start, onPause or
 * stop, and release at the end; mListening gates the scroll-driven and delayed starts.
 */
package com.vivo.browser.feeds.ui.viewholder.listitem;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.DataUsageManager;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.ui.adapter.IFeedItemViewType;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.preload.PreloadVideoCache;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.config.PlayConfigFactory;

public class HotNewsVideoManager {
    /**
     * A ratio of 1.0 requires the video area to be fully inside the list, since
     * calculateVisibleRatio never returns more than 1.
     */
    private float mVisibleRatioThreshold = 1.0f;
    /**
     * Visible ratio and adapter position of the first child seen at the last onScroll, compared on
     * the next call to infer the scroll direction.
     */
    private double mLastVisibleRatio = 1.0d;
    private int mLastPosition = 0;
    /**
     * Direction of the last scroll; it decides whether playFirstVisibleItem scans children from
     * the top or from the bottom.
     */
    private boolean mScrollDown = true;

    private PlayConfig mPlayer;

    private FeedsVideoItem mCurrentArticle;
    private ViewGroup mVideoContainer;
    private ListView mListView;

    private Context mContext;
    private boolean mListening;

    public HotNewsVideoManager(Context context, ListView listView) {
        mContext = context;
        mListView = listView;

        // Autoplay and mute are forced on here, and playCurrent sets autoPlay again before each
        // play.
        mPlayer = PlayConfigFactory.create(1);
        mPlayer.autoPlay = true;
        mPlayer.muted = true;
    }

    public void registerListener() {
        VideoPlayManager.getInstance().addListener(mVideoPlayCallback);
    }

    public void start() {
        mListening = true;
        // Any video that is playing is stopped first, even one this manager did not start; then
        // the previous article gets priority if it is still fully visible.
        if (VideoPlayManager.getInstance().isPlaying()) {
            stopCurrent();
        }
        if (!playArticleIfVisible(mListView, mCurrentArticle)) {
            playFirstVisibleItem(mListView);
        }
    }

    public void stop() {
        // The flag is cleared before stopping so that scroll and delayed callbacks do not restart
        // playback; unlike onPause, this stops whatever the player is playing.
        mListening = false;
        if (VideoPlayManager.getInstance().isPlaying()) {
            stopCurrent();
        }
    }

    public void unregisterListener() {
        VideoPlayManager.getInstance().removeListener(mVideoPlayCallback);
    }

    public void refreshPlayback() {
        // Plays or stops depending only on DataUsageManager's tracking flag; playCurrent repeats
        // that check itself.
        if (DataUsageManager.getInstance().isTrackingEnabled()) {
            playCurrent();
        } else {
            stopCurrent();
        }
    }

    public AbsListView.OnScrollListener getScrollListener() {
        return mScrollListener;
    }
    public void onPageShown() {
        // The direction is reset so that the delayed scan starts from the top row; the 200 ms task
        // re-checks mListening, so a pause during the delay cancels it.
        mScrollDown = true;
        if (VideoPlayManager.getInstance().isPlaying()) {
            stopCurrent();
        }

        ThreadManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListening) {
                    playFirstVisibleItem(mListView);
                }
            }
        }, 200);
    }

    /**
     * The passed item is ignored; the current video stops exactly as in stopCurrent.
     */
    public void stopVideo(IFeedItemViewType curReadingItem) {
        stopCurrent();
    }


    private void playFirstVisibleItem(AbsListView absListView) {
        if (absListView == null) {
            return;
        }

        int startPost = absListView.getFirstVisiblePosition();
        int endPos = absListView.getLastVisiblePosition();

        if (startPost < 0 || endPos < 0) {
            return;
        }

        // Child indexes start at 0, so size is the last child index: with positions 5 to 8 it is
        // 3, and the scan covers children 0 to 3, or 3 down to 0 when scrolling up.
        int size = endPos - startPost;
        if (size < 0) {
            return;
        }
        for (int i = 0; i <= size; i++) {
            View view = absListView.getChildAt(mScrollDown ? i : (size - i));
            if (view == null) {
                continue;
            }
            if (view.getTag() instanceof HotNewsVideoHost) {
                HotNewsVideoHost holder = (HotNewsVideoHost) view.getTag();
                // The first host whose video area is fully visible and whose article is non-null
                // becomes current and plays; later rows are not examined.
                if (calculateVisibleRatio(absListView, holder.getVideoArea()) >= mVisibleRatioThreshold && holder
                        .getArticle() != null) {
                    mCurrentArticle = holder.getArticle();
                    mVideoContainer = holder.getVideoArea();
                    playCurrent();
                    break;
                }
            }
        }
    }

    private boolean playArticleIfVisible(AbsListView absListView, FeedsVideoItem info) {
        if (absListView == null) {
            return false;
        }

        int startPost = absListView.getFirstVisiblePosition();
        int endPos = absListView.getLastVisiblePosition();

        if (startPost < 0 || endPos < 0) {
            return false;
        }

        int size = endPos - startPost;
        if (size < 0) {
            return false;
        }
        for (int i = 0; i <= size; i++) {
            // This scan always runs top-down and matches the article by reference, so a null info,
            // or an article rebound as another instance, never matches and the caller falls back
            // to playFirstVisibleItem.
            View view = absListView.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (view.getTag() instanceof HotNewsVideoHost) {
                HotNewsVideoHost holder = (HotNewsVideoHost) view.getTag();
                if (calculateVisibleRatio(absListView, holder.getVideoArea()) >= mVisibleRatioThreshold && holder
                        .getArticle() != null
                        && holder.getArticle() == info) {
                    mCurrentArticle = holder.getArticle();
                    mVideoContainer = holder.getVideoArea();
                    playCurrent();
                    return true;
                }
            }
        }
        return false;
    }


    public void playCurrent() {
        // Nothing plays while tracking is off or before a row has been chosen.
        if (!DataUsageManager.getInstance().isTrackingEnabled()) {
            return;
        }
        if (mVideoContainer == null || mCurrentArticle == null) {
            return;
        }
        mPlayer.autoPlay = true;

        // While playing, a large-picture item gets view type 8, and a single small-video item gets
        // 9 and shows its images field; stopCurrent restores 0 or 4 and the portrait image.
        if (isLargePicture()) {
            mCurrentArticle.setViewType(8);
        } else if (isSingleSmallVideo()) {
            mCurrentArticle.setViewType(9);
            VideoArticleItem item = mCurrentArticle.getArticleModel();
            if (item instanceof TinyVideoItem) {
                mCurrentArticle.setDisplayImage(((TinyVideoItem) item).images);
            }
        }
        // The article is passed through PreloadVideoCache.mergeCachedVideo and then handed to the
        // shared VideoPlayManager with this manager's config.
        VideoPlayManager.getInstance().playVideo(mContext, mVideoContainer,
                PreloadVideoCache.mergeCachedVideo(mCurrentArticle), mPlayer);
    }

    public void stopCurrent() {
        // The view type is restored only when the player's current video is this article, but the
        // player is stopped in every case, including a video started elsewhere.
        if (mCurrentArticle != null) {
            if (VideoPlayManager.getInstance().getCurrentVideo() == mCurrentArticle) {
                if (isLargePicture()) {
                    mCurrentArticle.setViewType(0);
                } else if (isSingleSmallVideo()) {
                    mCurrentArticle.setViewType(4);
                    VideoArticleItem item = mCurrentArticle.getArticleModel();
                    if (item instanceof TinyVideoItem) {
                        mCurrentArticle.setDisplayImage(((TinyVideoItem) item).portraitImage);
                    }
                }
            }
        }
        VideoPlayManager.getInstance().stopVideo();
    }

    private boolean isLargePicture(){
        return mCurrentArticle != null && mCurrentArticle.getArticleBase() != null &&
                mCurrentArticle.getArticleBase().getFeedItemViewType()== IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_LARGE_PICTURE;
    }

    private boolean isSingleSmallVideo(){
        return mCurrentArticle != null && mCurrentArticle.getArticleBase() != null &&
                mCurrentArticle.getArticleBase().getFeedItemViewType()== IFeedItemViewType.ViewType.FEED_ITEM_VIEW_TYPE_SINGLE_SMALL_VIDEO_CARD;
    }

    /**
     * Registered with VideoPlayManager by registerListener. Progress is ignored, and a state
     * change counts only when both the container and the video match the current pair.
     */
    private VideoPlayManager.VideoPlayListener mVideoPlayCallback = new VideoPlayManager.VideoPlayListener() {
        @Override
        public void onProgressChanged(VideoData video, long position, long duration) {

        }

        @Override
        public void onPlayStateChanged(VideoData video, int state) {
            View container = VideoPlayManager.getInstance().getVideoContainer();
            if (container == null || !container.equals(mVideoContainer)) {
                return;
            }
            if (video == null || !video.equals(mCurrentArticle)) {
                return;
            }
            // State 6 fades out the cover area inside the container, against the player's video
            // view.
            if (6 == state) {
                VideoUiUtils.fadeOut(container.findViewById(R.id.video_cover_area), VideoPlayManager.getInstance()
                        .getVideoView());
            }
        }
    };


    private double calculateVisibleRatio(View parent, View view) {
        if (view == null || parent == null) {
            return 0;
        }

        // Both rectangles use screen coordinates and measured sizes; a 100x200 area whose top 50
        // px lie above the list gives a 100x150 overlap and a ratio of 0.75.
        int [] loc = new int [2];
        view.getLocationOnScreen(loc);
        int viewX =  loc[0];
        int viewY =  loc[1];
        int viewRight = viewX + view.getMeasuredWidth();
        int viewBottom = viewY + view.getMeasuredHeight();
        Rect viewRect = new Rect(viewX, viewY, viewRight, viewBottom);

        parent.getLocationOnScreen(loc);
        int parentX =  loc[0];
        int parentY =  loc[1];
        int parentRight = parentX + parent.getMeasuredWidth();
        int parentBottom = parentY + parent.getMeasuredHeight();
        Rect parentRect = new Rect(parentX, parentY, parentRight, parentBottom);

        Rect commonRect = new Rect();
        boolean possible = commonRect.setIntersect(parentRect, viewRect);
        // No overlap, a zero-size view or a zero-size overlap all give 0, which never meets the
        // threshold.
        if (!possible) {
            return 0;
        }
        double viewArea = viewRect.width() * viewRect.height();
        double visibleArea = commonRect.width() * commonRect.height();
        if (viewArea == 0 || visibleArea == 0) {
            return 0;
        }
        return visibleArea / viewArea;
    }


    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (!mListening) {
                return;
            }
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    LogUtils.def("HotNewsFeedListVideoManager", "Fling.");
                    break;

                // On idle, a new row is chosen only when nothing is playing; fling and touch
                // scroll only log.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    LogUtils.def("HotNewsFeedListVideoManager", "Idle.");
                    if (!VideoPlayManager.getInstance().isPlaying()) {
                        playFirstVisibleItem(view);
                    }
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    LogUtils.def("HotNewsFeedListVideoManager", "Touch scroll.");
                    break;
                default:
                    break;
            }
        }


        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (!mListening) {
                return;
            }
            // Header and footer views are excluded; a list with no data rows or no visible
            // children is ignored.
            int dataCount = totalItemCount
                    - mListView.getFooterViewsCount()
                    - mListView.getHeaderViewsCount();
            if (view == null || visibleItemCount <= 0 || dataCount <= 0)
                return;

            int top = 0;

            // The direction is tracked on child index 0, the first visible child.
            View firstVisibleItemView = view.getChildAt(top);

            if (firstVisibleItemView == null) {
                return;
            }

            double curVisibleRatio = calculateVisibleRatio(view, firstVisibleItemView);
            // Scrolling down is assumed when the first child shrinks at the same position or the
            // first position grows, such as position 3 dropping from ratio 1.0 to 0.8. The first
            // child is then checked: if its video area is no longer fully visible and it holds the
            // playing video, playback stops.
            if ((curVisibleRatio < mLastVisibleRatio && mLastPosition == firstVisibleItem) || (firstVisibleItem > mLastPosition)) {
                mLastPosition = firstVisibleItem;
                mLastVisibleRatio = curVisibleRatio;
                mScrollDown = true;
                Object tag = firstVisibleItemView.getTag();
                if (tag instanceof HotNewsVideoHost) {
                    HotNewsVideoHost holder = (HotNewsVideoHost) tag;
                    double visibleRatio = calculateVisibleRatio(view, holder.getVideoArea());
                    if (visibleRatio < mVisibleRatioThreshold) {
                        FeedsVideoItem info = holder.getArticle();
                        if (info != null && VideoPlayManager.getInstance().isCurrentVideo((VideoNetData)info)) {
                            stopCurrent();
                        }
                    }
                }

            }

            // The mirror case for scrolling up checks the last visible child instead; an unchanged
            // ratio at the same position matches neither branch and leaves the saved state as it
            // was.
            if ((curVisibleRatio > mLastVisibleRatio && mLastPosition == firstVisibleItem) || (firstVisibleItem < mLastPosition)) {
                mLastPosition = firstVisibleItem;
                mLastVisibleRatio = curVisibleRatio;
                mScrollDown = false;
                View lastChild = view.getChildAt(visibleItemCount - 1);
                if (lastChild != null && lastChild.getTag() instanceof HotNewsVideoHost) {
                    HotNewsVideoHost holder = (HotNewsVideoHost) lastChild.getTag();
                    double visibleRatio = calculateVisibleRatio(view, holder.getVideoArea());
                    if (visibleRatio < mVisibleRatioThreshold) {
                        FeedsVideoItem info = holder.getArticle();
                        if (info != null && VideoPlayManager.getInstance().isCurrentVideo((VideoNetData)info)) {
                            stopCurrent();
                        }
                    }
                }
            }
        }
    };

    /**
     * Plays the chosen row again where auto-play is allowed on the new network, else stops it. A
     * video played from elsewhere goes on.
     */
    public void onNetworkChanged() {
        // The article is compared by reference with the player's current video, so only playback
        // this manager started is refreshed.
        if (mListening && mCurrentArticle != null && VideoPlayManager.getInstance().getCurrentVideo() == mCurrentArticle) {
            refreshPlayback();
        }
    }

    /** The list is created: the manager follows the player's states from now on. */
    public void init() {
        registerListener();
    }

    /**
     * A row was bound while nothing plays: once the list has laid it out, the first fully visible
     * video row plays.
     */
    public void onItemBound(IFeedItemViewType boundItem) {
        if (!mListening || boundItem == null || VideoPlayManager.getInstance().isPlaying()) {
            return;
        }
        // Posting defers the scan until the list's queued work runs; the checks repeat inside
        // because listening or playback may change in the meantime.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                if (mListening && !VideoPlayManager.getInstance().isPlaying()) {
                    playFirstVisibleItem(mListView);
                }
            }
        });
    }

    /** The list is shown: auto-play starts. */
    public void onResume() {
        start();
    }

    /**
     * The list is hidden or an article is read: its video stops until the list shows again. A
     * video played from elsewhere goes on.
     */
    public void onPause() {
        mListening = false;
        // Unlike stop, the player is touched only when its current video is this manager's
        // article.
        if (mCurrentArticle != null && VideoPlayManager.getInstance().getCurrentVideo() == mCurrentArticle) {
            stopCurrent();
        }
    }

    /** A refresh put new rows at the top: the scan starts again from the first row. */
    public void onRefreshFinished() {
        onPageShown();
    }

    /** The list is destroyed: the video stops and the player's states are no longer followed. */
    public void release() {
        onPause();
        unregisterListener();
    }
}

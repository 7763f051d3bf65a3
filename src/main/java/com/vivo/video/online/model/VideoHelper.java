/*
 * Gathers static helpers for online video lists, plus a lazily created singleton that holds two
 * lists of eight PlaceholderItem entries. The helpers fill a StateFooterAdapter from a
 * VideoListLoader and scroll to a chosen video, and they build titles with a leading drawable tag.
 * They also reset or update like data in items shown through a HeaderAndFooterWrapper, and read
 * feature switches from preferences. The static fields enabled and smallInnerStream are shared by
 * every caller in the process.
 */
package com.vivo.video.online.model;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.CancelLikeEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.bubble.callback.VideoUpdate;
import com.vivo.video.online.bubble.network.VideoListLoader;
import com.vivo.video.online.bubble.view.BubbleTagDrawable;
import com.vivo.video.online.bubble.view.DrawableSpan;
import com.vivo.video.online.bubble.view.StateFooterAdapter;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.PlaceholderItem;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.model.OnlineVideoRetryModel;
import com.vivo.video.player.model.OnlineVideoRetryModelImpl;

import java.util.ArrayList;
import java.util.List;

import vivo.comment.model.OnlineVideoCopy;

public class VideoHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile VideoHelper sInstance;
    /**
     * Filled once by the constructor with eight items of type -1 and returned as the same instance
     * by getItems, so changes made by a caller are seen by every other user of the singleton.
     */
    private List mItems;
    /**
     * Built lazily by getFallbackItems and rebuilt whenever it is null or has been emptied.
     */
    private List mFallbackItems;
    public static boolean enabled = false;
    /**
     * null means the preference has not been read yet; isInnerStreamEnabled fills it on first use.
     */
    public static volatile Boolean smallInnerStream = null;

    private VideoHelper() {
        mItems  = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            PlaceholderItem item = new PlaceholderItem();
            item.setItemType(-1);
            mItems.add(item);
        }
    }

    public static VideoHelper getInstance() {
        if (sInstance == null) {
            synchronized (VideoHelper.class) {
                if (sInstance == null) {
                    sInstance = new VideoHelper();
                }
            }
        }
        return sInstance;
    }
    public List<OnlineVideo> getItems() {
        return mItems;
    }

    public List getFallbackItems() {
        // If a caller cleared the list, eight fresh items of type -2 are created; otherwise the
        // existing list is returned unchanged.
        if (mFallbackItems == null || mFallbackItems.size() <= 0){
            mFallbackItems = new ArrayList();
            for (int i = 0; i < 8; i++) {
                PlaceholderItem item = new PlaceholderItem();
                item.setItemType(-2);
                mFallbackItems.add(item);
            }
        }
        return mFallbackItems;
    }

    /**
     * Maps the loader state to a footer view state: a null loader gives 2, state 2 gives 0, state
     * 3 gives 3, and every other state shows the loader's videos and scrolls.
     */
    public static void applyBubbleStatus(RecyclerView recyclerView,
                                         StateFooterAdapter adapter, String videoId, VideoListLoader loader) {
        if (loader == null) {
            adapter.setViewState(2);
            return;
        }

        switch (loader.getLoadState()) {
            case 2:
                adapter.setViewState(0);
                break;
            case 3:
                adapter.setViewState(3);
                break;
            case 4:
                scrollToTarget(recyclerView, adapter, videoId, loader);
                break;
            default:
                scrollToTarget(recyclerView, adapter, videoId, loader);
                break;
        }
    }

    private static void scrollToTarget(RecyclerView recyclerView,
                                       StateFooterAdapter adapter, String videoId, VideoListLoader loader) {
        // An empty loader sets view state 2. Otherwise the adapter's data is replaced by the
        // loader's videos, the list scrolls so that videoId sits at the top, and a full data-set
        // change is sent.
        if (loader.isEmpty()) {
            adapter.setViewState(2);
        } else {
            adapter.clearData();
            adapter.setData(loader.getVideos());
            // The cast requires a LinearLayoutManager on the RecyclerView; any other manager
            // throws ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int index = loader.indexOfVideoId(videoId);
            layoutManager.scrollToPositionWithOffset(index, 0);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty or null tag leaves the plain title. Otherwise the title gets two leading spaces:
     * the first is covered by the tag drawable span, and the second keeps a gap before the text.
     */
    public static void setTextWithTag(TextView tv, String title, String tag) {
        if (tv == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            tv.setText(title);
        } else {
            BubbleTagDrawable drawable = new BubbleTagDrawable(R.drawable.video_feeds_bubble_tag_bg, tag, ResourceUtils.dpToPx(11.0F));
            // The padding adds 6dp on the left and right only.
            drawable.setPadding(ResourceUtils.dpToPx(6.0F), 0.0F, ResourceUtils.dpToPx(6.0F), 0.0F);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableSpan imageSpan = new DrawableSpan(drawable, 0);
            SpannableStringBuilder spnStr = new SpannableStringBuilder("  " + title);
            spnStr.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spnStr);
        }
    }

    public static void setVideoTitle(TextView tv, OnlineVideo video) {
        if (tv == null || video == null) {
            return;
        }
        // News hosts always get the plain title. Elsewhere only followed == 1 adds the
        // interested-tag image, and any other value shows plain text.
        if(HostApp.isNews()){
            tv.setText(video.getTitle());
        } else if(video.getFollowed() != 1) {
            tv.setText(video.getTitle());
        } else {
            Drawable drawable = ResourceUtils.getDrawableFromResource(R.drawable.video_interested_tag_image);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableSpan imageSpan = new DrawableSpan(drawable, 0);
            SpannableStringBuilder spnStr = new SpannableStringBuilder("  " + video.getTitle());
            spnStr.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spnStr);
        }
    }

    public static void setListAndScroll(RecyclerView recyclerView,
                                        StateFooterAdapter adapter,
                                        String videoId, List<OnlineVideo> videoList,
                                        VideoListLoader loader) {
        // A null or empty list and a null loader both end in view state 2 with no change to the
        // data.
        if (videoList == null || videoList.size() == 0) {
            adapter.setViewState(2);
            return;
        }
        if(loader == null){
            adapter.setViewState(2);
            return;
        }
        adapter.replaceData(videoList);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The index comes from the loader, not from videoList, so the two must hold the videos in
        // the same order for the scroll to land on the right row.
        int index = loader.indexOfVideoId(videoId);
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    /**
     * Acts only when the RecyclerView's adapter is this same wrapper instance and holds data. With
     * cancelAll, every item marked liked is unliked. Without it, only the items whose ids are
     * listed are changed. The count drops by one and is clamped at zero, so a count of 0 becomes
     * -1 and then 0.
     */
    public static void resetLikes(CancelLikeEvent event,
                                  RecyclerView recyclerView, HeaderAndFooterWrapper wrapper) {
        if (recyclerView == null) {
            Logger.e("VideoHelper", "recyclerView is empty");
            return;
        }
        List<String> ids = event.videoIds;
        // ids may be null under cancelAll, because that branch never reads the list.
        if (!event.cancelAll && (ids == null || ids.size() == 0)) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter != wrapper) {
            return;
        }
        HeaderAndFooterWrapper tmpAdapter = (HeaderAndFooterWrapper) adapter;
        int dataCount = tmpAdapter.getDataCount();
        if (dataCount < 1) {
            return;
        }

        List list = tmpAdapter.getDataList();
        int sz = list.size();
        for (int i = 0; i < sz; i++) {
            Object o = list.get(i);
            // Entries that are not OnlineVideo, such as other row types, are skipped.
            if (o == null || !(o instanceof OnlineVideo)) {
                continue;
            }
            OnlineVideo video = (OnlineVideo) o;
            String videoId = video.getVideoId();
            if (TextUtils.isEmpty(videoId)) {
                continue;
            }
            int likeCnt = video.getLikedCount() - 1;
            likeCnt = likeCnt < 0 ? 0 : likeCnt;
            if (event.cancelAll) {
                if (video.getUserLiked() == 1) {
                    video.setLikedCount(likeCnt);
                    video.setUserLiked(0);
                    tmpAdapter.notifyItemChanged(i);
                }
            } else if (ids.contains(videoId)) {
                video.setLikedCount(likeCnt);
                video.setUserLiked(0);
                tmpAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Searches only the on-screen positions, from first to last. videoUpdate is applied to the
     * first item whose id matches, that position is notified, and the search stops, so a duplicate
     * id lower down is left untouched.
     */
    public static void notifyVideoChanged(String videoId, int likeCnt,
                                                 int commentCnt, VideoUpdate videoUpdate,
                                                 RecyclerView recyclerView, HeaderAndFooterWrapper wrapper) {

        if (TextUtils.isEmpty(videoId)) {
            Logger.e("VideoHelper", "videoId is empty");
            return;
        }
        if (recyclerView == null) {
            Logger.e("VideoHelper", "recyclerView is empty");
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            Logger.e("VideoHelper", "getLayoutManager is empty");
            return;
        }
        // Both positions are -1 when no item is laid out; that case is rejected further down,
        // after the adapter checks.
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter != wrapper) {
            return;
        }
        HeaderAndFooterWrapper tmpAdapter = (HeaderAndFooterWrapper) adapter;
        int dataCount = tmpAdapter.getDataCount();
        if (dataCount < 1) {
            return;
        }

        if (lastVisibleItemPosition == -1 || firstVisibleItemPosition == -1) {
            return;
        }
        if(lastVisibleItemPosition < firstVisibleItemPosition){
            return;
        }
        // Only the visible items are searched for the changed video
        while (firstVisibleItemPosition <= lastVisibleItemPosition) {
            // Each visible position is cast to OnlineVideo, so every item the wrapper returns here
            // must be an OnlineVideo or null.
            OnlineVideo o = (OnlineVideo) tmpAdapter.getItem(firstVisibleItemPosition);
            if (o != null) {
                if (TextUtils.isEmpty(o.getVideoId())) {
                    Logger.e("VideoHelper", "o.getVideoId() is empty");
                } else if (o.getVideoId().equals(videoId)) {
                    videoUpdate.apply(o);
                    wrapper.notifyItemChanged(firstVisibleItemPosition);
                    return;
                }
            }
            firstVisibleItemPosition++;
        }
    }

    /**
     * Each category id has its own preference key. A stored 0, meaning never refreshed, returns
     * true. Otherwise it returns true only once the interval has passed. Example: last 1000 and
     * interval 600 give true at now 1700 and false at now 1600, because the comparison is strict.
     */
    public static boolean shouldAutoRefresh(int id) {
        long now = System.currentTimeMillis();
        long lastRefresh = OnlineDbManager.getInstance().getPreferences().getLong("CATEGORY_LAST_AUTO_REFRESH_TIME_" + id, 0);
        Logger.d("VideoHelper", "[categoryId:" + id + "] lastAutoRefreshTime:" + lastRefresh +", currentTimeMillis:"+ now);
        return lastRefresh == 0 || lastRefresh + OnlineConfig.getAutoRefreshInterval() < now;
    }

    /**
     * Copies only the fields the comment model needs; the rest of the video is not carried over.
     */
    public static OnlineVideoCopy toCopy(OnlineVideo video) {
        OnlineVideoCopy down = new OnlineVideoCopy();
        down.setVideoId(video.getVideoId());
        down.setCommentCount(video.getCommentCount());
        down.setForbidComment(video.getForbidComment());
        down.setNickname(video.getNickname());
        down.setType(video.getType());
        down.setUserId(video.getUserId());
        down.setVideoType(video.getVideoType());
        down.setCommentCount(down.getCommentCount());
        return down;
    }

    /**
     * Types 1, 5 and 11 count; isExtendedVideoType accepts the same set plus type 10.
     */
    public static boolean isPureVideoType(OnlineVideo video){
       return  video.getType() == 1 ||
                video.getType() == 5 ||
                video.getType() == 11;
    }
    public static boolean isExtendedVideoType(OnlineVideo video){
        return  video.getType() == 1 ||
                video.getType() == 5 ||
                video.getType() == 11 ||
                video.getType() == 10;
    }
    public  static boolean isFlagEnabled() {
        // DebugLog.reset runs on every call, before the static flag is returned.
        DebugLog.reset();
        return enabled;
    }

    public static boolean isInnerStreamEnabled() {
        // These two hosts always get false, without reading preferences.
        if (HostApp.isNews() || HostApp.isKaixinkan()) {
            return false;
        }
        if (smallInnerStream == null) {
            // Only the stored string "1" enables the feature. The result is cached, so a later
            // change to the preference is not seen until the field is set back to null.
            smallInnerStream = "1".equals(PreferenceManager.getInstance().getPreferences().getString("smallInnerStream", "0"));
        }
        return smallInnerStream;
    }

    public static boolean isType10(OnlineVideo video) {
        return video != null && video.getType() == 10;
    }
    public static OnlineVideoRetryModel createPlayerModel(OnlineVideo onlineVideo) {
        // The lambda holds onlineVideo, so the returned model changes the caller's object whenever
        // its callback runs; a null or empty URI leaves the existing play URLs in place.
        OnlineVideoRetryModel onlineVideoRetryModel = new OnlineVideoRetryModelImpl(new ViewCallbackProxy<PlayerBean>(((bean, arg) -> {
            // Updates the given video in place: the play URLs are replaced by a one-entry list only
            // when the new URL is non-empty.
            if (onlineVideo != null) {
                if (bean.videoUri != null && !TextUtils.isEmpty(bean.videoUri.toString())) {
                    List<String> playUrls = new ArrayList<>();
                    playUrls.add(bean.videoUri.toString());
                    onlineVideo.setPlayUrls(playUrls);
                }
            }
        })));
        return onlineVideoRetryModel;
    }

    public static boolean getBooleanSetting(String key, boolean defaultValue) {
        // An empty or null key returns false whatever defaultValue is.
        if (TextUtils.isEmpty(key)) {
            DebugLog.logDebug("key can't be empty");
            return false;
        }
        // The default is mapped to "1" or "0", so a missing key yields defaultValue, while any
        // stored value other than "1" reads as false.
        String defaultSettingValue = defaultValue? "1" : "0";
        return  "1".equals(PreferenceManager.getInstance().getPreferences().getString(key, defaultSettingValue));
    }
}

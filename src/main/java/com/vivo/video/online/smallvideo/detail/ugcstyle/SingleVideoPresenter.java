/*
 * Builds a one-page detail view from the launching Intent. The constructor reads either the first
 * URI path segment or the Intent extras into a single page item. getPageItems puts that item into
 * pageItems, and getDetailView passes the same list to a new SmallVideoDetailFragmentAdapter.
 * onResumeCheck empties both the list and the adapter, so the next getPageItems call adds the item
 * again. Feed-removal and video-deletion events close or back out of the host activity instead of
 * editing the list, and several other contract methods are empty or return fixed values.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.online.aggregation.dialog.ChangeVideoEvent;
import com.vivo.video.online.aggregation.dialog.IdCountPair;
import com.vivo.video.online.smallvideo.detail.containpage.adapter.SmallVideoDetailFragmentAdapter;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.share.VideoDeletedEvent;
import com.vivo.video.smallvideo.R;

import java.util.ArrayList;
import java.util.List;

public class SingleVideoPresenter implements DetailContract.DetailPresenter {

    /**
     * The host is either a FragmentActivity or a Fragment; getActivity and getFragmentManager
     * check which one it is, and both return null for anything else.
     */
    private DetailContract.DetailView view;

    /**
     * The single item shown on the page. It is set to null when the URI has no path segments, and
     * getPageItems then returns null.
     */
    private SmallVideoDetailPageItem pageItem;
    /**
     * The adapter built in getDetailView gets this same list, so items added here by getPageItems
     * are the ones the adapter pages over.
     */
    private List<SmallVideoDetailPageItem> pageItems;
    private SmallVideoDetailFragmentAdapter adapter;

    /**
     * view is assigned before readIntent runs because readIntent may call getActivity, which reads
     * view, to finish the activity when the URI has no path segments.
     */
    public SingleVideoPresenter(final DetailContract.DetailView view, Intent intent) {
        pageItem = new SmallVideoDetailPageItem();
        pageItems = new ArrayList<>();
        this.view = view;
        readIntent(intent);
    }

    // 从intent中获取videoId
    private void readIntent(Intent intent) {
        // Page type starts at 1. It stays 1 only when there is no URI and the Intent carries no
        // extras; both filled branches overwrite it.
        pageItem.setPageType(1);
        final Uri uri = intent.getData();
        if (uri != null) {
            // The first path segment is the raw video id. For a URI whose path is /abc/def, the
            // segments are [abc, def] and the id becomes abc.
            List<String> params = uri.getPathSegments();
            if (params != null && params.size() > 0) {
                pageItem.setVideoType(1);
                pageItem.setRawVideoId(params.get(0));
                // The "from" query parameter sets the page type, with 3 given to UriUtils as the
                // fallback.
                pageItem.setPageType(UriUtils.getIntParam(uri,
                        "from",
                        3));
                Logger.info("SingleVideoPresenter", "Video id = " + pageItem.getVideoId() + "; from other.");
            } else {
                // With a URI but no path segments there is no id to show, so the item is dropped
                // and the host activity is finished.
                pageItem = null;
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else {
            // Without a URI every field comes from the extras, using defaults of type 1, page type
            // 3 and liked 0 when a key is missing.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                pageItem.setVideoType(extras.getInt("type", 1));
                pageItem.setRawVideoId(extras.getString("video_id"));
                pageItem.setPageType(extras.getInt("from", 3));
                pageItem.setUserLiked(extras.getInt("liked", 0));
                pageItem.setCoverUrl(extras.getString("cover"));
                pageItem.setVideo((OnlineVideo) extras.getParcelable("detail_args_key"));
                pageItem.setInteractType(extras.getInt("interact_type"));
                pageItem.setCommentId(extras.getString("comment_id"));
                pageItem.setReplyId(extras.getString("reply_id"));
                pageItem.setToReplyId(extras.getString("to_reply_id"));
                pageItem.setAutoPopCommentFromMessage(extras.getBoolean("auto_pop_comment_from_message", false));
                extras.getBoolean("auto_pop_comment", false);
                Logger.info("SingleVideoPresenter", "Video id = " + pageItem.getVideoId() + "; from = " + pageItem.getPageType());
            }
        }
    }

    @Override
    public List<SmallVideoDetailPageItem> getPageItems() {
        if (pageItem != null) {
            // The item is appended once. onResumeCheck clears the list.
            if (!pageItems.contains(pageItem)) {
                pageItems.add(pageItem);
            }
            return pageItems;
        }

        return null;
    }

    @Override
    public SmallVideoDetailFragmentAdapter getDetailView() {
        // The fragment manager is the host Fragment's child manager; when the host is an activity,
        // null is passed to the adapter.
        FragmentActivity fragmentActivity = getActivity();
        FragmentManager fragmentManager = getFragmentManager();

        adapter = new SmallVideoDetailFragmentAdapter(fragmentActivity, fragmentManager, pageItems);
        return adapter;
    }

    private FragmentActivity getActivity() {
        FragmentActivity activity = null;
        if (view instanceof FragmentActivity) {
            activity = (FragmentActivity) view;
        } else if (view instanceof Fragment) {
            activity = ((Fragment) view).getActivity();
        }
        return activity;
    }

    private FragmentManager getFragmentManager() {
        FragmentManager fragmentManager = null;
        if (view instanceof Fragment) {
            fragmentManager = ((Fragment) view).getChildFragmentManager();
        }
        return fragmentManager;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void selectPage(int pos) {
        if (view != null) {
            view.showTitle(ResourceUtils.getString7(R.string.pull_to_refresh_header_no_data_ugc));
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void onResumeCheck() {
        if (pageItems != null) {
            pageItems.clear();
        }

        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void showDialogM(IdCountPair pair) {

    }

    @Override
    public void showDialogR(ChangeVideoEvent event) {

    }

    @Override
    public void showShareDialog(VideoDeletedEvent event) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public boolean isActivityValid(FragmentActivity fragmentActivity) {
        return false;
    }

    @Override
    public boolean isPlayable(PlayerBean playerBean) {
        return false;
    }

    @Override
    public void handleEvent(FeedRemoveEvent event, int currentPagerPos) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}

/*
 * Opens a full-screen page over a list of videos and moves that page to another video when asked.
 * Both static entry points build the same arguments from the first video and pass them to show(),
 * which stores a private copy of the whole list and adds the page. If the list is null, is empty
 * or starts with null, no page is added. After that, onPlayNext runs on the main thread, checks
 * that an event belongs to this page's activity, and indexes into the stored copy.
 */
package com.vivo.video.online.shortvideo.vlscrollfullscreen;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.vivo.video.online.R;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoFullScreenFragment2;
import com.vivo.video.online.storage.OnlineVideo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Full screen over a list of videos: when the page asks for the next one (PlayNextEvent), it
 * switches to that video and announces it (VideoSelectEvent), which starts its playback.
 */
public class ShortVideoFullScreenFragment extends ShortVideoFullScreenFragment2 {
    /**
     * Tag the page is added under, so the fragment manager can find the page again by this tag.
     */
    static final String TAG = "scroll_full_screen_fragment_tag";

    /**
     * The page's own copy of the list, set in show(). It stays null until then, and onPlayNext
     * checks for that.
     */
    private List<OnlineVideo> videos;

    public static void showAndReport(FragmentManager fragmentManager, ArrayList<OnlineVideo> videos,
                                     boolean landScape, boolean showPrevNext, int playerFrom, int streamType,
                                     int categoryId) {
        Bundle bundle = arguments(videos, landScape, showPrevNext, playerFrom, streamType);
        // A null bundle means there is no first video, so no transaction is started.
        if (bundle != null) {
            show(fragmentManager, new ShortVideoFullScreenFragment(), bundle, videos);
        }
    }

    public static void showSimple(FragmentManager fragmentManager, ArrayList<OnlineVideo> videos,
                                  boolean landScape, boolean showPrevNext, int playerFrom, int streamType) {
        Bundle bundle = arguments(videos, landScape, showPrevNext, playerFrom, streamType);
        if (bundle != null) {
            show(fragmentManager, new ShortVideoFullScreenFragment(), bundle, videos);
        }
    }

    /** The arguments the full-screen page reads; null when there is no video to show. */
    static Bundle arguments(List<OnlineVideo> videos, boolean landScape, boolean showPrevNext, int playerFrom,
                            int streamType) {
        if (videos == null || videos.isEmpty() || videos.get(0) == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Only the first video goes into the arguments; the rest of the list reaches the page
        // through show().
        bundle.putParcelable("full_screen_video_bean", videos.get(0));
        bundle.putBoolean("full_screen_land_scape", landScape);
        bundle.putBoolean("show_prev_next", showPrevNext);
        bundle.putInt("full_player_from", playerFrom);
        bundle.putInt("full_screen_data_stream_type", streamType);
        return bundle;
    }

    static void show(FragmentManager fragmentManager, ShortVideoFullScreenFragment fragment, Bundle bundle,
                     List<OnlineVideo> videos) {
        fragment.setArguments(bundle);
        // Copying the list keeps later changes to the caller's list from shifting the indexes that
        // PlayNextEvent refers to.
        fragment.videos = new ArrayList<>(videos);
        // Starts at position 0, which is the same video placed in the arguments.
        fragment.setVideoList(fragment.videos, 0);
        // Adds the page to the detail container and the back stack, so Back removes it;
        // commitAllowingStateLoss still commits after the activity has saved its state.
        fragmentManager.beginTransaction()
                .add(R.id.detail_container, fragment, TAG)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayNext(PlayNextEvent event) {
        // Drops events from other activities and events with bad indexes. For example, with 3
        // videos, index 3 or -1 returns here, while index 2 selects the last video.
        if (getActivity() == null || event.activityHash != getActivity().hashCode() || videos == null
                || event.index < 0 || event.index >= videos.size()) {
            return;
        }
        // Sets the inherited video field first, because the event below takes its id from that
        // field.
        video = videos.get(event.index);
        setVideoList(videos, event.index);
        // Keeps the event's activityHash, so the selection stays tied to the activity that asked
        // for it.
        EventBus.getDefault().post(new VideoSelectEvent(video.getVideoId(), event.activityHash));
    }
}

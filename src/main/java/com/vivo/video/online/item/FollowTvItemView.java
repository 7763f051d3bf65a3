/*
 * Shows a horizontal list of followed shows from a template's FollowTvBean and updates it from a
 * shared LiveData. bindData builds a new FollowTvAdapter for each template that has videos, or
 * removes the adapter when there are none. When the context is a FragmentActivity, the view
 * observes LongVideoUtils.getVideosLiveData(): a non-empty list is pushed into the current
 * adapter, and the LiveData is then reset to null, which the observer itself ignores. The observer
 * is kept in videosObserver, which blocks double registration and is removed on detach. initViews
 * must run before bindData because it looks up the RecyclerView.
 */
package com.vivo.video.online.item;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.CoverItemDecoration;
import com.vivo.video.online.adapter.FollowTvAdapter;
import com.vivo.video.online.adapter.TemplateCallback;
import com.vivo.video.online.adapter.TemplateEventUtils;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.longvideo.LongVideoReporter;
import com.vivo.video.online.longvideo.LongVideoUtils;
import com.vivo.video.online.model.FollowTvBean;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.VideoTemplate;

import java.util.HashMap;

public class FollowTvItemView extends LinearLayout implements TemplateCallback, OnlineItemView {
    private RecyclerView recyclerView;
    private LongVideoReporter reporter;
    private FollowTvAdapter followAdapter;
    private final CoverItemDecoration itemDecoration;
    /**
     * Observer currently registered with the videos LiveData, or null; it is set through
     * keepObserver and cleared on detach.
     */
    private Observer<?> videosObserver;

    public FollowTvItemView(Context context, ListenerBroadcaster listenerBroadcaster) {
        super(context);
        reporter = new LongVideoReporter();
        if (listenerBroadcaster != null) {
            listenerBroadcaster.addListener(this);
        }
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.long_video_item_follow_tv_layout, this);
        setBackgroundColor(getResources().getColor(R.color.color_white));
        itemDecoration = new CoverItemDecoration();

        // Registration is tried here and again on attach; the null check in observeVideos makes
        // the later call a no-op once one has succeeded.
        observeVideos();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        observeVideos();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videosObserver != null) {
            // Removal needs the same observer instance that was passed to observe, which is why it
            // is kept in a field.
            LongVideoUtils.getVideosLiveData().removeObserver((Observer) videosObserver);
            videosObserver = null;
        }
    }

    private void observeVideos() {
        Context context = getContext();
        // Only a FragmentActivity context supplies the lifecycle owner; with any other context the
        // view never observes.
        if (videosObserver != null || !(context instanceof FragmentActivity)) {
            return;
        }
        LongVideoUtils.getVideosLiveData().observe((FragmentActivity) context, keepObserver(lists -> {
            if (lists == null || lists.size() == 0) {
                return;
            }
            // Resetting the value after reading means an observer registered later, for example
            // after a re-attach, is not handed the same list again.
            LongVideoUtils.getVideosLiveData().setValue(null);
            // Lists that arrive before any bind, or after a bind without videos, are dropped
            // because followAdapter is null then.
            if (followAdapter != null) {
                followAdapter.setVideos(lists);
                followAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Stores the observer in the same expression that registers it, so the field always holds the
     * registered instance.
     */
    private <T> Observer<T> keepObserver(Observer<T> observer) {
        videosObserver = observer;
        return observer;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_follow_history);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool pool, VideoTemplate template, int position) {
        if (template != null) {
            FollowTvBean followTvBean = template.getFollowTvBean();
            // Each bind with videos replaces the adapter; the decoration is removed before it is
            // re-added so repeated binds keep a single copy.
            if(followTvBean != null && !EmptyUtils.isCollectionEmpty(followTvBean.getVideos())) {
                //setAdapter
                followAdapter = new FollowTvAdapter(template);
                //分割线
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);
                recyclerView.setAdapter(followAdapter);
                followAdapter.notifyDataSetChanged();
                // A page show is reported on every bind that has videos.
                reporter.reportPageShow();
            } else {
                // Without videos the list is emptied, and live updates are ignored until a later
                // bind has videos.
                followAdapter = null;
                recyclerView.setAdapter(null);
            }
        }

        // The template tag is set even when the template is null.
        setTag(R.id.long_video_item_tag, template);

    }

    @Override
    public void onEvent(int eventType, HashMap map) {
        TemplateEventUtils.dispatchEvent(this, eventType, map);
    }

    @Override
    public void onItemChanged(int position) {
        // 空实现
    }

    public View getView() {
        return this;
    }
}

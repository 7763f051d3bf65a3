/*
 * Wraps a DiscoverFragment short-video feed inside a lazily loaded tab. The child is created and
 * added once views are set up, then receives tab visibility changes and channel selections, while
 * an optional listener hears about visibility.
 */
package com.vivo.news.mainpage.home;

import android.support.v4.app.FragmentManager;

import com.vivo.news.R;
import com.vivo.news.base.ui.proxy.SelectionCallback;
import com.vivo.news.base.ui.fragment.LazyLoadFragment;
import com.vivo.video.online.shortvideo.detail.holder.EmptyTag;
import com.vivo.video.online.shortvideo.feeds.DiscoverFragment;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoFragment extends LazyLoadFragment {

    private DiscoverFragment discoverFragment;
    private SelectionCallback visibilityListener;
    private int channelId = 90001;
    private int sourceType = -1;

    @Override
    protected void initContentViews() {
        super.initContentViews();
        // Without a FragmentManager the child is never created, so later visibility and channel
        // calls do nothing.
        final FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        // Uses the manager this tab belongs to, adding the child into frame_container_short and
        // allowing state loss so it may run after state is saved.
        discoverFragment = (DiscoverFragment) DiscoverFragment.newInstance(channelId, sourceType, "");
        fm.beginTransaction().add(R.id.frame_container_short, discoverFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setActivityGesture(boolean visible) {
        super.setActivityGesture(visible);
        // Before the child exists, neither it nor the listener is told about visibility.
        if (discoverFragment == null) {
            return;
        }
        if (visible) {
            discoverFragment.onUserVisible();
        } else {
            discoverFragment.onUserInvisible();
        }
        if (visibilityListener != null) {
            visibilityListener.onItemChecked(this, visible);
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Posts an EmptyTag on the EventBus every time swipe-back is queried.
        EventBus.getDefault().post(new EmptyTag());
        return super.isSwipeBackEnabled();
    }

    /**
     * Ignored until the child feed exists.
     */
    public void setDiscoverIndex(int channelIndex) {
        if (discoverFragment != null) {
            discoverFragment.selectChannel(channelIndex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_short_video;
    }

    public void setVisibilityListener(SelectionCallback visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
}

/*
 * Contract for a container that holds feed pages as fragments addressed by position inside a frame
 * layout. It lets callers switch channels, follow size and night-mode changes, query the loaded or
 * empty state, and refresh or release the pages.
 */
package com.vivo.browser.feeds.ui.callback;

import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;

public interface FeedsPageHost {
    void setSize(int width, int height);
    Fragment getCurrentFragment();
    Fragment getFragment(int position);
    FrameLayout getContainer();
    void setNightMode(boolean nightMode);
    void onChannelSelected(FeedFragment fragment, ChannelItem channelItem, ChannelItem lastChannel, ImmersiveVideoItem videoItem, String referer);
    String getName();
    void release();
    void refresh();
    boolean isLoaded();
    boolean isEmpty();
    void setPosition(int position);

    /** Told when a refresh of the feed ends; none by default. */
    default com.vivo.browser.feeds.ui.widget.DropRefreshController.RefreshCompleteListener getHomeRefreshCallback() {
        // Implementers that do not override this return null, so any caller has to cope with
        // having no listener.
        return null;
    }
}

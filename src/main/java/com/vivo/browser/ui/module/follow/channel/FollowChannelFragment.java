package com.vivo.browser.ui.module.follow.channel;

import com.vivo.browser.feeds.ui.widget.RefreshStateListener;
import com.vivo.content.common.uibridge.UiBridge;

/**
 * The followed-authors channel of the news feed (category 7): the followed channel page, with the
 * refresh header of the feed strip and the ui bridge of the home page.
 */
public class FollowChannelFragment extends HotNewsMyFollowedChannelFragment {
    public void setRefreshStateListener(RefreshStateListener listener) {
        setHeaderWidget(listener);
    }

    public void setUiBridge(UiBridge uiBridge) {
        showTopUps(uiBridge);
    }
}

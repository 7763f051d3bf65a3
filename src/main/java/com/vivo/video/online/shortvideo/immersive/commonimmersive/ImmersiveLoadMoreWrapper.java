/*
 * Footer for the immersive list. It paints the footer in the feed's bottom color and shows the
 * loading row until the base wrapper signals no more data. Then it swaps in the no-data row;
 * tapping it opens the home page on the short-video bottom tab, reports a click event and tells
 * the PersonalizedListener. setParams supplies the values used in that report and the listener, so
 * it must run before the row can be tapped.
 */
package com.vivo.video.online.shortvideo.immersive.commonimmersive;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.LoadMoreView;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.shortvideo.personalized.PersonalizedListener;
import com.vivo.video.shortvideo.R;
import com.vivo.video.tabmanager.HomeTabManager;

public class ImmersiveLoadMoreWrapper extends DefaultLoadMoreWrapper {

    private LoadMoreView footerView;
    private LinearLayout loadMoreLayout;
    private LinearLayout noDataLayout;

    private String topicId;
    private String fromChannel;
    private int fromChannelPos;
    private PersonalizedListener jumpListener;

    public ImmersiveLoadMoreWrapper(Context context, BaseRecyclerAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected void bindLoadMoreView(LoadMoreView loadMoreView) {
        // Caches the footer rows. onNoMoreData uses them, so this must have run before the no-more
        // state is shown. The footer always starts in the loading state.
        this.footerView = loadMoreView;
        footerView.setBackgroundColor(ResourceUtils.getColor(R.color.seamless_video_item_bottom_view_bg));
        loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.ll_load_more);
        loadMoreLayout.setVisibility(View.VISIBLE);
        noDataLayout = (LinearLayout) footerView.findViewById(R.id.ll_no_data);
        noDataLayout.setVisibility(View.GONE);
    }

    public void setParams(String fromChannel,  int fromChannelPos, String topicId, PersonalizedListener listener) {
        this.fromChannel = fromChannel;
        this.fromChannelPos = fromChannelPos;
        this.topicId = topicId;
        jumpListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_video_load_more_view_common;
    }

    @Override
    protected void onNoMoreData() {
        loadMoreLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // Sets the click handler each time the no-more state is entered, replacing any earlier
        // one.
        noDataLayout.setOnClickListener(v -> {
            jumpToShortVideoTab();
            // The click is reported after navigation has been started, using the values from
            // setParams.
            com.vivo.video.sdk.report.ReportFacade.onTraceDelayEvent("154|003|01|051", new CommonImmersiveBean(
                    fromChannel,
                    fromChannelPos,
                    topicId
            ));
        });
    }

    /**
     * A HomeTabManager is created with the shared no-op callback only to look up the index of the
     * short-video bottom tab. That index is passed to the home page route as the "home_enter_tab"
     * extra.
     */
    private void jumpToShortVideoTab() {
        HomeTabManager tabManager = new HomeTabManager(DefaultTabCallback.INSTANCE);
        Bundle bundle = new Bundle();
        bundle.putInt("home_enter_tab", tabManager.getTabIndex("TAB_BOTTOM_SHORT"));
        RouteDispatcher.routeWithExtra(context, LinkConstants.homePageUrl, bundle);

        // No listener is set until setParams runs. Navigation still happens without one.
        if (jumpListener == null) {
            return;
        }
        jumpListener.onJumpToHome();
    }
}

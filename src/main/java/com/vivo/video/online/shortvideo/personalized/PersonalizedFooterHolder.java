/*
 * Item delegate that draws the end-of-list footer for a personalized topic list. Every bind
 * reports an exposure trace event tagged with the stored source and channel. It also wires the
 * footer text to open the home page, report a click and notify the listener. Finally it sets the
 * footer's bottom margin from the screen height less a 16:9 video height and three fixed
 * dimensions.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.topic.PersonalizedReportBean;
import com.vivo.video.shortvideo.R;

public class PersonalizedFooterHolder implements ItemViewDelegate {

    private Context context;
    private String reportSource;
    private String reportChannel;
    private PersonalizedListener listener;
    /**
     * Reassigned on every convert; adjustFooterMargin reads it, so it must run after that
     * assignment.
     */
    private RelativeLayout footerView;

    public PersonalizedFooterHolder(Context context, String from, String channel, PersonalizedListener listener) {
        this.context = context;
        this.reportSource = from;
        this.reportChannel = channel;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.seamless_shortvideo_footer_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {

        TextView textView = (TextView) holder.getView(R.id.seamless_video_bottom_view);
        footerView = (RelativeLayout) holder.getView(R.id.seamless_footer_view);
        // On a click, routing to home runs first and the click event is reported after it; the
        // report is sent even when no listener is set, because the null check sits inside
        // jumpToHome after the route call.
        textView.setOnClickListener(v -> {
            jumpToHome();
            ReportFacade.onTraceDelayEvent("130|003|01|051",
                    new PersonalizedReportBean(reportSource, reportChannel));
        });

        //专辑底部曝光
        ReportFacade.onTraceDelayEvent("130|003|02|051",
                new PersonalizedReportBean(reportSource , reportChannel));
        // Must stay after footerView is fetched above; called earlier it would use a stale or null
        // view.
        adjustFooterMargin();
    }

    private void adjustFooterMargin() {
        int screenWidth = ResourceUtils.getScreenWidthPixels();
        // Integer division: on a 1080 x 2340 screen, videoHeight is 1080 * 9 / 16 = 607 (the .5 is
        // dropped), and the bottom margin is 2340 - 607 minus the item margin, footer height and
        // share height.
        int videoHeight = screenWidth * 9 / 16;
        int footerMargin = ResourceUtils.getScreenHeightPixels() - videoHeight
                - ResourceUtils.getDimensionPixelSize(R.dimen.personalized_item_margin)
                - ResourceUtils.getDimensionPixelSize(R.dimen.seamless_footer_height)
                - ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_share_height);
        // The cast requires the footer view's params to be RecyclerView.LayoutParams, meaning it
        // is a direct child of the RecyclerView; only the bottom margin changes.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) footerView.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                footerMargin);
        footerView.setLayoutParams(params);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Returns true for any item and position, so this delegate accepts every position it is
        // asked about.
        return true;
    }

    private void jumpToHome() {
        Bundle bundle = new Bundle();
        // Tab index 0 is passed under home_enter_tab; the listener, if any, is notified only after
        // the route call.
        bundle.putInt("home_enter_tab", 0);
        RouteDispatcher.routeWithExtra(context, LinkConstants.homePageUrl, bundle);
        if (listener == null) {
            return;
        }
        listener.onJumpToHome();
    }
}

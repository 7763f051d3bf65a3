/*
 * Supplies the dark end-of-list footer row for the immersive list. When a row is bound, it sizes
 * the footer to fill the screen height left below the play area, share bar, title and footer. It
 * also logs an exposure event and makes the footer text open the home page. isForViewType accepts
 * every item and position. footerView is overwritten on each bind and is read only by
 * adjustFooterMargins during that same bind.
 */
package com.vivo.video.online.shortvideo.immersive.view;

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
import com.vivo.video.shortvideo.R;

public class ImmersiveFooter implements ItemViewDelegate {

    private RelativeLayout footerView;
    /**
     * Used only for routing; openHomeTab does nothing when it is null.
     */
    private Context mContext;

    public ImmersiveFooter(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.seamless_shortvideo_footer_layout_black;
    }

    @Override
    public void convert(CommonViewHolder holder, Object o, int i) {
        TextView textView = (TextView) holder.getView(R.id.seamless_video_bottom_view);
        footerView = (RelativeLayout) holder.getView(R.id.seamless_footer_view);
        adjustFooterMargins();
        textView.setOnClickListener(v -> openHomeTab());
        ReportFacade.onTraceDelayEvent("119|003|02|051");
    }

    private void adjustFooterMargins() {
        //根据屏幕真正的高度和具体几个部件的高度计算
        int mImmersivePlayAreaHeight = ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_play_area_height);
        int mImmersiveShareHeight = ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_share_height);
        int mImmersiveFooterHeight = ResourceUtils.getDimensionPixelSize(R.dimen.seamless_footer_height);
        int mImmersiveTitleHeight = ResourceUtils.getDimensionPixelSize(R.dimen.seamless_title_height);
        int mImmersiveSupplyHeight = ResourceUtils.getDimensionPixelSize(R.dimen.push_immersive_footer_supply);
        // Example: screen 2340 px, play area 600, share 120, footer 150, title 100 and supply 40
        // give 2340 - 600 - 120 - 150 - 100 + 40 = 1410 px of bottom margin. The result is not
        // clamped, so it can be negative on short screens.
        int footerMarginBottom = ResourceUtils.getScreenHeightPixels() - mImmersivePlayAreaHeight - mImmersiveShareHeight
                - mImmersiveFooterHeight - mImmersiveTitleHeight + mImmersiveSupplyHeight;
        // The cast assumes the footer view is a direct RecyclerView child. Left and right margins
        // are kept, and the top margin comes from a fixed dimension.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) footerView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, ResourceUtils.getDimensionPixelSize(R.dimen.seamless_footer_top),
                layoutParams.rightMargin, footerMarginBottom);
        footerView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }

    private void openHomeTab() {
        if (mContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The home_enter_tab extra is set to 0 and sent with the home page route.
        bundle.putInt("home_enter_tab", 0);
        RouteDispatcher.routeWithExtra(mContext, LinkConstants.homePageUrl, bundle);
        ReportFacade.onTraceJumpDelayEvent("119|003|01|051", null);
    }
}

/*
 * Supplies view holders for template rows. DEFAULT maps each view type number to an item view
 * built with the shared ListenerBroadcaster and wraps it in a TemplateViewHolder, which then
 * initialises the view. Types 0 to 17 and 1001 to 1005 are recognised. Type 1003 is the only one
 * whose view comes from LongVideoServiceProxy rather than a direct constructor.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.view.View;

import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.item.AdsVideoBannerItemView;
import com.vivo.video.online.item.FollowTvItemView;
import com.vivo.video.online.item.VideoBannerItemView;
import com.vivo.video.online.item.VideoBannerViewPagerItemView;
import com.vivo.video.online.item.VideoCoverFlowInnerItemView;
import com.vivo.video.online.item.VideoCoverFlowItemView;
import com.vivo.video.online.item.VideoFooterItemView;
import com.vivo.video.online.item.VideoGridHItemView;
import com.vivo.video.online.item.VideoGridVItemView;
import com.vivo.video.online.item.VideoGuideItemView;
import com.vivo.video.online.item.VideoHeaderItemView;
import com.vivo.video.online.item.VideoLiveItemView;
import com.vivo.video.online.item.VideoLoadingFooterItemView;
import com.vivo.video.online.item.VideoMangoBannerItemView;
import com.vivo.video.online.item.VideoMangoBannerViewPagerItemView;
import com.vivo.video.online.item.VideoRankListFilmView;
import com.vivo.video.online.item.VideoRankListFooterView;
import com.vivo.video.online.item.VideoRankListView;
import com.vivo.video.online.item.VideoShortVideoBannerItemView;
import com.vivo.video.online.item.VideoSmallVideoItemView;
import com.vivo.video.online.item.VipButtonView;
import com.vivo.video.online.item.WonderfulVideoHeaderItemView;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.baselibrary.log.Logger;

public interface ViewHolderFactory {

    /**
     * Holds no fields, so one shared instance can serve every caller.
     */
    ViewHolderFactory DEFAULT = new ViewHolderFactory() {
        @Override
        public TemplateViewHolder createViewHolder(Context context, int viewType,
                ListenerBroadcaster dataSource) {
            return createViewHolderByType(context, viewType, dataSource);
        }

        // Callers must pass one of the listed types. Any other value leaves itemView null, which
        // is logged with the context and type before the holder is built.
        private TemplateViewHolder createViewHolderByType(Context context, int viewType,
                ListenerBroadcaster dataSource) {
            View itemView = null;
            switch (viewType) {
                // These numbers match the view types adapters report; for example, 6 is also the
                // loading footer type in VideoLayoutAdapter, and refreshTemplate treats 2, 3 and
                // 1005 specially.
                case 0:
                    itemView = new VideoBannerViewPagerItemView(context, dataSource);
                    break;
                case 1:
                    itemView = new VideoBannerItemView(context, dataSource);
                    break;
                case 2:
                    itemView = new VideoHeaderItemView(context, dataSource);
                    break;
                case 3:
                    itemView = new VideoFooterItemView(context, dataSource);
                    break;
                case 4:
                    itemView = new VideoGridHItemView(context, dataSource);
                    break;
                case 5:
                    itemView = new VideoGridVItemView(context, dataSource);
                    break;
                case 6:
                    itemView = new VideoLoadingFooterItemView(context, dataSource);
                    break;
                case 7:
                    itemView = new VideoCoverFlowItemView(context, dataSource);
                    break;
                case 8:
                    itemView = new VideoCoverFlowInnerItemView(context, dataSource);
                    break;
                case 9:
                    itemView = new AdsVideoBannerItemView(context, dataSource);
                    break;
                case 10:
                    itemView = new VideoGuideItemView(context, dataSource);
                    break;
                case 11:
                    itemView = new VipButtonView(context, dataSource);
                    break;
                case 12:
                    itemView = new VideoMangoBannerViewPagerItemView(context, dataSource);
                    break;
                case 13:
                    itemView = new VideoMangoBannerItemView(context, dataSource);
                    break;
                case 14:
                    itemView = new FollowTvItemView(context, dataSource);
                    break;
                case 15:
                    itemView = new VideoRankListView(context, dataSource);
                    break;
                case 16:
                    itemView = new VideoRankListFilmView(context, dataSource);
                    break;
                case 17:
                    itemView = new VideoRankListFooterView(context, dataSource);
                    break;
                case 1001:
                    itemView = new VideoSmallVideoItemView(context,dataSource);
                    break;
                case 1004:
                    itemView = new VideoShortVideoBannerItemView(context, dataSource);
                    break;
                case 1005:
                    itemView = new WonderfulVideoHeaderItemView(context, dataSource);
                    break;
                case 1002:
                    itemView = new VideoLiveItemView(context, dataSource);
                    break;
                case 1003:
                    // The view here comes from the proxy; if it gives back null, the log below
                    // records the type.
                    itemView = LongVideoServiceProxy.getInstance().createView(context, dataSource);
                    break;
                default:
                    break;
            }
            if (itemView == null) {
                Logger.d("ViewHolderFactory.FACTORY",
                        "createViewHolderByType() called with: context = ["
                                + context
                                + "], viewType = ["
                                + viewType
                                + "]");
            }

            // Each call ends here and builds a new holder around whatever view was chosen.
            return new TemplateViewHolder(itemView);
        }
    };

    /**
     * Receives the type an adapter reports for a row; dataSource goes into the item view's
     * constructor.
     */
    TemplateViewHolder createViewHolder(Context context, int viewType, ListenerBroadcaster dataSource);
}

/*
 * Binds operation rows with type 2 and operate type 1 that link to a web page. It sets tag and
 * title and loads the cover with ratio 1.7777778, which is 16:9. When an H5 URL is present, taps
 * on the root, the action label and the bottom area route to that URL, and the bottom-area tap
 * also reports the click. The share icon then opens a share dialog built from the operation data
 * with fixed share fields.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoItemClickBean;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.share.ShareData;

public class OperateH5Item implements ItemViewDelegate<OnlineVideo> {

    private Context context;
    private ImageLoadListener imageLoader;
    private Integer channelId;

    public OperateH5Item(Context context, Integer channelId, ImageLoadListener imageLoader) {
        this.context = context;
        this.channelId = channelId;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_video_operate_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo video, int position) {
        return video.getType() == 2
                && video.getOperateType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo video, final int position) {
        View rootView = holder.getView(R.id.operate_root);
        TextView tv = (TextView) holder.getView(R.id.short_video_operate_title);
        ImageView cover = (ImageView) holder.getView(R.id.common_expose_cover);
        TextView action = (TextView) holder.getView(R.id.short_video_operate_more);
        TextView tag = (TextView) holder.getView(R.id.short_video_operate_tag);
        View bottomhView = holder.getView(R.id.video_bottom_area);
        ImageView shareIcon = (ImageView) holder.getView(R.id.share_icon);

        tag.setText(video.getOperateTag());
        tv.setText(video.getOperateTitle());
        // The cover loads on every bind, whether or not a URL exists.
        ImageLoader.getInstance().loadImage(context, imageLoader, video.getOperatePicUrl(), cover,
                ImageOptions.createWithRatio(1.7777778f));
        // Only items with a non-empty H5 URL get the action label, the click handlers and the
        // share listener. Otherwise the action label is hidden and those listeners are cleared.
        if (!StringUtils.isEmpty(video.getOperateH5Url())) {
            action.setVisibility(View.VISIBLE);

            // Root and action label share this one listener, which only routes; the report below
            // fires only from the bottom area.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteDispatcher.routeWithExtra(context, video.getOperateH5Url(), video.getOperateTitle());
                }
            };

            rootView.setOnClickListener(clickListener);

            action.setOnClickListener(clickListener);

            // Reported fields are the channel id, the list position, a fixed "2" and the report id
            // of the video.
            bottomhView.setOnClickListener(v -> {
                RouteDispatcher.routeWithExtra(context, video.getOperateH5Url(), video.getOperateTitle());
                ReportFacade.onTraceJumpImmediateEvent(
                        "003|004|01|051",
                        new VideoItemClickBean(
                                String.valueOf(channelId),
                                String.valueOf(position),
                                String.valueOf(2),
                                ReportHelper.getReportId(video)));
            });

            shareIcon.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View view) {
                    shareVideo(video);
                }
            });

        } else {
            // Clearing matters because holders are recycled: a row bound earlier with a URL would
            // otherwise keep routing to that earlier video.
            action.setVisibility(View.GONE);
            rootView.setOnClickListener(null);
            bottomhView.setOnClickListener(null);
            shareIcon.setOnClickListener(null);
        }

    }


    /**
     * Builds share data from the operation fields, overrides type, tab and position, and shows a
     * new dialog on each call.
     */
    private void shareVideo(OnlineVideo data) {
        ShareData shareData = OnlineVideoHelper.createOperateShare(data);
        shareData.shareType = 103;
        shareData.tab = 1;
        shareData.sharePosition = 8;
        ShareDialogManager manager = new ShareDialogManager(context);
        manager.showShareDialog(shareData);
    }

}

/*
 * Binds one small-video row, claiming only items whose type is 1 and whose video type is 2, and
 * fills in its title and cover image. A throttled click handler on the cover reads the row's
 * screen position, then passes the row and the video to the long-video service proxy. When a
 * template was given, the click is then reported with the template's module id and position.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.online.R;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoDiscoverBean;

public class SmallVideoItemProvider implements ItemViewDelegate<OnlineVideo> {
    /**
     * Used both to load the cover image and to pass to the service proxy on click.
     */
    private Context context;
    /**
     * Supplies the module id and position for click reports; when null, clicks are not reported.
     */
    private VideoTemplate template;

    public SmallVideoItemProvider(Context context, VideoTemplate template) {
        this.context = context;
        this.template = template;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wonderful_list_small_video_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Both values must match, so an item of type 1 with video type 3, for example, is not
        // claimed here.
        return item.getType() == 1 && item.getVideoType() == 2;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo data, final int position) {
        // A null item returns before any view is touched, so a recycled row keeps what it showed
        // before.
        if (data == null) {
            return;
        }
        ImageView imageView = (ImageView) holder.getView(R.id.wonderful_small_video_item_cover);
        TextView titleTv = (TextView) holder.getView(R.id.wonderful_small_video_item_title);
        FontTextUtil.setFont(titleTv, 0.7f);
        String title = data.getTitle();
        FontTextUtil.setFont(titleTv, 0.7f);
        // A null title becomes an empty string so a recycled row does not keep the previous item's
        // text.
        titleTv.setText(title == null ? "" : title);
        String coverUrl = data.getCoverUrl();
        ImageLoader.getInstance().displayImage(context, coverUrl, imageView);
        // The listener is replaced on every bind, so a click uses the position and data of the
        // item bound most recently.
        bindClickListener(imageView, position, data);
    }

    private void bindClickListener(ImageView imageView, final int position, final OnlineVideo onlineVideo) {
        imageView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                // getLocationOnScreen fills the two-element array with the parent's x then y
                // coordinate.
                final int[] location = new int[2];
                View parent = (View) v.getParent();
                parent.getLocationOnScreen(location);

                // The cover's parent is treated as the row view, and its width and height are
                // passed along with the location.
                View itemView = (View) v.getParent();
                LongVideoServiceProxy.getInstance().onItemExposed(itemView, context,
                        itemView.getWidth(), itemView.getHeight(), onlineVideo, 21, location);

                // The report is sent after the proxy call and uses the position captured at bind
                // time.
                reportClick(onlineVideo, position);
            }
        });
    }

    private void reportClick(OnlineVideo onlineVideo, int position) {
        // Without a template there is no module id or position to attach, so nothing is reported.
        if (template == null) {
            return;
        }
        ReportSmallVideoDiscoverBean reportSmallVideoDiscoverBean = new ReportSmallVideoDiscoverBean(position,
                ReportHelper.mapAdType(onlineVideo.getType()), onlineVideo.getVideoId(), 2);

        reportSmallVideoDiscoverBean.setModuleId(template.getModuleId());
        reportSmallVideoDiscoverBean.setModulePos(template.getModulePos());

        ReportFacade.onTraceJumpImmediateEvent("158|001|01|051", reportSmallVideoDiscoverBean);
    }
}

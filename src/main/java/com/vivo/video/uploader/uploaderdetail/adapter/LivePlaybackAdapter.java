/*
 * Shows live-stream playback entries as cover-and-description cards under one view type, 3.
 * Binding loads the cover through the installed image engine, sets the description and makes a tap
 * on the cover open the playback. openPlayback then dispatches to the video detail and sends a
 * click trace event. The Glide request options are created on the first bind and reused for every
 * later row.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.net.output.LiveUploaderDetailOutput.LivePlaybackVOBean.LivePlaybackDetailVOSBean;
import com.vivo.video.uploader.report.LiveUploaderReportBean;

public class LivePlaybackAdapter extends CommonExposeAdapter<LivePlaybackDetailVOSBean> {

    private RequestOptions requestOptions;

    public LivePlaybackAdapter(Context presenter) {
        super(presenter);

        addItemViewDelegate(3, new ItemViewDelegate<LivePlaybackDetailVOSBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.live_uploader_item_double_style;
            }

            @Override
            public void convert(CommonViewHolder holder, final LivePlaybackDetailVOSBean item, int position) {
                // A null item returns early and leaves the recycled view showing its earlier
                // content.
                if (item == null) {
                    return;
                }
                ImageView cover = (ImageView) holder.getView(R.id.live_uploader_item_cover);
                TextView desc = (TextView) holder.getView(R.id.live_uploader_item_desc);
                ImageView pic = (ImageView) holder.getView(R.id.live_uploader_item_onlive_playback);
                // The playback marker is made visible on every bound row.
                pic.setVisibility(View.VISIBLE);

                if(requestOptions == null){
                    // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so covers load at their
                    // source size rather than the view's size.
                    requestOptions =  new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
                // Glide request options go straight to the installed engine; before one is
                // installed the load does nothing, as through the proxy.
                ImageLoader engine = ImageLoader.getInstance().getEngine();
                if (engine != null) {
                    engine.loadImage(context, item.getCoverPic(), cover, requestOptions);
                }

                desc.setText(item.getDesc());
                // The lambda captures this row's item, so each bind replaces the listener with one
                // for the current item.
                cover.setOnClickListener(view -> openPlayback(item));

            }

            @Override
            public boolean isForViewType(LivePlaybackDetailVOSBean item, int position) {
                return true;
            }
        });
    }

    /**
     * Passes the playback id, the partner anchor id parsed by IdUtils, the description, URL and
     * cover, and the fixed values 7 and -1. It then sends a delayed click event with the anchor
     * id, "1" and the playback id.
     */
    private void openPlayback(LivePlaybackDetailVOSBean item) {
        // context is cast to Activity, so this adapter must be created with an Activity context.
        OnlineDispatcherProxy.getInstance().reportVideoDetail((Activity) context, item.getPid(), IdUtils.parseId(item.getPartnerAnchorId()), item.getDesc(), item.getUrl(), item.getCoverPic(), 7, -1);
        ReportFacade.onTraceDelayEvent("181|004|01|051",
                new LiveUploaderReportBean(item.getAnchorId(), "1", item.getPid()));
    }
}

/*
 * Shows one live room inside a live-room module: the bound template supplies a list of rooms and
 * the adapter position picks one of them. bindData fills the cover, title, viewer count and
 * optional sign text, and reports an exposure event on every bind. It also installs a cover click
 * handler that starts the player and reports a click. initViews must be called first, because the
 * binding and listener code use the views it finds without null checks.
 */
package com.vivo.video.online.item;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.WonderfulLiveRoomBean;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.report.WonderfulModuleReportBean;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.List;

public class VideoLiveItemView extends RelativeLayout implements OnlineItemView {

    private ImageView coverView;
    private TextView titleView, viewersView, signView;
    /**
     * Kept so the click handler can check whether it is an Activity before starting the player,
     * and for image loading.
     */
    private Context context;

    /**
     * The broadcaster argument is neither stored nor registered, so this view receives no template
     * events.
     */
    public VideoLiveItemView(Context context, ListenerBroadcaster listenerBroadcaster) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wonderful_list_live_item, this);

    }

    @Override
    public void initViews() {
        coverView = (ImageView) findViewById(R.id.wonderful_live_item_cover);
        titleView = (TextView) findViewById(R.id.wonderful_live_item_title);
        viewersView = (TextView) findViewById(R.id.wonderful_live_item_viewers);
        signView = (TextView) findViewById(R.id.wonderful_live_item_sign);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool viewPool,
                         VideoTemplate item, int position) {
        List<WonderfulLiveRoomBean> liveRoomVOS = item.getLiveRoomVOS();
        // An absent or empty room list leaves the view as it was and installs no click handler.
        if (liveRoomVOS == null || liveRoomVOS.size() == 0) {
            return;
        }
        // The position indexes the room list directly, so position 2 shows the third room. The
        // same position, as a string, goes into both the exposure and the click report.
        WonderfulLiveRoomBean bean = liveRoomVOS.get(position);
        if (bean == null) {
            return;
        }
        String title = bean.getName();
        String signName = bean.getSign();
        String picUrl = bean.getAvatar();
        String channelId = bean.getChannelId();
        String roomId = bean.getActorId();
        final String liveId = bean.getChildChannelId();
        String liveType = bean.getTag();
        // A NullPointerException while reading or showing the viewer count is printed and skipped,
        // so the title, cover and sign are still bound.
        try {
            long l = bean.getPopulationValue();
            viewersView.setText(String.valueOf(l));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        titleView.setText(title == null ? "" : title);
        ImageLoader.getInstance().load(context, picUrl, coverView);
        // The sign row is hidden when there is no sign text, so a recycled view does not keep
        // another room's sign.
        if (signName != null && !TextUtils.isEmpty(signName)) {
            signView.setVisibility(View.VISIBLE);
            signView.setText(signName);
        } else {
            signView.setVisibility(View.GONE);
        }
        // Each call to bindData reports one exposure, so binding the same row again reports it
        // again.
        reportExposureEvent(item, channelId, roomId, liveType, String.valueOf(position));
        // The cover listener is replaced on every bind, so a recycled view opens the room it now
        // shows.
        this.setJumpClickListener(channelId, liveId, roomId, liveType, item, String.valueOf(position));
    }

    private void setJumpClickListener(final String channelId, final String liveId, final String roomId,
                                      final String liveType, final VideoTemplate item, final String position) {
        coverView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                super.onThrottledClick(v);
                // Starting the player needs an Activity context plus non-empty channel and live
                // ids; otherwise a failure toast is shown. The click is reported in both cases.
                if (context instanceof Activity && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(liveId)) {
                    LongVideoServiceProxy.getInstance().startPlayer((Activity) context, IdUtils.parseId(channelId), IdUtils.parseId(liveId));
                } else {
                    ToastUtils.showResource(R.string.deeplink_jump_failed);
                }
                reportClickEvent(item, roomId, liveType, position, channelId);
            }
        });
    }

    /**
     * The live tag itself is not sent: any non-null tag becomes "1" and a null tag stays null.
     * Click and exposure payloads are built the same way except for the last argument, "0" here
     * and null for exposures.
     */
    private void reportClickEvent(VideoTemplate item, String actorId, String channelLabel, String chooisePos, String channelId) {
        if (item == null) {
            return;
        }
        WonderfulModuleReportBean bean = new WonderfulModuleReportBean(item.getModulePos(), item.getModuleId(),
                actorId, chooisePos, channelId, 1,
                1,
                channelLabel != null ? String.valueOf(1) : null,
                String.valueOf(item.getCategoryId()), null, "0");
        ReportFacade.onTraceDelayEvent("165|003|01|051", bean);
    }

    private void reportExposureEvent(VideoTemplate item, String channelId, String actorId, String channelLabel, String classId) {
        if (item == null) {
            return;
        }
        WonderfulModuleReportBean bean = new WonderfulModuleReportBean(item.getModulePos(), item.getModuleId(),
                actorId, classId, channelId, 1,
                1,
                channelLabel != null ? String.valueOf(1) : null,
                String.valueOf(item.getCategoryId()), null, null);
        ReportFacade.onTraceDelayEvent("165|003|02|051", bean);
    }

    public View getView() {
        return this;
    }
}

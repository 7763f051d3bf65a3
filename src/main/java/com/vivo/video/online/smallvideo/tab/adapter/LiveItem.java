/*
 * Binds feed items of type 10 to a live layout. The layout shows title, audience count and
 * nickname, and one of three cover presentations chosen by the live style type. A click on the
 * cover leads to jumpToLive, which reports the entry and posts a click event only for live types 1
 * and 2. A long click passes the row position to the tab callback, and the share icon opens share
 * feedback through shareLive. The context, image listener and cover options are fixed in the
 * constructor and reused by every bind.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.online.live.LiveItemClickEvent;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.live.LiveVideoReportBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.SmallShareFeedbackHelper;
import com.vivo.video.smallvideo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 小视频直播响应类型 item
 */
public class LiveItem extends SmallVideoBaseDelegate {

    /**
     * Used for image loading and the share helper, and cast to Activity in jumpToLive.
     */
    private Context activityContext;
    private ImageLoadListener loadListener;
    /**
     * Built once and shared by all binds; 0.5625 is 9/16, the same shape as the 9:16 placeholder
     * and error drawables.
     */
    private ImageOptions coverOptions;
    /**
     * The callback also given to the base constructor, kept here for the long-click handler.
     */
    private SmallVideoTabCallback listener2;
    /**
     * Copied into the report bean when a live item is opened.
     */
    private int source;

    public LiveItem(Context context, ImageLoadListener imageLoader, int source, SmallVideoTabCallback listener) {
        super(context, imageLoader, source,listener);
        coverOptions = new ImageOptions.ImageOptionsBuilder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .placeholder(R.drawable.ratio_9_16_video_default_cover)
                .error(R.drawable.ratio_9_16_video_default_cover)
                .ratio(0.5625f)
                .centerCrop(true)
                .build();
        this.activityContext = context;
        this.loadListener = imageLoader;
        this.source = source;
        this.listener2 = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.small_video_live_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo onlineVideo, int position) {
        // onlineVideo is dereferenced directly, so a null item here throws.
        return onlineVideo.getType() == 10;
    }

    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo onlineVideo, final int position) {
        // Runs the base delegate's binding before this method sets its own views.
        super.convert(holder, onlineVideo, position);

        ImageView gifCover = holder.getView(R.id.small_video_item_cover_gif);
        ImageView cover = holder.getView(R.id.small_video_item_cover);
        ImageView smallVideoShareIcon = holder.getView(R.id.small_video_share_icon);
        FrameLayout frameLayout = holder.getView(R.id.fl_content);
        final TextView titleTv = (TextView) holder.getView(R.id.small_video_item_title);
        final TextView likeCountTv = (TextView) holder.getView(R.id.small_video_item_like_count);
        final TextView nickNameTv = (TextView) holder.getView(R.id.small_video_item_user_name);
        final LiveVideo liveVideo = onlineVideo.getLiveVideo();
        // Returning here leaves a recycled holder with the text and listeners of the item it
        // showed before.
        if (liveVideo == null) {
            return;
        }
        titleTv.setText(liveVideo.getTitle());
        FontTextUtil.setFont(titleTv, 0.7f);
        // The count comes from the population value in compact form, followed by the suffix
        // string.
        likeCountTv.setText(VideoFormat.formatCompactCountStandard(liveVideo.getPopulationValue())
                + ResourceUtils.getString(R.string.watch_counter_suffix));
        // An empty name clears the nickname text.
        if (!TextUtils.isEmpty(liveVideo.getName())) {
            nickNameTv.setText(ResourceUtils.getFormattedString(R.string.small_video_user_nickname_pre, liveVideo.getName()));
        } else {
            // Clearing is needed because holders are recycled; otherwise the previous item's name
            // would stay on screen.
            nickNameTv.setText("");
        }

        // Returns true so the long press is consumed, and reports the bound position through
        // onPageChanged.
        final View.OnLongClickListener longClickListener = v -> {
            if (listener2 != null) {
                listener2.onPageChanged(position);
            }
            return true;
        };
        // Style 1 loads the static cover, style 2 loads getGifUrl() into the GIF view, and any
        // other value shows the cover inside the frame layout, which then takes the click. Each
        // branch sets all three visibilities because a recycled row may have shown another style.
        if (liveVideo.getStyleType() == 1) {
            ImageLoader.getInstance().loadImage(activityContext, loadListener, liveVideo.getCoverPic(), cover, coverOptions);
            cover.setVisibility(View.VISIBLE);
            cover.setOnClickListener(v -> jumpToLive(liveVideo, position));
            cover.setOnLongClickListener(longClickListener);
            gifCover.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
        } else if (liveVideo.getStyleType() == 2) {
            cover.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            gifCover.setVisibility(View.VISIBLE);
            gifCover.setOnClickListener(v -> jumpToLive(liveVideo, position));
            gifCover.setOnLongClickListener(longClickListener);
            ImageLoader.getInstance().loadImage(activityContext, loadListener, liveVideo.getGifUrl(), gifCover, coverOptions);
        } else {
            gifCover.setVisibility(View.GONE);
            cover.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setOnClickListener(v -> jumpToLive(liveVideo, position));
            frameLayout.setOnLongClickListener(longClickListener);
            ImageLoader.getInstance().loadImage(activityContext, loadListener, liveVideo.getCoverPic(), cover, coverOptions);
        }
        // The share icon routes to shareLive for the item bound to this row.
        smallVideoShareIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                shareLive(onlineVideo);
            }
        });
    }

    private void shareLive(OnlineVideo onlineVideo) {
        if (onlineVideo == null) {
            return;
        }
        LiveVideo liveVideo = onlineVideo.getLiveVideo();
        if (liveVideo == null) {
            return;
        }
        // Builds a poster share from the actor id with the fixed arguments 4 and 1, then shows it
        // in the share feedback helper.
        ShareData shareData = OnlineVideoHelper.createPosterShare(liveVideo.getActorId(), 4, 1);
        new SmallShareFeedbackHelper(activityContext).showFeedback(shareData);
    }

    /**
     * The parameter is a LiveVideo despite its name; position is the adapter position passed from
     * convert.
     */
    private void jumpToLive(LiveVideo onlineVideo, int position) {
        if (onlineVideo == null) {
            return;
        }
        // Any other live type makes the click do nothing: no dispatch, no event, no report.
        if (onlineVideo.getLiveType() == 1 || onlineVideo.getLiveType() == 2) {
            // activityContext is cast to Activity, so this delegate must be built with an Activity
            // context or this call throws ClassCastException.
            OnlineDispatcherProxy.getInstance().reportVideoEvent((Activity) activityContext,
                    IdUtils.parseId(onlineVideo.getChannelId()),
                    IdUtils.parseId(onlineVideo.getChildChannelId()),
                    1,
                    IdUtils.parseId(onlineVideo.getPartnerActorId()),
                    17);
            // Subscribers learn that a live item was opened after the dispatcher call and before
            // the trace report. The trace's last argument is 1 only for style type 3.
            EventBus.getDefault().post(new LiveItemClickEvent());
            // [数据上报]开始直播上报
            ReportFacade.onTraceDelayEvent("165|003|01|051", new LiveVideoReportBean(source,
                    onlineVideo.getActorId(),
                    onlineVideo.getChannelId(),
                    position,
                    onlineVideo.getLiveType(),
                    "1",
                    2,
                    onlineVideo.getStyleType() == 3 ? 1 : 0));
        }
    }
}

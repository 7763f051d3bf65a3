/*
 * Binds a live or replay card in the attention list for items whose video type is 100. convert
 * fills the cover, blurred backdrop, title, audience count, distance and uploader details from the
 * item's LiveVideo. It picks the replay or live state from the LiveVideo type, loads images
 * through the shared ImageLoader, wires the cover and avatar clicks, and reports an exposure
 * through reportLiveShow on each bind. A cover tap goes through openLiveRoom, which dispatches by
 * LiveVideo type and then reports a click with the same id fields as the exposure.
 */
package com.vivo.video.uploader.attention.recycleview.item;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.UploaderConverter;
import com.vivo.video.uploader.report.LiveUploaderReportBean;

public class LiveItem implements ItemViewDelegate<OnlineVideo> {
    private Context context;
    /**
     * Static options shared by every instance for the blurred backdrop: blur radius 85, with a
     * white drawable on error.
     */
    private static final ImageOptions coverOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true).cacheOnDisk(true).blur(85).error(R.drawable.bg_icon_white).build();
    /**
     * Options for the sharp foreground cover, which fades in over a placeholder image.
     */
    private ImageOptions placeholderOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheOnDisk(true).cacheOnDisk(true).crossFade(true).placeholder(R.drawable.lib_no_img_cover).build();

    public LiveItem(Context context) {
        this.context = context;
    }


    @Override
    public int getLayoutId() {
        return R.layout.uploader_attention_live_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Matches on video type 100 alone and has no null check, so a null item cannot be passed
        // here.
        return (item.getVideoType() == 100);
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo item, int position) {
        ImageView coverImg = (ImageView) holder.getView(R.id.live_item_cover);
        ImageView coverImgBg = (ImageView) holder.getView(R.id.live_item_cover_bg);
        TextView title = (TextView) holder.getView(R.id.live_item_title);
        TextView onlineNum = (TextView) holder.getView(R.id.live_item_online_num);
        DisplayUtils.setTextStyle(onlineNum, 0);
        TextView distance = (TextView) holder.getView(R.id.live_item_distance);
        LottieAnimationView onlineLiving = (LottieAnimationView) holder.getView(R.id.live_item_online_living);
        ImageView onliveHuiFang = (ImageView) holder.getView(R.id.live_item_onlive_playback);
        CircleImageView headIcon = (CircleImageView) holder.getView(R.id.attention_dynamics_live_item_user_icon);
        TextView authorName = (TextView) holder.getView(R.id.attention_dynamics_live_item_user_name);
        TextView liveDes = (TextView) holder.getView(R.id.attention_dynamics_live_item_user_sign);

        LiveVideo liveVideo = item.getLiveVideo();
        // With no LiveVideo there is nothing to bind. Clearing both listeners keeps a recycled
        // holder from opening the previous item's room or uploader page.
        if (liveVideo == null) {
            coverImg.setOnClickListener(null);
            headIcon.setOnClickListener(null);
            return;
        }
        int liveVideoType = liveVideo.getType();
        // Type 3 is the replay state: it shows the playback badge and hides the audience count and
        // the live animation. Every other type is shown as live.
        if (liveVideoType == 3) {
            // 回放
            onliveHuiFang.setVisibility(View.VISIBLE);
            onlineNum.setVisibility(View.GONE);
            onlineLiving.setVisibility(View.GONE);
        } else {
            // 直播
            onliveHuiFang.setVisibility(View.GONE);
            onlineLiving.setVisibility(View.VISIBLE);
            onlineNum.setVisibility(View.VISIBLE);
            // The tag marks that the attach listener is already installed, so a recycled view gets
            // it only once; without the check each bind would stack another listener. The listener
            // restarts the animation on reattach and cancels it on detach.
            if (onlineLiving.getTag() == null) {
                onlineLiving.setTag(Boolean.TRUE);
                onlineLiving.addOnAttachStateChangeListener(
                        new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                onlineLiving.playAnimation();
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                onlineLiving.cancelAnimation();
                            }
                        });
            }
            // Also started directly, because the view may already be attached when it is bound,
            // and the attach callback would then not fire.
            onlineLiving.playAnimation();
            onlineNum.setText(MediaUtils.formatCount(liveVideo.getPopulationValue()));
        }
        distance.setText(UploaderConverter.formatDistance(IdUtils.parseNumber(liveVideo.getDistance())));
        ImageLoader.getInstance().loadImage(context, liveVideo.getCoverPic(), coverImg, placeholderOptions);
        // From Lollipop on, the backdrop uses the blurred options; older versions load the plain
        // image with default options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageLoader.getInstance().loadImage(context, liveVideo.getCoverPic(), coverImgBg, coverOptions);
        } else {
            ImageLoader.getInstance().displayImage(context, liveVideo.getCoverPic(), coverImgBg);
        }
        title.setText(liveVideo.getTitle());
        coverImg.setOnClickListener(v -> {
            openLiveRoom(liveVideo, position);
        });

        // Avatar taps open the uploader page for the actor id, with entry_from 1 and uploader_type
        // 6.
        headIcon.setOnClickListener(v -> {
            Bundle options = new Bundle();
            options.putString("uploader_id", liveVideo.getActorId());
            options.putInt("entry_from", 1);
            options.putInt("uploader_type", 6);
            RouteDispatcher.routeWithExtra(context, LinkConstants.uploaderDetailUrl, options);
        });

        ImageLoader.getInstance().displayImage(context, liveVideo.getAvatar(), headIcon);
        authorName.setText(liveVideo.getName());
        // An empty signature falls back to a stock string, and that string differs between replay
        // and live cards.
        if (StringUtils.isEmpty(liveVideo.getSign())) {
            if (liveVideoType == 3) {
                liveDes.setText(ResourceUtils.getString(R.string.common_user_signature));
            } else {
                liveDes.setText(ResourceUtils.getString(R.string.recommend_live_uploader_default_signame));
            }
        } else {
            liveDes.setText(liveVideo.getSign());
        }

        // Runs on every bind, so a card that is bound again reports its exposure again.
        reportLiveShow(position, liveVideo);
    }

    private void reportLiveShow(int pos, LiveVideo liveVideo) {
        if (liveVideo == null) {
            return;
        }
        // Maps LiveVideo type 3 to report type 2 and every other type to 1. Only one id is real in
        // each case: a replay sends its pid with channel "-1", and a live card sends its channel
        // id with pid "-1". For example, type 3 gives liveType 2, pId = getPid() and cId = "-1".
        int liveType = liveVideo.getType() == 3
                ? 2 : 1;
        String pId = liveType == 2 ?
                liveVideo.getPid() : "-1";
        String cId = liveType == 2 ?
                "-1" : liveVideo.getChannelId();
        ReportFacade.onTraceDelayEvent("066|021|02|051",
                new LiveUploaderReportBean(liveVideo.getActorId(), pos, cId,
                        "1", liveType, pId));
    }

    private void openLiveRoom(LiveVideo liveVideo, int pos) {
        if (liveVideo == null) return;
        // Types 1 and 2 open the live room through the dispatcher, and type 3 opens the replay
        // detail with its play URL and cover. The context must be an Activity or the cast throws.
        // Any other type opens nothing but still sends the click report below.
        if (liveVideo.getType() == 1
                || liveVideo.getType() == 2) {
            // 直播
            OnlineDispatcherProxy.getInstance().reportVideoEvent((Activity) context,
                    IdUtils.parseId(liveVideo.getChannelId()),
                    IdUtils.parseId(liveVideo.getChildChannelId()),
                    1,
                    IdUtils.parseId(liveVideo.getPartnerActorId()),
                    8);
        } else if (liveVideo.getType() == 3) {
            //回放
            OnlineDispatcherProxy.getInstance().reportVideoDetail((Activity) context, liveVideo.getPid(),
                    IdUtils.parseId(liveVideo.getPartnerActorId()), liveVideo.getTitle(),
                    liveVideo.getPlayUrl(), liveVideo.getCoverPic(), 8,
                    (int) IdUtils.parseValue(liveVideo.getToMobileLiveReplayPath()));
        }

        // 上报
        int liveType = (liveVideo.getType() == 3) ?
                2 : 1;
        // Uses the same id selection as reportLiveShow: the channel id only for live, the pid only
        // for replay, and "-1" for the other.
        String channelId = liveType != 2 ?
                liveVideo.getChannelId() : "-1";
        String pId = liveType == 2 ?
                liveVideo.getPid() : "-1";
        ReportFacade.onTraceDelayEvent("066|021|01|051",
                new LiveUploaderReportBean(liveVideo.getActorId(), pos, channelId,
                        "1", liveType, pId));
    }
}

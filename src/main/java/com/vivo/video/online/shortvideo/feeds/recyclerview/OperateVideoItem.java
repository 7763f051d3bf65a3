/*
 * Binds operation video rows with type 2 and operate type 2, and opens their detail as an
 * OperateDetailFragment added over the current screen. convert fills tag, title, a fixed "more"
 * button label and color, and the cover. A tap on the whole row reads the row's window location,
 * opens the detail and reports the click. The share icon opens a share dialog. The position given
 * to the constructor is stored and sent to both the report and the detail fragment, separately
 * from the adapter position.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.detail.fragment.OperateDetailFragment;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoItemClickBean;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.share.ShareData;

public class OperateVideoItem implements ItemViewDelegate<OnlineVideo> {


    private final Context context;
    private ImageLoadListener imageLoader;
    /**
     * Value from the constructor, not the adapter position; it is reported as the first field and
     * passed to OperateDetailFragment.newInstance.
     */
    private int position;

    public OperateVideoItem(Context context, int position, ImageLoadListener imageLoader) {
        this.context = context;
        this.position = position;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_video_operate_video_item;
    }

    @Override
    public boolean isForViewType(final OnlineVideo video, int position) {
        return video.getType() == 2
                && video.getOperateType() == 2;
    }

    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo video, final int positionInList) {
        TextView adBtn = (TextView) holder.getView(R.id.ads_item_btn);
        TextView adTag = (TextView) holder.getView(R.id.ads_tag);
        ImageView videoCover = (ImageView) holder.getView(R.id.common_expose_cover);
        TextView adTitle = (TextView) holder.getView(R.id.ads_title);
        ImageView shareIcon = holder.getView(R.id.share_icon);

        video.getOperateH5Url();

        adTag.setText(video.getOperateTag());
        adTitle.setText(video.getOperateTitle());

        adBtn.setText(ResourceUtils.getString(R.string.online_video_operate_more));
        adBtn.setTextColor(ResourceUtils.getColor(R.color.lib_gray));

        ImageLoader.getInstance().loadImage(context, imageLoader, video.getOperatePicUrl(), videoCover,
                ImageOptions.createWithRatio(1.7777778f));

        // The text overlay background is reset on every bind.
        holder.getView(R.id.text_cover).setBackgroundResource(R.drawable.player_control_view_full_cover_bg_head);

        holder.getItemView().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Window coordinates of the tapped row, for example {0, 540}, are handed to the
                // detail fragment as its start location.
                int[] location = new int[2];
                view.getLocationInWindow(location);
                showDetail(video, location, false, false);
                // Reports the constructor position first, then the adapter position given to
                // convert.
                ReportFacade.onTraceJumpImmediateEvent(
                        "003|004|01|051",
                        new VideoItemClickBean(
                                String.valueOf(position),
                                String.valueOf(positionInList),
                                String.valueOf(2),
                                ReportHelper.getReportId(video)));
            }
        });

        shareIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                shareVideo(video);
            }
        });
    }

    /**
     * Uses the same fixed type, tab and position values as the H5 operation row.
     */
    private void shareVideo(OnlineVideo data) {
        ShareDialogManager manager = new ShareDialogManager(context);
        ShareData shareData = OnlineVideoHelper.createOperateShare(data);
        shareData.shareType = 103;
        shareData.tab = 1;
        shareData.sharePosition = 8;

        manager.showShareDialog(shareData);
    }

    public void showDetail(OnlineVideo video, int[] position, boolean isFullScreen,
                           boolean shouldAutoPlay) {
        // The context has to be a FragmentActivity or this cast throws.
        FragmentActivity activity = (FragmentActivity) context;
        if (video == null) {
            return;
        }
        // Records the video id as the source page before the fragment is created.
        ShortVideoState.setSourcePage(video.videoId);

        OperateDetailFragment playerFragment
                = OperateDetailFragment.newInstance(video, position, this.position);

        // Adds the fragment into detail_container on top of the feed instead of replacing it, with
        // the same slide pair for enter and back. It goes on the back stack so Back pops it, and
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.enter_from_right, R.anim.exit_to_right,
                        R.anim.enter_from_right, R.anim.exit_to_right)
                .add(R.id.detail_container, playerFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}

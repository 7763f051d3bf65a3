/*
 * Renders one film entry of a rank list, including its poster, name, play count, rank badge and
 * VIP corner, and reports a click or exposure trace event for it. bindData uses the position
 * argument both as the index into the template's contents and as the displayed rank. It fills the
 * views, installs a click listener that routes to the long-video detail page, and sends an
 * exposure. reportEvent derives a directory id from the template's directory list through
 * setSelectedIndex and builds one of two report payloads depending on the page type.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CommonVideoPoster;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.longvideo.LongVideoUtils;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.RankListChannelListBean;
import com.vivo.video.online.model.VideoItem;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.report.LVRankListViewFilmData;
import com.vivo.video.online.view.VipCornerTextView;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.ArrayList;
import java.util.List;

public class VideoRankListFilmView extends BaseVideoItemView {
    /**
     * Built once for all instances in the static block below. The poster shows a default cover
     * while loading and on error, and it is scaled with center crop.
     */
    private static final ImageOptions posterOptions;
    private CommonVideoPoster poster;
    private TextView nameText;
    private TextView hotNumText;
    private TextView cornerText;
    private VipCornerTextView vipCorner;
    private TextView episodeText;
    private ConstraintLayout itemLayout;
    private ImageView hotImage;
    private ImageView coverImage;
    // positions whose exposure has already been reported
    private List<Integer> exposedPositions = new ArrayList<>();
    /**
     * Kept across calls. setSelectedIndex overwrites it only when some entry is selected;
     * otherwise the earlier value (0 at first) is used, or 0 when it is past the end of the list.
     */
    private int selectedIndex = 0;

    public VideoRankListFilmView(Context context) {
        super(context);
    }

    public VideoRankListFilmView(Context context, ListenerBroadcaster broadcaster) {
        super(context, broadcaster);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.long_video_item_rank_list_film_layout;
    }

    @Override
    public void initViews() {
        super.initViews();

        poster = findViewById(R.id.rank_list_film_img);
        nameText = findViewById(R.id.rank_list_film_name);
        hotNumText = findViewById(R.id.rank_list_film_hotNum);
        cornerText = findViewById(R.id.rank_list_film_corner);
        vipCorner = findViewById(R.id.rank_list_vip_corner);
        episodeText = findViewById(R.id.rank_list_film_episode);
        itemLayout = findViewById(R.id.rank_list_film_item);
        hotImage = findViewById(R.id.rank_list_film_hotImg);
        coverImage = findViewById(R.id.rank_list_cover_img);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool recycledViewPool, final VideoTemplate data, final int position) {
        // The position is the index into data.getContents(), so an out-of-range position or an
        // entry without an element leaves the views as they were.
        super.bindData(adapter, recycledViewPool, data, position);
        List<MediaContent> mediaContents = data.getContents();
        if (position >= mediaContents.size()) {
            return;
        }

        final VideoItem item = mediaContents.get(position).getElement();
        if (item == null) {
            return;
        }
        // The list is emptied on every bind, just before the exposure report at the end of this
        // method, so that report is always sent for the position being bound.
        if (exposedPositions != null) {
            exposedPositions.clear();
        }
        ImageLoader.getInstance().display(getContext(), item.getPoster(), poster, posterOptions, null);
        // An item with data type 1 gets blank name and play-count texts tinted with the "more"
        // background color, and the hot icon is hidden. Any other type shows its name and play
        // count on white.
        if (item.getDataType() == 1) {
            nameText.setText("");
            hotNumText.setText("");
            nameText.setBackgroundColor(ResourceUtils.getColor(R.color.long_video_rank_list_more_bg_color));
            hotNumText.setBackgroundColor(ResourceUtils.getColor(R.color.long_video_rank_list_more_bg_color));
            hotImage.setVisibility(View.GONE);
        } else {
            nameText.setText(item.getName());
            hotNumText.setText(item.getPlayTimes() + "");
            nameText.setBackgroundColor(ResourceUtils.getColor(R.color.lib_white));
            hotNumText.setBackgroundColor(ResourceUtils.getColor(R.color.lib_white));
            hotImage.setVisibility(View.VISIBLE);
        }
        if (episodeText != null) {
            // The episode hint is formatted from the item's variety flag, finished flag and tip. A
            // null or empty result is shown as an empty text.
            String episodeTip = LongVideoUtils.formatVarietyTip(item.isVarietyShow(), item.isFinished(), item.getTip());
            episodeText.setText(TextUtils.isEmpty(episodeTip) ? "" : episodeTip);
        }
        vipCorner.bindData(item);
        // The badge shows the 1-based rank, so position 0 displays "1".
        cornerText.setText((position + 1) + "");
        DisplayUtils.adjustFont(cornerText, 0);
        FontTextUtil.setAssetFont(getContext(), cornerText);
        // The cover overlay is visible only while a network connection exists at bind time.
        coverImage.setVisibility(NetworkUtils.isNetworkConnected() ? View.VISIBLE : View.GONE);
        // Positions 0, 1 and 2 each get their own badge color and background. Every position from
        // 3 onward shares the "other" style.
        switch (position) {
            case 0:
                cornerText.setTextColor(ResourceUtils.getColor(R.color.long_video_rank_list_top1_color));
                cornerText.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.long_video_rank_list_top1));
                break;
            case 1:
                cornerText.setTextColor(ResourceUtils.getColor(R.color.long_video_rank_list_top2_color));
                cornerText.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.long_video_rank_list_top2));
                break;
            case 2:
                cornerText.setTextColor(ResourceUtils.getColor(R.color.long_video_rank_list_top3_color));
                cornerText.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.long_video_rank_list_top3));
                break;
            default:
                cornerText.setTextColor(ResourceUtils.getColor(R.color.long_video_rank_list_other_color));
                cornerText.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.long_video_rank_list_other));
                break;
        }

        itemLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                Bundle bundle = new Bundle();
                bundle.putString("drama_id", item.getDramaId());
                // The source value sent to the detail page depends only on whether the template's
                // page position is 1.
                if (data.getPagePosition() == 1) {
                    bundle.putInt("source", 29);
                } else {
                    bundle.putInt("source", 27);
                }
                bundle.putString("channel_id", data.getCurrentChannelId());
                bundle.putString("episode_id", item.getJumpEpisodeId());
                bundle.putString("module_id", data.getModuleId());
                // Navigation happens first, and then a click event (type 1) is reported for the
                // same position.
                RouteDispatcher.routeWithExtra(v.getContext(), LinkConstants.longVideoDetailUrl, bundle);
                reportEvent(data, position, 1);
            }
        });
        // An exposure event (type 2) is reported on every bind.
        reportEvent(data, position, 2);
    }

    static {
        posterOptions = new ImageOptions.ImageOptionsBuilder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .placeholder(R.drawable.ratio_poster_long_video_default_cover)
                .errorImage(R.drawable.ratio_poster_long_video_default_cover)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }

    /**
     * eventType 1 is a click and is always reported. Any other value is an exposure, which is
     * skipped when the position is already in exposedPositions.
     */
    private void reportEvent(VideoTemplate data, int position, int eventType) {
        if (data == null || data.getContents().get(position) == null) {
            return;
        }
        ArrayList<RankListChannelListBean> dirList = data.getDirectoryInfoList();
        // The directory id comes from the selected directory entry, or stays 0 when the list is
        // null or empty. For example, with three entries where entry 1 is selected, selectedIndex
        // becomes 1. If a later list has one entry and none is selected, selectedIndex stays 1,
        // and because 1 < 1 is false, entry 0 is used.
        setSelectedIndex(dirList);
        int directoryId = 0;
        if (dirList != null && dirList.size() > 0) {
            RankListChannelListBean channelListBean = dirList.get(selectedIndex < dirList.size() ? selectedIndex : 0);
            directoryId = channelListBean.getDirectoryChannelId();
        }
        VideoItem videoItem = data.getContents().get(position).getElement();
        LVRankListViewFilmData reportData;
        // Page type "2" builds the payload without a channel id, adds the source topic id and uses
        // content type 4. Every other page type passes the current channel id and content type 3.
        if ("2".equals(data.getPageType())) {
            reportData = new LVRankListViewFilmData(String.valueOf(data.getCurrentPos()), data.getModuleId(), null,
                    directoryId, videoItem.getDramaId(), String.valueOf(position), String.valueOf(4), data.getFromTopicId());
        } else {
            reportData = new LVRankListViewFilmData(String.valueOf(data.getCurrentPos()), data.getModuleId(), data.getCurrentChannelId(),
                    directoryId, videoItem.getDramaId(), String.valueOf(position), String.valueOf(3));
        }
        if (eventType == 1) {
            ReportFacade.onTraceDelayEvent("134|016|01|051", reportData);
            Logger.d("VideoRankListFilmView", "榜单模块影片点击:" + reportData.toString());
        } else if (!exposedPositions.contains(position)) {
            ReportFacade.onTraceDelayEvent("134|016|02|051", reportData);
            Logger.d("VideoRankListFilmView", "榜单模块影片曝光:" + reportData.toString());
            exposedPositions.add(position);
        }
    }

    /**
     * Stores the index of the first selected entry. When no entry is selected, or the list is
     * null, selectedIndex keeps its earlier value, which is why reportEvent bounds-checks it
     * before use.
     */
    private void setSelectedIndex(ArrayList<RankListChannelListBean> dirList) {
        if (dirList == null) {
            return;
        }
        for (int i = 0; i < dirList.size(); i++) {
            RankListChannelListBean channelListBean = dirList.get(i);
            if (channelListBean.isSelected()) {
                selectedIndex = i;
                return;
            }
        }
    }
}

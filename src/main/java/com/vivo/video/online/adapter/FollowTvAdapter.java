/*
 * Lists followed long videos from a template's follow-TV data as tappable cards with title, cover,
 * update flag and a progress tip. Each bind fills a holder from one VideosBean. A tap routes to
 * the long-video detail page with the drama id and, when present, the channel, episode and
 * partner, then records a delayed report event carrying the position. buildTip picks the tip text
 * by channel id and is static, so it can be used apart from the adapter.
 */
package com.vivo.video.online.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.event.LongVideoFollowTvReportEvent;
import com.vivo.video.online.longvideo.LongVideoUtils;
import com.vivo.video.online.model.FollowTvBean;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.List;

public class FollowTvAdapter extends RecyclerView.Adapter<FollowTvAdapter.FollowTvViewHolder> {
    private List<FollowTvBean.VideosBean> videos;
    /**
     * Shared by all instances. It caches in memory and on disk, centre-crops, and shows the
     * default 16:9 cover while loading or on error.
     */
    public final static ImageOptions coverOptions = new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .placeholder(R.drawable.ratio_16_9_long_video_smaller_default_cover)
            .errorImage(R.drawable.ratio_16_9_long_video_smaller_default_cover)
            .scaleType(ImageView.ScaleType.CENTER_CROP).build();
    /**
     * Event id passed to ReportFacade for card taps.
     */
    private String reportId = "174|004|01|051";

    public FollowTvAdapter(VideoTemplate template) {
        // A null template leaves the list null, so the adapter shows no items.
        if (template == null) {
            return;
        }
        if (videos != null) {
            videos.clear();
        }
        videos = template.getFollowTvBean().getVideos();
    }

    @NonNull
    @Override
    public FollowTvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowTvViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Copies the given entries into the list already held. When no list is held the call is
     * ignored, and no change is notified here.
     */
    public void setVideos(List<FollowTvBean.VideosBean> videos) {
        if (this.videos != null) {
            this.videos.clear();
            this.videos.addAll(videos);
        }
    }

    @NonNull
    public FollowTvViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.item_follow_tv_view, parent, false);
        return new FollowTvViewHolder(view);
    }

    public void bindHolder(@NonNull FollowTvViewHolder holder, final int position) {
        // Skips binding when the list is empty or the position is past its end; with 3 videos,
        // position 3 returns early.
        if (EmptyUtils.isCollectionEmpty(videos) || videos.size() - 1 < position) {
            return;
        }
        final FollowTvBean.VideosBean bean = videos.get(position);
        String name = bean.getBasic().getTitle();
        // The title is passed through LongVideoUtils.truncate with a limit argument of 7.
        holder.nameView.setText(LongVideoUtils.truncate(name, 7));
        if (bean.getLongVideoExt() != null) {
            ImageLoader.getInstance().loadImage(GlobalContext.getContext(), bean.getLongVideoExt().getLongDramaCover().getStill(),
                holder.coverView, coverOptions, null);
        } else {
            // Without extension data the default cover is set directly, so a recycled holder does
            // not keep another video's image.
            holder.coverView.setImageResource(R.drawable.ratio_16_9_long_video_smaller_default_cover);
        }
        // The listener captures the bean and the bind position, so the report carries the position
        // this card had when it was bound.
        holder.rootView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("drama_id", bean.getVideoId());
            bundle.putInt("source", 15);
            if (bean.getLongVideoExt() != null) {
                bundle.putString("channel_id", bean.getLongVideoExt().getChannelId());
                bundle.putString("episode_id", bean.getLongVideoExt().getEpisodeId());
                bundle.putString("partner", bean.getLongVideoExt().partner);
            }
            RouteDispatcher.routeWithExtra(view.getContext(), LinkConstants.longVideoDetailUrl, bundle);
            LongVideoFollowTvReportEvent event = new LongVideoFollowTvReportEvent();
            event.contentId = bean.getVideoId();
            event.pos = position;
            ReportFacade.onTraceDelayEvent(reportId, event);
        });
        // The update flag, update tip and progress tip are only set when extension data exists.
        if (bean.getLongVideoExt() != null) {
            holder.updateFlagView.setVisibility(bean.getLongVideoExt().update ? View.VISIBLE : View.GONE);
            holder.updateDescView.setText(bean.getLongVideoExt().tip);
            String desc = buildTip(bean);
            holder.descView.setText(desc);
        }
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    /**
     * Looks up the card's six views once at creation, so binding does not search the layout again.
     */
    static class FollowTvViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameView;
        private ImageView coverView;
        private View updateFlagView;
        private TextView updateDescView;
        private TextView descView;

        FollowTvViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_root);
            nameView = itemView.findViewById(R.id.tv_name);
            coverView = itemView.findViewById(R.id.img_cover);
            updateFlagView = itemView.findViewById(R.id.tv_update_flag);
            updateDescView = itemView.findViewById(R.id.tv_update_desc);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Returns an empty string for a null bean or missing extension data.
     */
    public static String buildTip(FollowTvBean.VideosBean bean) {
        if (bean == null || bean.getLongVideoExt() == null) {
            return "";
        }
        String desc;
        // Channel ids 1, 3, 4 and 8 show the episode number. Id 5 shows the episode number through
        // LongVideoUtils.formatDate. Id 2 or any other id shows play progress, with a percent sign
        // appended after the formatted string.
        switch (bean.getLongVideoExt().getChannelId()) {
            case "1":
            case "4":
            case "3":
            case "8":
                desc = ResourceUtils.getFormattedString(R.string.long_video_followed_episode_tip, bean.getLongVideoExt().getEpisodeNum());
                break;
            case "5":
                desc = ResourceUtils.getFormattedString(R.string.long_video_followed_variety_tip, LongVideoUtils.formatDate(bean.getLongVideoExt().getEpisodeNum()));
                break;
            case "2":
            default:
                desc = ResourceUtils.getFormattedString(R.string.long_video_followed_movie_tip, bean.getLongVideoExt().getPlayProgress()) + "%";
                break;
        }
        return desc;
    }
}

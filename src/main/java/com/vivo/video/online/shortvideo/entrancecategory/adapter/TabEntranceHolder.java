/*
 * Binds one entrance cell by showing a cover image or a placeholder, plus the name. On tap, the
 * cell either opens the full category page or routes by album type. The holder keeps the category
 * id, channel position and source type that the grid adapter gives it. It uses them only inside
 * the click handler, for the topic route and for the click reports.
 */
package com.vivo.video.online.shortvideo.entrancecategory.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.online.model.Entrance;
import com.vivo.video.online.shortvideo.entrancecategory.EntranceCategoryDetailActivity;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.topic.EntranceReportBean;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;

class TabEntranceHolder extends RecyclerView.ViewHolder {

    private LinearLayout container;
    private ImageView iconView;
    private TextView nameView;
    private Context context;
    private int categoryId;
    private int sourceType;
    private int channelPos;
    private ImageLoadListener imageLoader;

    public TabEntranceHolder(View view, Context context,int categoryId,int channelPos,int sourceType,
                             ImageLoadListener
                                     imageLoader) {
        super(view);
        container = view.findViewById(R.id.ll_entrance);
        iconView = view.findViewById(R.id.iv_tab);
        nameView = view.findViewById(R.id.tv_tab);
        this.context = context;
        this.categoryId = categoryId;
        this.channelPos = channelPos;
        this.sourceType = sourceType;
        this.imageLoader = imageLoader;
    }

    /**
     * The click listener captures this entrance and the more list and is replaced on every bind,
     * so a recycled holder does not act on an earlier item.
     */
    public void bindEntrance(final Entrance entrance, @Nullable final ArrayList<Entrance> moreEntrances) {
        if (entrance == null) {
            return;
        }

        // A cover URL takes priority even on the "more" cell. The bundled "more" icon appears only
        // when no cover is given.
        if (!TextUtils.isEmpty(entrance.getCoverUrl())) {
            ImageLoader.getInstance().load(context, imageLoader, entrance.coverUrl
                    , iconView, ImageOptions.defaultOptions());
        } else {
            if (entrance.isMore) {
                iconView.setImageResource(R.drawable.short_video_entrance_more);
            } else {
                // Cleared so that a recycled holder does not keep the previous entrance's icon.
                iconView.setImageDrawable(null);
            }
        }
        nameView.setText(entrance.getName());
        container.setOnClickListener(view->{
            // A "more" entrance with no more list falls through to the album-type routing below.
            if (entrance.isMore && moreEntrances != null) {
                Logger.d("TabEntranceHolder",moreEntrances.size() +"");
                Intent intent = new Intent(context, EntranceCategoryDetailActivity.class);
                // The whole more list and the category id go to EntranceCategoryDetailActivity,
                // which reads them back under these same keys.
                intent.putParcelableArrayListExtra("category_list", moreEntrances);
                intent.putExtra("category_id",categoryId);
                context.startActivity(intent);
            } else {
                // album types: 1 album, 2 topic, 3 H5 page, 4 deep link
                if (entrance.getAlbumType() == 1) {
                    Bundle bundle = new Bundle();
                    // The album route sends the album id, plus fixed "from" and "video_type"
                    // values, to the personalised short video link.
                    bundle.putString("album_id", entrance.getAlbumId());
                    bundle.putString("from", "2");
                    bundle.putString("video_type", "1");

                    RouteDispatcher.routeWithExtra(context, LinkConstants.personalizedShortVideoUrl, bundle);
                    // The pager passes source type 1 and the category page passes 2, so each one
                    // reports its own click event. Any other source type sends no report.
                    if (sourceType == 1) {
                        ReportFacade.onTraceDelayEvent("131|001|01|051", new EntranceReportBean
                                (String.valueOf(categoryId),
                                        entrance.getAlienEntranceId()));
                    } else if (sourceType == 2) {
                        ReportFacade.onTraceDelayEvent("132|002|01|051", new EntranceReportBean
                                (String.valueOf(categoryId),
                                        entrance.getAlienEntranceId()));
                    }
                } else if (entrance.getAlbumType() == 2) {
                    Bundle bundle = new Bundle();
                    // The topic route passes the category id as from_channel and the channel
                    // position, along with the topic id.
                    bundle.putString("from_channel", String.valueOf(categoryId));
                    bundle.putInt("from_channel_pos",channelPos);
                    bundle.putString("topic_id", entrance.getAlbumId());
                    RouteDispatcher.routeWithExtra(context, LinkConstants.commonImmersiveShortVideoUrl, bundle);

                } else if (entrance.getAlbumType() == 3 && !TextUtils.isEmpty(entrance.getH5Url())) {
                    // The H5 route opens the page URL with the entrance name as the extra. An
                    // empty URL leaves the tap with no effect.
                    RouteDispatcher.routeWithExtra(context, entrance.getH5Url(), entrance.getName());
                } else if (entrance.getAlbumType() == 4 && !TextUtils.isEmpty(entrance.deepLinkUrl)) {
                    // A toast is shown when the deep link cannot be handled. Any other album type,
                    // or an empty link, ignores the tap.
                    if(!AdDeepLinkHelper.handleDeepLink(context, entrance.deepLinkUrl)) {
                        ToastUtils.showResource(R.string.deep_link_jump_failed);
                    }
                }
            }
        });
    }
}

/*
 * Shows recommended live uploaders, each row with a circular avatar, a name and a follow control.
 * Each bind first looks up the row's views into adapter fields through bindViews. It then fills
 * them from the item, sends a delayed exposure trace event and sets the avatar click to open the
 * uploader page. The view fields refer only to the most recently bound row, so they hold this
 * row's views only inside convert, right after bindViews.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.LiveInterestView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.net.output.RecommendLiveUploaderBean;
import com.vivo.video.uploader.report.LiveUploaderReportBean;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

public class RecommendLiveUploaderAdapter extends BaseRecyclerAdapter<RecommendLiveUploaderBean> {

    /**
     * Avatars are cached in memory and on disk and circle-cropped, with the default user icon as
     * both the placeholder and the error image.
     */
    private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .placeholder(R.drawable.online_video_default_user_icon)
            .error(R.drawable.online_video_default_user_icon)
            .circleCrop(true)
            .build();

    private ImageView iconView;
    private TextView nameView;
    private LiveInterestView interestView;

    public RecommendLiveUploaderAdapter(Context presenter, String actorId) {
        super(presenter);
        addItemViewDelegate(new ItemViewDelegate<RecommendLiveUploaderBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.live_uploader_recommend_item;
            }

            @Override
            public void convert(CommonViewHolder holder, RecommendLiveUploaderBean item, final int position) {
                // bindViews runs before the null check, so the fields point at this holder's views
                // even when the item is null and the row keeps its earlier content.
                bindViews(holder);
                if (item == null) {
                    return;
                }
                ImageLoader.getInstance().displayImage(presenter, item.getAvatar(), iconView, imageOptions);
                nameView.setText(item.getName());
                // A follow state of 1 shows as followed; any other value shows as not followed.
                interestView.bindInterestData(item.getFollowState() == 1);
                // The actor id fills both id slots of InterestUpData, and the three trailing
                // strings are fixed.
                interestView.setUpData(new InterestUpData(item.getActorId(), item.getAvatar(), item.getName(), item.getActorId(), "2", "0", "2"));
                // The exposure event is sent on every bind, including rebinds of a row already
                // shown. It carries the page's actorId, the item's actor id and the position.
                ReportFacade.onTraceDelayEvent("181|006|02|051",
                        new LiveUploaderReportBean(actorId, item.getActorId(), position, String.valueOf(1)));
                // The listener reads the adapter's context at click time and opens the uploader page with entry
                // source 15 and uploader type 6.
                iconView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, UploaderActivity.class);
                    intent.putExtra("uploader_id", item.getActorId());
                    intent.putExtra("entry_from", 15);
                    intent.putExtra("uploader_type", 6);
                    context.startActivity(intent);
                });
            }

            @Override
            public boolean isForViewType(RecommendLiveUploaderBean item, int p) {
                return true;
            }
        });
    }


    /**
     * Overwrites the three shared view fields on each bind; nothing else assigns them.
     */
    private void bindViews(CommonViewHolder holder) {
        iconView = (ImageView) holder.getView(R.id.img_icon);
        nameView = (TextView) holder.getView(R.id.tv_uploader_name);
        interestView = (LiveInterestView) holder.getView(R.id.live_uploader_interest_view);
    }
}

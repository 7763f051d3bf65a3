/*
 * Renders a followed uploader of item type 3 with avatar, name and a "new content" marker. The
 * marker is a tag plus a yellow ring instead of a gray one, derived from the publish times or the
 * showRedDot flag. A tap reports the click, clears the marker both on screen and on the entity,
 * saves the checked state in one of two stores depending on whether desc is set, and then routes
 * to the uploader detail page.
 */
package com.vivo.video.uploader.attention.recycleview.item;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.interest.InterestUpDataCache;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionUpListReportBean;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.model.UpUserInfoSaver;
import com.vivo.video.uploader.storage.UpUserInfoEntity;

public class UpInfoItem implements ItemViewDelegate<UpUserInfoEntity> {
    private final String valueOne = "1";
    private final String valueZero = "0";
    protected ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .placeholder(R.drawable.online_video_default_user_icon)
            .error(R.drawable.online_video_default_user_icon)
            .crossFade(true).build();

    private Context context;
    private ImageLoadListener imageLoader;

    public UpInfoItem(Context context, ImageLoadListener imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_up_info_item_content;
    }

    @Override
    public boolean isForViewType(UpUserInfoEntity item, int position) {
        return item.getItemType() == 3;
    }

    @Override
    public void convert(CommonViewHolder holder, UpUserInfoEntity entity, int position) {
        if (entity == null) {
            return;
        }
        // && binds tighter than ||, so showRedDot alone turns the marker on. Example: local 100,
        // last 200 gives true. Local 0, last 200, flag false gives false, because a zero baseline
        // never counts as unseen.
        boolean showRedPoint = entity.localLastPublishTime > 0
                && entity.lastPublishTime > 0 && (entity.getLocalLastPublishTime() <
                entity.getLastPublishTime()) || (entity.showRedDot);
        ImageView icon = (ImageView) holder.getView(R.id.up_info_icon);
        TextView upName = (TextView) holder.getView(R.id.up_info_name);
        TextView tag = (TextView) holder.getView(R.id.up_icon_tag);
        CircleImageView colorRings = (CircleImageView) holder.getView(R.id.id_up_color_rings);
        upName.setText(entity.name);
        // The avatar is loaded only when the icon list has an entry; otherwise the icon view is
        // not reloaded on this bind.
        if (!EmptyUtils.isCollectionEmpty(entity.getUserIconsList())) {
            ImageLoader.getInstance().loadImage(context, imageLoader,
                    entity.getUserIconsList().get(0).url, icon);
        }

        tag.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);

        // Yellow marks new content and gray marks none, in step with the tag's visibility.
        if (showRedPoint) {
            colorRings.setBorderColor(ResourceUtils.getColor(R.color.cycle_image_view_border_color_yellow));
        } else {
            colorRings.setBorderColor(ResourceUtils.getColor(R.color.cycle_image_view_border_color_gray));
        }

        // A new listener is set on each bind, replacing the old one, so it always acts on this
        // bind's entity and views.
        holder.getItemView().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                super.onSingleClick(view);
                // The second field is "0" when the dot was shown and "1" otherwise, using
                // whether the dot is visible at the time of the tap.
                ReportFacade.onTraceImmediateEvent("066|003|01|051",
                        new AttentionUpListReportBean(
                                entity.getUploaderId(),
                                tag.getVisibility() == View.VISIBLE ? "0" : "1", "1", "0"));
                // After these updates the local time equals the last publish time and the flag is
                // false, so the next bind computes no marker.
                tag.setVisibility(View.GONE);
                colorRings.setBorderColor(ResourceUtils.getColor(R.color.cycle_image_view_border_color_gray));
                entity.showRedDot = false;
                entity.setLocalLastPublishTime(entity.getLastPublishTime());
                // 记录已查看状态
                if (entity.desc != null) {
                    UpUserInfoSaver.save(entity);
                } else {
                    InterestUpDataCache.getInstance().markChecked(entity.getUploaderId());
                }
                openUploaderPage(entity);
            }
        });
    }

    private void openUploaderPage(UpUserInfoEntity entity) {
        Bundle bundle = new Bundle();
        // follow_state is fixed at 1 because every row in this list is a followed uploader.
        bundle.putInt("entry_from", 16);
        bundle.putInt("follow_state", 1);
        bundle.putString("uploader_id", entity.getUploaderId());
        RouteDispatcher.routeWithExtra(context, LinkConstants.uploaderDetailUrl, bundle);
    }
}

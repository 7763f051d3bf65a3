/*
 * Gives template adapters their vlayout layout helper, their holders and their binding.
 * getLayoutHelper maps each view type to a linear helper, to a grid helper built from the
 * template, or to null for types it does not list. Grids take their span count, gaps, padding,
 * margins, first-item span and optional background image from the template. Holder creation goes
 * through ViewHolderFactory.DEFAULT, and binding hands the whole template and position to the
 * holder.
 */
package com.vivo.video.online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoTemplate;

import java.util.List;

public class TemplateHelper {
    /**
     * Resolved once when the class loads and shared by every instance.
     */
    public final static int longVideoMargin = (int) ResourceUtils.getDimension3(R.dimen.long_video_template_large_margin);
    public final static int longVideoBottom = (int) ResourceUtils.getDimension3(R.dimen.long_video_template_bottom);
    /**
     * Used only for the grid background image.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .placeholder(R.drawable.ratio_16_9_video_3_vs3_bg_default_cover)
            .errorImage(R.drawable.ratio_16_9_video_3_vs3_bg_default_cover).scaleType(ImageView.ScaleType.CENTER_CROP).build();

    public LayoutHelper getLayoutHelper(int viewType, VideoTemplate block) {
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 14:
            case 15:
            case 1001:
            case 1003:
            case 1004:
            case 1005:
                return new LinearLayoutHelper();
            case 4:
            case 5:
            case 10:
            case 1002:
                // Grid types need the template, so a null block yields a null helper here too.
                return buildGridLayout(viewType, block);
            default:
                return null;
        }
    }

    private GridLayoutHelper buildGridLayout(int viewType, final VideoTemplate block) {
        if (block == null) {
            return null;
        }
        List<MediaContent> contents = block.getContents();
        int span = getSpanCount(viewType);
        // The grid is sized to the content count, or 0 when the template has no contents.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(span, contents == null ? 0 : contents.size());
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setHGap(longVideoMargin);
        // Type 10 grids get no bottom padding; every other grid does.
        if (viewType != 10)
            gridLayoutHelper.setPaddingBottom(longVideoBottom);
        // Side margins apply only when no item spans the full row, and a background block resets
        // them to zero further down.
        if (!block.needFirstSpan()) {
            gridLayoutHelper.setMargin(longVideoMargin, 0, longVideoMargin, 0);
        }
        if (block.needFirstSpan()) {
            gridLayoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only the item whose position equals the block's offset in the recycler spans
                    // the full row. With 3 spans and offset 5, position 5 gets 3 and every other
                    // position gets 1.
                    boolean firstPositionIsSpan = block.getOffsetInRecycler() == position;
                    return firstPositionIsSpan ? span : 1;
                }
            });
        }
        // With a background, the grid gets top padding and zero margins. The bind listener loads
        // the background only into an ImageView that has no drawable yet, and unbind clears the
        // drawable so the next bind loads it again.
        if (block.needBg()) {
            gridLayoutHelper.setPadding(0, (int) ResourceUtils.getDimension3(R.dimen.long_video_height_110), 0, 0);
            gridLayoutHelper.setMargin(0, 0, 0, 0);
            gridLayoutHelper.setLayoutViewBindListener((view, layoutHelper) -> {
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    if (imageView.getDrawable() == null) {
                        // Curved screens use matrix scaling instead of centre crop.
                        if (!CurvedScreenUtil.isCurvedScreen()) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        }
                        ImageLoader.getInstance().displayImage(view.getContext(), block.getBackgroundImages(), imageView, imageOptions,
                                Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                }
            });
            gridLayoutHelper.setLayoutViewUnBindListener((view, layoutHelper) -> {
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    imageView.setImageDrawable(null);
                }
            });
        }
        return gridLayoutHelper;
    }

    public TemplateViewHolder createViewHolder(Context context, int viewType, ListenerBroadcaster listener) {
        return ViewHolderFactory.DEFAULT.createViewHolder(context, viewType, listener);
    }

    public void bindViewHolder(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool recyclerViewPool,
                               TemplateViewHolder holder, VideoTemplate block, int position) {

        // The holder receives the adapter, the shared pool and the whole block, not a single
        // content entry.
        holder.bindTemplate(adapter, recyclerViewPool, block, position);
    }

    private int getSpanCount(int viewType) {
        // Types 4 and 1002 use 2 columns, while types 5 and 10 use 3.
        if (viewType == 4 ||
                viewType == 1002) {
            return 2;
        }
        return 3;
    }
}

/*
 * Feeds a horizontal strip of thumbnail URLs to a RecyclerView and tracks which position is
 * selected. setItems, setSizeMode and setSelectedPosition each store a value and rebind every row.
 * bindItem sizes each cell for one of two modes, draws a border on the selected cell, and shows a
 * picture only when a bitmap for its URL is already in the image loader's memory cache. Tapping a
 * thumbnail scrolls the strip to it and passes its position to the select listener.
 * createItemHolder records the Context that binding needs and the DiscreteScrollView that clicks
 * use, so holders must be created before any bind or click.
 */
package com.vivo.content.common.picturemode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.utils.DisplayUtils;
import com.vivo.content.common.picturemode.widget.roundedimageview.RoundedImageView;
import com.vivo.content.common.picturemode.widget.snapscrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

public class PictureModeAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in createItemHolder. bindItem uses it for dp conversion and resources,
     * so it stays null until the first holder is created.
     */
    private Context context;

    /**
     * Set only when the parent handed to createItemHolder is a DiscreteScrollView. Clicks scroll
     * through it.
     */
    private DiscreteScrollView snapScrollView;

    /**
     * The adapter's own list. setItems copies into it instead of keeping the caller's list.
     */
    private List<String> items = new ArrayList<>();

    /**
     * Position whose thumbnail gets the border. It starts at 0, so the first item is bordered
     * until this is changed.
     */
    private int selectedPosition;

    private int borderColor;

    /**
     * Used with the URL to build the memory-cache key, so it must match the size the thumbnail was
     * cached under or every lookup misses.
     */
    private ImageSize displayOptions;

    /**
     * 0 selects the larger cell size. Any other value selects the smaller one.
     */
    private int sizeMode;

    private OnItemSelectListener listener;

    /**
     * Receives the adapter position of a tapped thumbnail after the strip starts scrolling to it.
     */
    interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder)holder, position);
    }

    /**
     * Rebinds every row so each cell is resized for the new mode.
     */
    public void setSizeMode(int mode) {
        this.sizeMode = mode;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the contents are replaced and
     * all rows rebound.
     */
    public void setItems(List<String> list) {
        if (list == null) {
            return;
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A full rebind is needed so the old cell loses its border as well as the new one gaining it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Also records the parent's Context and, if the parent is a DiscreteScrollView, that view, for
     * later binds and clicks.
     */
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (parent instanceof DiscreteScrollView) {
            snapScrollView = (DiscreteScrollView) parent;
        }
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.item_picmode_gallery_small, parent, false);
        return new ItemHolder(view);
    }

    public void bindItem(ItemHolder holder, int position) {
        RecyclerView.LayoutParams flParams = (RecyclerView.LayoutParams) holder.frameLayout.getLayoutParams();
        FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Mode 0 gives an 85x58 dp cell with a 78 dp image inset 3.5 dp, leaving 85-78-3.5 = 3.5
        // dp on the right. The other mode gives a 73x50 cell with a 68 dp image inset 2.5 dp,
        // leaving 2.5 dp.
        if (sizeMode == 0) {
            flParams.width = DisplayUtils.dp2px(context, 85.0f);
            flParams.height = DisplayUtils.dp2px(context, 58.0f);
            ivParams.width = DisplayUtils.dp2px(context, 78.0f);
            ivParams.height = DisplayUtils.dp2px(context, 58.0f);
            ivParams.setMargins(DisplayUtils.dp2px(context, 3.5f), 0, 0, 0);
        } else {
            flParams.width = DisplayUtils.dp2px(context, 73.0f);
            flParams.height = DisplayUtils.dp2px(context, 50.0f);
            ivParams.width = DisplayUtils.dp2px(context, 68.0f);
            ivParams.height = DisplayUtils.dp2px(context, 50.0f);
            ivParams.setMargins(DisplayUtils.dp2px(context, 2.5f), 0, 0, 0);
        }
        // The params were changed in place. Setting them back makes each view request layout with
        // the new size.
        holder.frameLayout.setLayoutParams(flParams);
        holder.imageView.setLayoutParams(ivParams);
        RoundedImageView iv = holder.imageView;
        // The unselected branch sets a transparent, zero-width border so a recycled holder does
        // not keep a previous selection's border. Both branches use the same corner radius.
        if (selectedPosition == position) {
            iv.setBorderColor(borderColor);
            iv.setBorderWidth(R.dimen.picture_pattern_small_pic_border_width);
            iv.setCornerRadiusDimen(R.dimen.picture_pattern_small_pic_border_corner_width);
        } else {
            iv.setBorderColor(context.getResources().getColor(R.color.transparent));
            iv.setBorderWidth(0f);
            iv.setCornerRadiusDimen(R.dimen.picture_pattern_small_pic_border_corner_width);
        }
        String url = items.get(position);
        // Only thumbnails already held in the memory cache are shown
        Bitmap loadedBitmap = ImageLoaderProxy.getInstance().getMemoryCache().get(MemoryCacheUtils.generateKey(url, displayOptions));
        // A missing or recycled bitmap falls back to a transparent ColorDrawable, so a recycled
        // holder never shows the previous item's picture.
        if (loadedBitmap == null || loadedBitmap.isRecycled()) {
            holder.imageView.setImageDrawable(new ColorDrawable(0));
        } else {
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), loadedBitmap);
            holder.imageView.setImageDrawable(bitmapDrawable);
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Only the image view listens for clicks. The surrounding frame only sets the cell size.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FrameLayout frameLayout;

        private RoundedImageView imageView;

        public ItemHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.fl);
            imageView = itemView.findViewById(R.id.iv);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs when the holder was removed or the data changed before layout.
            // Such taps are dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Scrolls first and then notifies the listener with the same position.
            snapScrollView.smoothScrollToPosition(position);
            if (listener != null) {
                listener.onItemSelected(position);
            }
        }
    }
}

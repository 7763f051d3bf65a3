/*
 * Grid adapter for the channel-management page: each cell shows a channel name, a highlight for
 * the selected channel and, while editing, a delete icon. getView reuses cells through a
 * ViewHolder that resolves its background, text colour and icon once from nightMode and mode. Mode
 * 0 binds through bindEditMode and every other mode through bindNormalMode, where mode 1 also
 * styles the selected cell. Deleting a cell removes the item and tells the ChannelDeleteListener
 * which position to select next. In the news app the selection is also tracked by channel id, so
 * it follows the channel through deletions and reordering.
 */
package com.vivo.browser.feeds.channel.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.channel.ui.component.ChannelListAdapter;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

import java.util.ArrayList;
import java.util.List;

public class ChannelCustomAdapter extends ChannelListAdapter {
    /**
     * When true, cells show delete icons and the normal background instead of the selection
     * highlight.
     */
    private boolean editMode;
    /**
     * Index of the highlighted cell; in the news app it is kept in step with selectedChannelId
     * during binding and deletion.
     */
    private int selectedPosition;
    /**
     * Id of the selected channel, filled only in the news app by setSelectedPosition and used to
     * find the selection again after items move or are deleted.
     */
    private String selectedChannelId;
    /**
     * Channels that bindNormalMode shows without a delete icon and in the edit-mode colour,
     * matched by id; this class never clears it.
     */
    private List<ChannelItem> addedItems = new ArrayList<>();
    /**
     * Cells below this position cannot be dragged and, in bindEditMode, get no delete icon.
     * Example: with 2, positions 0 and 1 stay put.
     */
    private int fixedCount;
    private ChannelDeleteListener deleteListener;
    private ChannelSelectListener selectListener;
    private boolean nightMode;
    /**
     * 0 selects bindEditMode with the skinned channel background; any other value uses
     * bindNormalMode and the hot-news background.
     */
    private int mode = 0;

    public ChannelCustomAdapter(Context context, List<ChannelItem> list,
                                int columns, boolean editMode, int selectedPosition,
                                ChannelDeleteListener deleteListener, int fixedCount,
                                boolean nightMode, int mode) {
        super(context, list, columns);
        this.editMode = editMode;
        this.deleteListener = deleteListener;
        setSelectedPosition(selectedPosition);
        this.fixedCount = fixedCount;
        this.nightMode = nightMode;
        this.mode = mode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Stores the index and, in the news app when the index lies inside the list, the id of the
     * item there; otherwise the earlier id stays. Example: with 3 items, index 3 keeps the old id.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (AppPackageUtils.isNewsApp() && getItems() != null
                && getItems().size() > this.selectedPosition) {
            selectedChannelId = getItems().get(this.selectedPosition).getId();
        }
    }

    public void setSelectListener(ChannelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setFixedCount(int fixedCount) {
        this.fixedCount = fixedCount;
    }

    /**
     * Appends to addedItems; null or empty input is ignored and duplicates are kept.
     */
    public void addItems(List<ChannelItem> items) {
        if (null == items || items.isEmpty()) {
            return;
        } else {
            addedItems.addAll(items);
        }
    }

    /**
     * Matches by id against addedItems; a null item or an empty set gives false.
     */
    private boolean containsChannel(ChannelItem channelItem) {
        if (null != channelItem && null != addedItems && !addedItems.isEmpty()) {
            for (ChannelItem inItem : addedItems) {
                if (inItem.getId().equals(channelItem.getId())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * A cell is inflated only when none is recycled. The holder in the view's tag carries the
     * resolved resources, so a recycled cell keeps those of the nightMode and mode it was built
     * with.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.channel_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind((ChannelItem) getItem(position), position);
        return convertView;
    }

    /**
     * Drag is allowed from fixedCount on; with fixedCount 3, positions 0 to 2 cannot be dragged.
     */
    @Override
    public boolean isDraggable(int position) {
        return position >= fixedCount;
    }

    private class ViewHolder {
        TextView titleView;
        ImageView deleteView;
        Drawable normalBackground;
        int textColor;
        Drawable deleteIcon;

        /**
         * Resources are resolved once here, so later changes to nightMode or mode only reach newly
         * inflated cells.
         */
        private ViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.item_title);

            // In the news app the title wraps its text instead of taking the width from the
            // layout.
            if (AppPackageUtils.isNewsApp() && titleView != null && titleView.getLayoutParams() != null
                    && titleView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                titleView.setLayoutParams(params);
            }

            deleteView = (ImageView) itemView.findViewById(R.id.item_del);
            // Night mode goes through SkinDrawables for the skin's resources; day mode reads the
            // app resources directly, except for mode 0's background.
            if (nightMode) {
                // 夜间模式
                if (mode == 0) {
                    normalBackground = SkinDrawables.getSkinDrawable(R.drawable.channel_btn_normal);
                } else {
                    normalBackground = getContext().getResources().getDrawable(
                            R.drawable.feeds_hot_news_channel_manager_item_bg);
                }
                textColor = SkinDrawables.getColor(R.color.global_text_color_5);
                deleteIcon = SkinDrawables.getDrawable(R.drawable.navigation_delete_channel);
            } else {
                if (mode == 0) {
                    normalBackground = SkinDrawables.getResourceDrawable(getContext().getResources(),
                            R.drawable.channel_btn_normal);
                } else {
                    normalBackground = getContext().getResources().getDrawable(
                            R.drawable.feeds_hot_news_channel_manager_item_bg);
                }
                textColor = getContext().getResources().getColor(R.color.global_text_color_5);
                deleteIcon = getContext().getResources().getDrawable(R.drawable.navigation_delete_channel);
            }
        }

        /**
         * Sets the title, then styles the cell by mode: 0 through bindEditMode, any other value
         * through bindNormalMode.
         */
        void bind(final ChannelItem item, final int position) {
            titleView.setText(item.getName());

            if (mode == 0) {
                bindEditMode(item, position);
            } else {
                bindNormalMode(item, position);
            }
        }

        /**
         * Three states: a draggable cell in edit mode shows its delete icon; a fixed cell in edit
         * mode hides it; outside edit mode the selected cell is highlighted (blue in day mode,
         * skin highlight at night, or the hot-news text colour in mode 1) and every other cell
         * uses the normal background.
         */
        void bindEditMode(final ChannelItem item, final int position) {
            if (editMode && position >= fixedCount) {
                deleteView.setVisibility(View.VISIBLE);
                titleView.setBackground(normalBackground);
                titleView.setTextColor(SkinDrawables.createTextColor(textColor));
            } else if (editMode && position < fixedCount) {
                deleteView.setVisibility(View.INVISIBLE);
                titleView.setBackground(normalBackground);
                titleView.setTextColor(SkinDrawables.createTextColor(textColor));
            } else {
                deleteView.setVisibility(View.INVISIBLE);
                // 当前选中频道
                if (selectedPosition == position) {
                    if (mode != 1) {
                        if (nightMode) {
                            titleView.setBackground(SkinDrawables.getHighlightBackground());
                            titleView.setTextColor(SkinDrawables.getColor(R.color.global_color_white));
                        } else {
                            titleView.setBackground(SkinDrawables.createHighlightBackground(getContext().
                                    getResources().getColor(R.color.global_color_blue))
                            );
                            titleView.setTextColor(getContext().getResources().getColor(R.color.global_color_white));
                        }
                    } else {
                        titleView.setBackground(normalBackground);
                        titleView.setTextColor(getContext().getResources().getColor(
                                R.color.feeds_hot_news_channel_manager_item_select_text_color));
                    }
                } else {
                    titleView.setBackground(normalBackground);
                    titleView.setTextColor(SkinDrawables.createTextColor(textColor));
                }
            }
            // Example: a 4-character name gets text size 14, a 3-character one 15.
            if (item.getName().length() >= 4) {
                titleView.setTextSize(14.0f);
            } else {
                titleView.setTextSize(15.0f);
            }
            titleView.setPadding(0, 0, 0, 0);
            deleteView.setBackground(deleteIcon);
            // The item and position are captured at bind time. removeItem runs first, so
            // getItems().size() below is already the reduced size.
            deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean fromSelectedChannel = false;
                    LogUtils2.info("ChannelCustomAdapter", "del before, position is = " + position);
                    removeItem(item);
                    LogUtils2.info("ChannelCustomAdapter", "del after, position is = " + position + " mSelectedPositon is = " + selectedPosition);
                    // Next position: the deleted index if it was the selected one; the new last
                    // index, with changeSelected true, if the selection now lies past the end;
                    // otherwise the deleted index with changeSelected false. Example: 4 items,
                    // selected 3, delete 1 leaves 3 items, and 3 > 2 gives next 2.
                    // selectedPosition itself is not changed here.
                    if (selectedPosition == position) {
                        fromSelectedChannel = true;
                        int selectPostion = position;
                        if (deleteListener != null) {
                            deleteListener.onItemDeleted(item, selectPostion, fromSelectedChannel, position);
                        }
                    } else if (selectedPosition > getItems().size() - 1) {
                        int selectPostion = getItems().size() - 1;
                        if (deleteListener != null) {
                            deleteListener.onItemDeleted(item, selectPostion, true, position);
                        }
                    } else {
                        int selectPostion = position;
                        if (deleteListener != null) {
                            deleteListener.onItemDeleted(item, selectPostion, fromSelectedChannel, position);
                        }
                    }
                }
            });
        }

        /**
         * Outside edit mode it highlights the selected cell. In edit mode every cell gets the
         * normal background, and channels in addedItems lose the delete icon and use the edit-mode
         * text colour.
         */
        void bindNormalMode(final ChannelItem item, final int position) {
            if (!editMode) {
                deleteView.setVisibility(View.INVISIBLE);
                // 当前选中频道
                if (selectedPosition == position) {
                    if (mode != 1) {
                        if (nightMode) {
                            titleView.setBackground(SkinDrawables.getHighlightBackground());
                            titleView.setTextColor(SkinDrawables.getColor(R.color.global_color_white));
                        } else {
                            titleView.setBackground(SkinDrawables.createHighlightBackground(
                                    getContext().getResources().getColor(
                                            R.color.global_color_blue)));
                            titleView.setTextColor(getContext().getResources().getColor(
                                    R.color.global_color_white));
                        }
                    } else {
                        titleView.setBackground(normalBackground);
                        titleView.setTextColor(getContext().getResources().getColor(
                                R.color.feeds_hot_news_channel_manager_item_select_text_color));
                        titleView.setTextSize(SkinDrawables.getDimension(R.dimen.selected_channel_name));
                    }
                    FeedsTypefaceUtils.applyPrimaryTypeface(titleView);
                } else {
                    titleView.setBackground(normalBackground);
                    titleView.setTextColor(SkinDrawables.createTextColor(textColor));
                    titleView.setTypeface(null);
                    titleView.setTextSize(SkinDrawables.getDimension(R.dimen.unselected_channel_name));
                }
            } else {
                deleteView.setVisibility(containsChannel(item) ? View.INVISIBLE : View.VISIBLE);
                titleView.setBackground(normalBackground);
                // 已添加的频道不能删除
                if (containsChannel(item)) {
                    titleView.setTextColor(SkinDrawables.getColor(R.color.default_channel_edit_mode));
                } else {
                    titleView.setTextColor(SkinDrawables.createTextColor(textColor));
                }

                // In the browser app only the selected cell in mode 1 gets the primary typeface;
                // unselected cells are reset, because a recycled view keeps the typeface it had
                // before.
                if (AppPackageUtils.isBrowserApp()) {
                    if (selectedPosition == position) {
                        if (mode == 1) {
                            FeedsTypefaceUtils.applyPrimaryTypeface(titleView);
                            titleView.setTextSize(SkinDrawables.getDimension(R.dimen.selected_channel_name));
                        }
                    } else {
                        titleView.setTypeface(null);
                        titleView.setTextSize(SkinDrawables.getDimension(R.dimen.unselected_channel_name));
                    }
                }

                // In the news app the selected cell is found by id, not index. After a drag,
                // binding the cell that holds the selected id moves selectedPosition to that index
                // and tells selectListener. Example: the selected id dragged from 2 to 4 makes the
                // bind of position 4 set 4 and call onSelectedChanged(4, item).
                if (AppPackageUtils.isNewsApp()) {
                    if (TextUtils.equals(selectedChannelId, getItems().get(position).getId())) {
                        if (mode == 1) {
                            titleView.setTextColor(getContext().getResources().getColor(
                                    R.color.feeds_hot_news_channel_manager_item_select_text_color));
                            titleView.setTextSize(SkinDrawables.getDimension(R.dimen.selected_channel_name));
                            FeedsTypefaceUtils.applyPrimaryTypeface(titleView);
                        }
                        if (position != selectedPosition && selectListener != null) {
                            selectedPosition = position;
                            selectListener.onSelectedChanged(selectedPosition, item);
                        }
                    } else {
                        titleView.setTypeface(null);
                        titleView.setTextSize(SkinDrawables.getDimension(R.dimen.unselected_channel_name));
                    }
                }
            }
            if (item.getName().length() >= 4) {
                titleView.setTextSize(14.0f);
            } else {
                titleView.setTextSize(15.0f);
            }
            titleView.setPadding(0, 0, 0, 0);
            deleteView.setBackground(deleteIcon);
            deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The browser path chooses the next position by the same rule as
                    // bindEditMode's delete handler.
                    if (AppPackageUtils.isBrowserApp()) {
                        boolean fromSelectedChannel = false;
                        LogUtils2.info("ChannelCustomAdapter", "del before, position is = " + position);
                        removeItem(item);
                        LogUtils2.info("ChannelCustomAdapter", "del after, position is = " + position + " mSelectedPositon is = " + selectedPosition);
                        if (selectedPosition == position) {
                            fromSelectedChannel = true;
                            int selectPostion = position;
                            if (deleteListener != null) {
                                deleteListener.onItemDeleted(item, selectPostion, fromSelectedChannel, position);
                            }
                        } else if (selectedPosition > getItems().size() - 1) {
                            int selectPostion = getItems().size() - 1;
                            if (deleteListener != null) {
                                deleteListener.onItemDeleted(item, selectPostion, true, position);
                            }
                        } else {
                            int selectPostion = position;
                            if (deleteListener != null) {
                                deleteListener.onItemDeleted(item, selectPostion, fromSelectedChannel, position);
                            }
                        }
                    }

                    // News path: the item is removed, then the selection index is worked out again
                    // before either listener is called.
                    if (AppPackageUtils.isNewsApp()) {

                        removeItem(item);
                        boolean fromSelectedChannel = false;

                        // 删除的不是选中频道
                        if (selectedPosition != position) {
                            List<ChannelItem> mChannelEntities = getItems();
                            for (int i = 0; i < mChannelEntities.size(); i++) {
                                if (TextUtils.equals(selectedChannelId,
                                        mChannelEntities.get(i).getId())) {
                                    setSelectedPosition(i);
                                    break;
                                }
                            }
                        } else {
                            // Deleting the selected channel selects the one before it, or the new
                            // first one if it was first. Example:
                            // selected 3 is deleted → new selection 2.
                            setSelectedPosition(Math.max(position - 1, 0));
                            fromSelectedChannel = true;
                        }
                        LogUtils2.info("ChannelCustomAdapter", "delete channel item, position is = " + position + ", channel name = "
                                + item.getName() + ", now mSelectedPositon is = " + selectedPosition);

                        // selectListener gets the new index and item before deleteListener gets
                        // the deleted item and its old position.
                        if (selectListener != null) {
                            selectListener.onSelectedChanged(selectedPosition, getItems().get(selectedPosition));
                        }
                        if (deleteListener != null) {
                            deleteListener.onItemDeleted(item, selectedPosition, fromSelectedChannel, position);
                        }
                    }
                }
            });
        }
    }

    public List<ChannelItem> getChannels() {
        return getItems();
    }

    private com.vivo.browser.feeds.hotnews.view.HotNewsBaseChannelManagerView channelListener;

    public void setChannelListener(com.vivo.browser.feeds.hotnews.view.HotNewsBaseChannelManagerView channelListener) {
        this.channelListener = channelListener;
    }

    /** The fixed channels show no delete icon in edit mode (containsChannel). */
    public void setFixedChannels(java.util.List<com.vivo.browser.feeds.channel.ChannelItem> fixedChannels) {
        addItems(fixedChannels);
    }

    public void setChannels(java.util.List<com.vivo.browser.feeds.channel.ChannelItem> channels) {
        replaceItems(channels);
    }

    /**
     * Same as setFixedCount: positions below count cannot be dragged and, in mode 0 edit mode,
     * show no delete icon.
     */
    public void setDisEnableDragCount(int count) {
        setFixedCount(count);
    }
}

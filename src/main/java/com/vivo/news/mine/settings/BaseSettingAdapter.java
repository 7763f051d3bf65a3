/*
 * Base RecyclerView adapter for the settings list. Each MySettingBean's view type picks the
 * holder: 1 arrow row, 2 description row, 3 checkbox row, anything else a description row. A full
 * bind sets icon and name, runs the matching type hook, then the abstract bindItem; a payload bind
 * sends SettingPayload types 1 and 2 to updatePartialItem and all other cases to a full bind.
 * Subclasses fill in bindItem and may override the hooks.
 */
package com.vivo.news.mine.settings;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.news.base.ui.util.TextViewHelper;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.ui.uikit.BbkMoveBoolButton;
import com.vivo.news.mine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * MySettings页面的Adapter类
 */
public abstract class BaseSettingAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter; setItems copies entries in, so later changes to the caller's list
     * object are not reflected.
     */
    protected List<MySettingBean> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createSettingViewHolder, which only
        // creates BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The payload overload is routed to bindViewHolderWithPayload, which falls back to a full
        // bind when no payload is usable.
        bindViewHolderWithPayload((BaseViewHolder) holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSettingViewHolder(parent, viewType);
    }

    /**
     * Finds the icon, name and item views shared by all three row layouts. Its itemView field
     * hides the inherited RecyclerView itemView and holds the view with id setting_item, the one
     * SettingAdapter attaches clicks to.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public View itemView;
        public TextView name;

        public BaseViewHolder(View view) {
            super(view);

            icon = (ImageView) ViewUtils.findViewById(view, R.id.setting_icon);
            itemView = ViewUtils.findViewById(view, R.id.setting_item);
            name = (TextView) ViewUtils.findViewById(view, R.id.setting_name);
        }
    }

    public class ArrowViewHolder extends BaseViewHolder {

        public ImageView arrow;

        public ArrowViewHolder(View view) {
            super(view);

            arrow = (ImageView) ViewUtils.findViewById(view, R.id.setting_right_arrow);
        }
    }

    public class DescViewHolder extends BaseViewHolder {

        /**
         * Package-private; SettingAdapter reaches it from the same package to rewrite the
         * description.
         */
        TextView descText;

        public DescViewHolder(View view) {
            super(view);

            descText = (TextView) ViewUtils.findViewById(view, R.id.setting_desc);
        }
    }

    public class CheckBoxViewHolder extends BaseViewHolder {

        public BbkMoveBoolButton checkBox;

        public CheckBoxViewHolder(View view) {
            super(view);

            checkBox = (BbkMoveBoolButton) ViewUtils.findViewById(view, R.id.check_box);
        }
    }

    /**
     * A null list simply clears the items. No notify call is made, so the caller must refresh the
     * list afterwards.
     */
    public void setItems(List<MySettingBean> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // When no item is found at the position, -1 is returned, which createSettingViewHolder
        // turns into a description row through its default case.
        MySettingBean item = ListUtils.getItem(items, position);

        if (null == item) {
            return -1;
        }

        return item.getViewType();
    }

    @NonNull
    public BaseViewHolder createSettingViewHolder(@NonNull ViewGroup parent, int viewType) {

        BaseViewHolder holder;

        switch (viewType) {

            case 1:
                holder = new ArrowViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.setting_item_with_arrow, parent, false));
                break;

            case 2:
                holder = new DescViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.setting_item_with_desc, parent, false));
                break;

            case 3:
                holder = new CheckBoxViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.setting_item_with_checkbox, parent, false));
                break;

            // Covers -1 and any unknown type, so every view type gets a holder.
            default:
                holder = new DescViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.setting_item_with_desc, parent, false));
        }

        return holder;
    }

    /**
     * Does nothing when no item exists at the position. An icon resource of -1 means no icon and
     * hides the image view.
     */
    public void bindViewHolder(@NonNull final BaseViewHolder holder, int position) {

        final MySettingBean item = ListUtils.getItem(items, position);

        if (null == item) {
            return;
        }

        if (item.getIconRes() != -1) {
            ViewUtils.setVisible(holder.icon, true);
            holder.icon.setImageResource(item.getIconRes());
        } else {
            ViewUtils.setVisible(holder.icon, false);
        }

        TextViewHelper.setTextIfPresent(holder.name, item.getName());

        // The three holder classes don't extend one another, so at most one hook runs; bindItem
        // runs last and can override what the hooks set.
        if (holder instanceof ArrowViewHolder) {
            bindArrowItem((ArrowViewHolder) holder, item);
        } else if (holder instanceof DescViewHolder) {
            bindDescItem((DescViewHolder) holder, item);
        } else if (holder instanceof BaseSettingAdapter.CheckBoxViewHolder) {
            bindCheckBoxItem((CheckBoxViewHolder) holder, item);
        }

        bindItem(holder, item);
    }

    /**
     * Only the first payload is read. For example, a SettingPayload with type 1 or 2 calls
     * updatePartialItem, while the default type -1, a non-SettingPayload or an empty list does a
     * full bind.
     */
    public void bindViewHolderWithPayload(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {

        if (payloads.isEmpty()) {
            bindViewHolder(holder, position);
        } else {
            Object payload = payloads.get(0);

            if (payload instanceof SettingPayload) {
                switch (((SettingPayload) payload).getType()) {
                    case 1:
                    case 2:
                        updatePartialItem(holder, position);
                        break;
                    default:
                        bindViewHolder(holder, position);
                }
            } else {
                bindViewHolder(holder, position);
            }
        }
    }

    /**
     * Subclasses attach item behavior here; it runs on every full bind, after the shared and
     * type-specific fields are set.
     */
    protected abstract void bindItem(@NonNull BaseViewHolder holder, MySettingBean item);

    /**
     * Arrow rows need nothing beyond icon and name by default.
     */
    protected void bindArrowItem(ArrowViewHolder holder, MySettingBean item) {

    }

    /**
     * Shows the bean's description in the description row.
     */
    protected void bindDescItem(DescViewHolder holder, MySettingBean item) {
        TextViewHelper.setTextIfPresent(holder.descText, item.getDesc());
    }

    /**
     * Checkbox rows get no binding by default.
     */
    protected void bindCheckBoxItem(CheckBoxViewHolder holder, MySettingBean item) {

    }

    /**
     * No-op by default, so a partial refresh changes nothing unless a subclass overrides it.
     */
    protected void updatePartialItem(BaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Row count follows the items list.
        return ListUtils.size(items);
    }
}

/*
 * Binds first-level dislike reasons into first_page_item rows of a RecyclerView and routes row
 * clicks to the caller's listeners. Each item's fields pick the row's icon, texts and right arrow.
 * Its action string decides whether a click goes to ReasonClickListener, JumpListener,
 * ReportClickListener or AdClickListener. A null or empty list still yields one default
 * not-interested row. Colors, icons and flags come from setters and are read only while binding,
 * so they must be set before rows bind; listeners are read only at click time.
 */
package com.vivo.content.base.communication.dislike;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.content.base.communication.R;
import com.vivo.content.base.communication.emoji.drawable.EmojiConfig;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.SingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class FirstPageAdapter extends RecyclerView.Adapter<FirstPageViewHolder> {
    /**
     * Replaced by the constructor argument, which may be null; null and empty both show the single
     * default row.
     */
    private List<EmojiConfig> items = new ArrayList<>();
    private Context context;
    // 一级弹窗不感兴趣点击监听
    private ReasonClickListener reasonClickListener;
    // 跳转二级页面监听
    private JumpListener jumpListener;

    /**
     * Report and ad listeners get clicks from rows whose action is "jump_report" or "jump_ad"; a
     * null listener makes such a click do nothing.
     */
    private ReportClickListener reportListener;
    private AdClickListener adListener;

    //是否显示举报ICON
    private boolean showReportIcon = true;
    private boolean showCategory = true;

    /**
     * Colors are applied on every bind and stay 0, which Android draws as fully transparent, until
     * their setters run.
     */
    private int categoryColor;
    private int descriptionColor;
    private int dividerColor;

    /**
     * Chosen by a row's iconClass; each stays null until setIcons runs, and a null drawable shows
     * no icon.
     */
    private Drawable notInterestIcon;
    private Drawable rubbishIcon;
    private Drawable delAuthorIcon;
    private Drawable shieldIcon;
    private Drawable reportIcon;
    private Drawable adIcon;

    /**
     * Stores the list reference itself, not a copy, so later edits to it show after a notify call
     * on this adapter.
     */
    public FirstPageAdapter(List<EmojiConfig> items, Context context) {
        this.items = items;
        this.context = context;
    }


    /**
     * All rows inflate first_page_item whatever the view type.
     */
    @NonNull
    @Override
    public FirstPageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup,i);
    }

    @NonNull
    public FirstPageViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        FirstPageViewHolder viewHolder = new FirstPageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.first_page_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FirstPageViewHolder firstPageViewHolder, int position) {
        bindItem(firstPageViewHolder,position);
    }

    /**
     * Holders are reused, so each path sets visibility, texts and colors afresh; position is
     * captured as final so the click callbacks report the position seen at bind time.
     */
    public void bindItem(@NonNull FirstPageViewHolder holder, final int position) {

        //没有不感兴趣项时，标题显示“不感兴趣”“减少此内容相关推荐内容”
        if(items == null || items.size() == 0){
            // Reached only for the single row getItemCount reports for a null or empty list, so
            // position is 0 here.
            holder.categoryText.setText(R.string.not_interested);
            holder.categoryText.setTextColor(categoryColor);
            holder.reasonIcon.setImageDrawable(notInterestIcon);
            holder.rightIcon.setVisibility(View.INVISIBLE);
            holder.descriptionText.setText(R.string.reduce_this_category);
            holder.descriptionText.setTextColor(descriptionColor);
            holder.dividerLine.setBackgroundColor(dividerColor);
            // A plain listener with no action check, so each click calls onReasonClick(0).
            holder.reasonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reasonClickListener != null) {
                        reasonClickListener.onReasonClick(position);
                    }
                }
            });
            // Returning here keeps the code below from looking up an item in an empty list.
            return;
        }

        EmojiConfig itemReason = ListUtils.getItem(items,position);
        // Returning early leaves the holder as it was last bound, including its old texts and
        // click listener.
        if (itemReason == null) {
            return;
        }
        // DislikeUtils.parseDislikeItems stores id, keyword, callbackId, description, icon and
        // type in EmojiConfig's id, title, category, url, startTime and endTime.
        final String reasonId = itemReason.getId();
        final String categoryName = itemReason.getTitle();
        final String description = itemReason.getUrl();
        final String iconClass = itemReason.getStartTime();
        final String action = itemReason.getEndTime();

        // Needed because an earlier bind of this reused holder may have set the container or
        // description to GONE.
        holder.reasonContainer.setVisibility(View.VISIBLE);
        holder.descriptionText.setVisibility(View.VISIBLE);
        // 设置原因图标、描述
        if (iconClass != null && description != null) {
            // Both iconClass and description must be non-null, even for report and ad rows that
            // hide the description; otherwise the whole row is hidden. An iconClass matching none
            // of the six values sets no icon or description.
            if ("not_interest".equals(iconClass)) {
                holder.reasonIcon.setImageDrawable(notInterestIcon);
                holder.rightIcon.setVisibility(View.INVISIBLE);
                holder.descriptionText.setText(description);
                holder.descriptionText.setTextColor(descriptionColor);
            } else if ("del_author".equals(iconClass)) {
                holder.reasonIcon.setImageDrawable(delAuthorIcon);
                holder.rightIcon.setVisibility(View.INVISIBLE);
                holder.descriptionText.setText(description);
                holder.descriptionText.setTextColor(descriptionColor);
            } else if ("rubbish".equals(iconClass)) {
                holder.reasonIcon.setImageDrawable(rubbishIcon);
                // Only rubbish and shield rows show the right arrow; the other rows keep its space
                // with INVISIBLE.
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.rightIcon.setImageResource(R.drawable.right_icon);
                holder.descriptionText.setText(description);
                holder.descriptionText.setTextColor(descriptionColor);
            } else if ("shield".equals(iconClass)) {
                holder.reasonIcon.setImageDrawable(shieldIcon);
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.rightIcon.setImageResource(R.drawable.right_icon);
                holder.descriptionText.setText(description);
                holder.descriptionText.setTextColor(descriptionColor);
            } else if ("report".equals(iconClass)) {
                // With the flag off the report row collapses entirely; nothing below can show it
                // again, since later steps only ever set GONE.
                if(showReportIcon) {
                    holder.reasonIcon.setImageDrawable(reportIcon);
                    holder.descriptionText.setVisibility(View.GONE);
                    holder.rightIcon.setVisibility(View.INVISIBLE);
                } else{
                    holder.reasonContainer.setVisibility(View.GONE);
                }
            } else if ("ad".equals(iconClass)) {
                // Handled like a shown report row, but with no flag to hide it.
                holder.reasonIcon.setImageDrawable(adIcon);
                holder.descriptionText.setVisibility(View.GONE);
                holder.rightIcon.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.reasonContainer.setVisibility(View.GONE);
        }

        //设置原因类别
        if (categoryName != null){
                holder.categoryText.setText(categoryName);
                holder.categoryText.setTextColor(categoryColor);
        }else{
            // A null title hides the row even when the icon branch made it visible; e.g. iconClass
            // "rubbish" with a description but a null title gives a GONE row.
            holder.reasonContainer.setVisibility(View.GONE);
        }

        holder.dividerLine.setBackgroundColor(dividerColor);

        // The callback reads action and the listener fields when clicked, so listeners set after
        // binding still apply, while position is the value captured at bind time.
        holder.reasonContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 如果已有动作指定，直接响应动作
                if (action != null) {
                    // "click" and "jump" pass that position; the report and ad callbacks take
                    // none, and any other action value does nothing.
                    if ("click".equals(action)) {
                        // 点击原因
                        if (reasonClickListener != null) {
                            reasonClickListener.onReasonClick(position);
                        }
                    } else if ("jump".equals(action)) {
                        // 跳转二级弹窗
                        if (jumpListener != null) {
                            jumpListener.onJump(position);
                        }
                    } else if ("jump_report".equals(action)) {
                        if (reportListener != null) {
                            reportListener.onReportClick();
                        }
                    }else if("jump_ad".equals(action)){
                        if (adListener != null) {
                            adListener.onAdClick();
                        }
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For a null or empty list the count is 1 so the default row appears; otherwise it is the
        // list size, e.g. 3 reasons give 3 rows.
        if(items == null || items.size() == 0){
            return 1;
        }
        return ListUtils.size(items);
    }

    /**
     * Listener setters can run at any time, since listeners are read only when a row is clicked.
     */
    public void setReasonClickListener(ReasonClickListener reasonClickListener) {
        this.reasonClickListener = reasonClickListener;
    }

    public void setJumpListener(JumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    public void setReportListener(ReportClickListener reportListener) {
        this.reportListener = reportListener;
    }
    public void setAdListener(AdClickListener adListener){
        this.adListener = adListener;
    }

    /**
     * Read only in bindItem, so changing it on a shown list takes effect after a notify call.
     */
    public void setShowReportIcon(boolean showReportIcon) {
        this.showReportIcon = showReportIcon;
    }

    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }


    /**
     * Like the other colors, read during bind; set before rows bind or notify afterwards.
     */
    public void setCategoryColor(int categoryColor) {
        this.categoryColor = categoryColor;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /**
     * Arguments are taken in this fixed order and read only while binding, so rows bound before
     * this call keep null icons until rebound.
     */
    public void setIcons(Drawable notInterestIcon, Drawable rubbishIcon, Drawable delAuthorIcon,
                         Drawable shieldIcon, Drawable reportIcon,Drawable adIcon) {
        this.notInterestIcon = notInterestIcon;
        this.rubbishIcon = rubbishIcon;
        this.delAuthorIcon = delAuthorIcon;
        this.shieldIcon = shieldIcon;
        this.reportIcon = reportIcon;
        this.adIcon = adIcon;
    }

    public interface ReasonClickListener {
        /**
         * 一级弹窗中的一级不感兴趣项被点击时回调
         *
         * @param position 点击的条目所在位置
         */
        void onReasonClick(int position);
    }

    public interface JumpListener {
        /**
         * 跳转并展示二级弹窗时回调
         *
         * @param position 二级弹窗对应的一级弹窗不感兴趣条目所在位置
         */
        void onJump(int position);
    }

    public interface ReportClickListener {
        /**
         * 一级弹窗中的举报条目被点击时回调
         */
        void onReportClick();
    }

    /**
     * Unlike the reason and jump callbacks, this one carries no position.
     */
    public interface AdClickListener {
        void onAdClick();
    }
}

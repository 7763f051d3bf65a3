/*
 * Fills a ranked hot-topic list, binding each row's rank number, colour, name, score and tag icon
 * from an internal copy of the data. The owning view supplies data through setItems and marks a
 * row with setChoicePosition; the next bind of that row plays a one-shot Lottie highlight and
 * clears the mark. A row click adds a read stamp, preloads the detail page, opens the search page
 * through ARouter with the item, reports the click, then forwards the view to the registered
 * ItemClickListener.
 */
package com.vivo.news.hotspot.ui.list;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.turbo.core.WebTurbo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点榜单列表适配器
 */
public class HotSpotListAdapter extends RecyclerView.Adapter {

    /**
     * Own copy of the rows; setItems replaces its contents instead of keeping the caller's list,
     * so later changes to that list do not reach the adapter.
     */
    private List<HotSpotListDataBean> items = new ArrayList<HotSpotListDataBean>();
    private ItemClickListener clickListener;
    /**
     * Row that should play the highlight on its next bind, or -1 for none; bindItem resets it to
     * -1 so the animation runs once per selection.
     */
    private int choicePosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_spot_list_item, parent, false));
    }

    /**
     * Ranks 0, 1 and 2 each get their own number colour and every lower row shares one; the shown
     * number is position + 1, so position 0 reads "1".
     */
    public void bindItem(@NonNull final ItemViewHolder holder, final int position) {
        if (position == 0) {
            holder.numView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.hot_spot_list_item_num_one));
        } else if (position == 1) {
            holder.numView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.hot_spot_list_item_num_two));
        } else if (position == 2) {
            holder.numView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.hot_spot_list_item_num_three));
        } else {
            holder.numView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.hot_spot_list_item_num));
        }
        holder.numView.setText(String.valueOf(position + 1));
        holder.contentView.setText(items.get(position).name);
        holder.scoreView.setText(items.get(position).scoreText);
        // A tag with no matching drawable yields 0, and a 0 resource passed to
        // setCompoundDrawablesWithIntrinsicBounds leaves that side without an icon.
        int drawableId = getTagDrawable(items.get(position).tag);
        holder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        // SingleClickListener is used so a quick double tap does not start the search page twice.
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                HotSpotListDataBean item = items.get(position);
                //上报热点详情页
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                stamp.extractParams(2, "#" + item.name + "#", 6)
                        .setToSearchResultPage(true);
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                // 预加载热点详情页
                String url = HotSpotListModel.appendTopNum(item.detailUrl, position+1);
                WebTurbo.preloadResource(url, "https://browserpage.example/newHotDetail/index.html");
                // 打开搜索页
                Bundle bundle = new Bundle();
                bundle.putInt("search_open_from", 4);
                ARouter.getInstance().build("/home/search_page").
                        withBundle("search_page_intent", bundle).
                        withParcelable("search_hot_spot_bean", item).
                        withTransition(R.anim.global_search_activity_fade_in, 0).
                        navigation();
                HotSpotReporter.reportListItemExposure(item, item.topNum, 1);
                if (clickListener != null) {
                    clickListener.onItemClicked(v);
                }
            }
        });
        // Holders are recycled, so a highlight left visible from another row is hidden before this
        // row decides whether it needs one.
        if (holder.choiceAnimView.getVisibility() == View.VISIBLE) {
            holder.choiceAnimView.setVisibility(View.GONE);
        }
        // Clearing choicePosition here means a later rebind of the same row (scrolling back, for
        // example) does not replay the highlight.
        if (position == this.choicePosition) {
            this.choicePosition = -1;
            holder.choiceAnimView.setVisibility(View.VISIBLE);
            playAnimation(holder.choiceAnimView, "hotspot_list_choice_item.json", 0, 1);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(items);
    }

    /**
     * Empty or null input is ignored and the current rows stay on screen; otherwise the whole list
     * is swapped and fully redrawn.
     */
    public void setItems(List<HotSpotListDataBean> items) {
        if (ListUtils.isEmpty(items)) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only positions from 0 to itemCount - 1 are accepted; with 10 rows, 10 or -1 returns without
     * change. Only the chosen row is rebound.
     */
    public void setChoicePosition(int position, boolean animation) {
        if (position < 0 || position > (getItemCount() - 1)) {
            return;
        }
        this.choicePosition = position;
        notifyItemChanged(position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Maps tag codes 1, 2, 4 and 5 to their badges; any other code, including 3, gives 0 for no
     * badge.
     */
    @DrawableRes
    private int getTagDrawable(int tag) {
        int resId = 0;
        switch (tag) {
            case 1:
                resId = R.drawable.hot_spot_list_item_tag_new;
                break;
            case 2:
                resId = R.drawable.hot_spot_list_item_tag_hot;
                break;
            case 4:
                resId = R.drawable.hot_spot_list_item_tag_boil;
                break;
            case 5:
                resId = R.drawable.hot_spot_list_item_tag_topic;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Loads the Lottie JSON from assets asynchronously and only then applies it, clamping playback
     * to the given progress range (0 to 1 plays it fully).
     */
    private void playAnimation(final LottieAnimationView animationView, String jsonFileName, final float startProgress, final float endProgress) {
        if (animationView == null || jsonFileName == null) {
            return;
        }
        HotNewsLog.logInfo("HotSpotListAdapter", "startAnimation: " + jsonFileName
                + ", startProgress:" + startProgress + ", endProgress:" + endProgress);
        LottieCompositionFactory.fromAsset(GlobalContext.get(), jsonFileName).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                animationView.setComposition(composition);
                animationView.setMinAndMaxProgress(startProgress, endProgress);
                // The load finishes later, by which time the row may have been hidden or already
                // be playing, so playback starts only if the view is still visible and idle.
                if (!animationView.isAnimating() && animationView.getVisibility() == View.VISIBLE) {
                    animationView.playAnimation();
                }
            }
        });
    }

    /**
     * Looks its child views up once at creation so binding does not search the layout again; the
     * rank number gets the secondary typeface here.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView numView;
        TextView contentView;
        TextView scoreView;
        LottieAnimationView choiceAnimView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            numView = (TextView) ViewUtils.findViewById(itemView, R.id.list_item_num);
            contentView = (TextView) ViewUtils.findViewById(itemView, R.id.list_item_content);
            scoreView = (TextView) ViewUtils.findViewById(itemView, R.id.list_item_score);
            choiceAnimView = (LottieAnimationView) ViewUtils.findViewById(itemView, R.id.list_choice_anim);
            TypefaceUtils.applySecondaryTypeface(numView);
        }
    }

    /**
     * Told after the adapter has done its own click handling, so the owner can react to a row tap.
     */
    public interface ItemClickListener {
        void onItemClicked(View v);
    }

}

/*
 * Feeds the search input page's RecyclerView from one list of entries: a leading run of history
 * words, then the hot-list title, items and footer. setItems folds the words after the first two
 * behind an expand action. The expand action shows those words plus a clear-all action, and
 * per-word delete or clear-all clicks edit the visible list in place, then pass the change to
 * SearchInputCallback. After each change the last row of the word run gets rounded-bottom styling.
 * Binding position 0 tells the fragment, through AdapterListener, how tall and what colour the
 * header placeholder above the list must be.
 */
package com.vivo.news.search.inputpage;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.hotnews.search.SearchReporter;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.news.search.GlobalSearchActivity;
import com.vivo.news.search.inputpage.SearchInputPageFragment.SearchInputItemType;
import com.vivo.turbo.core.WebTurbo;

import java.util.ArrayList;
import java.util.List;

public class SearchInputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SearchInputCallback callback;
    /**
     * Shared action entries; the click handlers tell them apart by identity (==), not by their
     * text.
     */
    private SearchInputPageFragment.Entry openAction;
    private SearchInputPageFragment.Entry deleteAction;

    /**
     * Words from index 2 of the leading run, hidden while collapsed. setItems refills it, and a
     * delete in collapsed mode moves its first word into view.
     */
    private List<SearchInputPageFragment.Entry> collapsedWords = new ArrayList<>();
    /**
     * Exactly what the list shows, in order; getItemCount, getItemViewType and every click handler
     * index into it.
     */
    private List<SearchInputPageFragment.Entry> visibleItems = new ArrayList<>();
    private AdapterListener heightListener;
    private int expandedHeight;
    private int headHeight;
    /**
     * False after setItems and true once the expand action is clicked; it decides how a word
     * delete rearranges the list.
     */
    private boolean historyExpanded;

    public SearchInputAdapter(@NonNull Context context, SearchInputCallback callback) {
        openAction = new SearchInputPageFragment.Entry();
        openAction.type = SearchInputItemType.ITEM_ACTION;
        openAction.text = context.getString(R.string.search_input_history_word_action_open);

        deleteAction = new SearchInputPageFragment.Entry();
        deleteAction.type = SearchInputItemType.ITEM_ACTION;
        deleteAction.text = context.getString(R.string.search_input_history_word_action_delete);

        this.callback = callback;
        // headHeight covers the search head plus the status bar. expandedHeight adds the
        // transparent strip below the head and is used when no history word sits first.
        headHeight = context.getResources().getDimensionPixelOffset(R.dimen.search_global_head_view) + StatusBarUtils.getStatusBarHeight();
        expandedHeight = headHeight + context.getResources().getDimensionPixelOffset(R.dimen.search_global_head_view_bottom_transparent_area);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @SearchInputItemType.Style int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case SearchInputItemType.ITEM_WORD:
                return new WordViewHolder(inflater.inflate(R.layout.search_input_history_word_round, parent, false));
            case SearchInputItemType.ITEM_ACTION:
                return new ActionViewHolder(inflater.inflate(R.layout.search_input_history_action_item, parent, false));
            case SearchInputItemType.ITEM_HOTSPOT_TITLE:
                return new TitleViewHolder(inflater.inflate(R.layout.search_input_hotspot_title_item, parent, false));
            case SearchInputItemType.ITEM_HOTSPOT_CONTENT:
                return new HotSpotViewHolder(inflater.inflate(R.layout.hot_spot_list_item, parent, false));
            case SearchInputItemType.ITEM_FOOTER:
                return new FooterViewHolder(inflater.inflate(R.layout.search_input_footer_round, parent, false));
            // Unknown view types fall back to an empty footer holder instead of failing.
            default:
                HotNewsLog.logWarn("SearchInputViewAdapter", "unexpected style: " + viewType + ", pls check ur input...");
                return new FooterViewHolder(inflater.inflate(R.layout.search_input_footer_round, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SearchInputPageFragment.Entry entry = ListUtils.getItem(visibleItems, position);
        if (entry == null) {
            return;
        }

        // Binding the first row decides the header. A word first means the history card starts
        // right under the head, so the header is white at headHeight; otherwise it is transparent
        // and expandedHeight tall.
        if (position == 0) {
            if (holder instanceof WordViewHolder){
                if (heightListener != null){
                    heightListener.onBackgroundChanged(Color.WHITE);
                    heightListener.onHeightChanged(headHeight);
                }
            } else {
                if (heightListener != null) {
                    heightListener.onBackgroundChanged(Color.TRANSPARENT);
                    heightListener.onHeightChanged(expandedHeight);
                }
            }
        }
        if (holder instanceof WordViewHolder){
            //mask圆角
            if (entry.corner == 2) {
                // corner 2 marks the last row of the history run (set by updateCornerStyles),
                // which gets the rounded bottom background and no decoration.
                holder.itemView.setBackgroundResource(R.drawable.search_input_bottom_bg);
                ((WordViewHolder) holder).decorationView.setVisibility(View.GONE);
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
                ((WordViewHolder) holder).decorationView.setVisibility(View.VISIBLE);
            }
            //设置历史词
            WordViewHolder wordHolder = (WordViewHolder) holder;
            wordHolder.wordText.setText(entry.text);
            wordHolder.deleteView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ((GlobalSearchActivity)v.getContext()).clearInputFocus();
                    // Collapsed: the deleted word is replaced by the first hidden word at index 1,
                    // so two words stay visible. Once nothing is hidden, the expand action at
                    // index 2 is dropped. E.g. w0, w1, open with [w2] hidden: deleting w0 gives
                    // w1, w2, open, then w1, w2.
                    if (!historyExpanded){
                        visibleItems.remove(position);
                        if (collapsedWords.size()>0){
                            visibleItems.add(1, collapsedWords.get(0));
                            collapsedWords.remove(0);
                        }
                        if (collapsedWords.size() == 0 && visibleItems.size() > 2
                                && visibleItems.get(2).type == SearchInputItemType.ITEM_ACTION){
                            visibleItems.remove(2);
                        }
                    } else {
                        // Expanded: when the last word goes, the clear-all action lands at index 0
                        // and is removed with it.
                        visibleItems.remove(position);
                        if (visibleItems.size() > 0 && visibleItems.get(0).type == SearchInputItemType.ITEM_ACTION){
                            visibleItems.remove(0);
                        }
                    }
                    // Corners are recomputed before the full refresh because the last row of the
                    // history run may have changed. The callback then deletes the word from the
                    // history source.
                    updateCornerStyles();
                    notifyDataSetChanged();
                    callback.deleteHistoryWord(entry.text);
                    reportWordExposure();
                }
            });
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The current keyword, the 1-based row and the chosen word are reported before
                    // the word is put into the input and searched.
                    SearchReporter.reportSearchKeyword(((GlobalSearchActivity)v.getContext()).getKeyword(), position + 1, entry.text, 0, 4);
                    ((GlobalSearchActivity)v.getContext()).setSkipQuery(true);
                    ((GlobalSearchActivity)v.getContext()).setInputKeyword(entry.text);
                    ((GlobalSearchActivity)v.getContext()).search(4);
                }
            });
        } else if (holder instanceof ActionViewHolder) {
            ((ActionViewHolder) holder).actionText.setText(entry.text);
            // Matched by identity against the two action entries built in the constructor.
            if (entry == openAction) {
                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        ((GlobalSearchActivity)v.getContext()).clearInputFocus();
                        //折叠去掉，展开显示，操作
                        visibleItems.remove(position);
                        // The expand action is replaced in place by all hidden words followed by
                        // clear-all; e.g. w0, w1, open with [w2, w3] hidden becomes w0, w1, w2,
                        // w3, clear-all.
                        visibleItems.addAll(position, collapsedWords);
                        visibleItems.add(position + collapsedWords.size(), deleteAction);
                        updateCornerStyles();
                        notifyDataSetChanged();
                        historyExpanded = true;
                        reportWordExposure();
                    }
                });
            } else if (entry == deleteAction) {
                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        ((GlobalSearchActivity)v.getContext()).clearInputFocus();
                        // Every row from 0 through the clear-all action belongs to the history
                        // run. Clearing that sublist therefore removes all words and the action
                        // from visibleItems in one step, and the range removal animates just those
                        // rows.
                        visibleItems.subList(0, position + 1).clear();
                        notifyItemRangeRemoved(0, position + 1);
                        // After a range removal the remaining rows shift up without necessarily
                        // being rebound, so the header is switched to its transparent expanded
                        // state here.
                        if (heightListener != null){
                            heightListener.onBackgroundChanged(Color.TRANSPARENT);
                            heightListener.onHeightChanged(expandedHeight);
                        }
                        callback.clearHistory();
                    }
                });
            }
        } else if (holder instanceof TitleViewHolder) {
            String s = holder.itemView.getResources().getString(R.string.hot_spot_list_title_refresh);
            // The title is filled with the same refresh-rate value the fragment multiplies by
            // 60000 ms for its reload interval, with 5 as the argument.
            String text = String.format(s, ColdStartConfigManager.getInstance().getListCopyRefreshRate(5));
            ((TitleViewHolder) holder).refreshTitle.setText(text);
        } else if (holder instanceof HotSpotViewHolder) {
            // Ranks 1 to 3 get their own colours; every other rank uses the plain number colour.
            if (entry.hotSpot.topNum == 1) {
                ((HotSpotViewHolder) holder).rankView.setTextColor(holder.itemView.getResources().getColor(R.color.hot_spot_list_item_num_one));
            } else if (entry.hotSpot.topNum == 2) {
                ((HotSpotViewHolder) holder).rankView.setTextColor(holder.itemView.getResources().getColor(R.color.hot_spot_list_item_num_two));
            } else if (entry.hotSpot.topNum == 3) {
                ((HotSpotViewHolder) holder).rankView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.hot_spot_list_item_num_three));
            } else {
                ((HotSpotViewHolder) holder).rankView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.hot_spot_list_item_num));
            }
            HotSpotViewHolder hotSpotViewHolder = (HotSpotViewHolder) holder;
            hotSpotViewHolder.rankView.setText(String.valueOf(entry.hotSpot.topNum));
            hotSpotViewHolder.contentView.setText(entry.hotSpot.name);
            hotSpotViewHolder.scoreView.setText(entry.hotSpot.scoreText);
            // getTagDrawable returns 0 for unknown tags, which leaves the end of the title without
            // a drawable.
            hotSpotViewHolder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, getTagDrawable(entry.hotSpot.tag), 0);
            hotSpotViewHolder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        HotSpotListDataBean hotSpot = entry.hotSpot;

                        HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                        // A read stamp is queued and the detail page resources are preloaded
                        // before the hot item opens; the detail URL gets the item's rank appended.
                        stamp.extractParams(2, "#" + hotSpot.name + "#", 9).setToSearchResultPage(true);
                        HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                        WebTurbo.preloadResource(HotSpotListModel.appendTopNum(hotSpot.detailUrl, hotSpot.topNum),"https://browser-page.example/newHotDetail/index.html");
                        ((GlobalSearchActivity)v.getContext()).showHotSpot(hotSpot);
                        HotSpotReporter.reportListItemExposure(hotSpot, hotSpot.topNum, 2);
                    }

                });

        }
    }

    /**
     * Maps tag codes 1, 2, 4 and 5 to their badge drawables; any other value, including 3, gives
     * 0, meaning no drawable.
     */
    @DrawableRes
    private int getTagDrawable(int tag) {
        @DrawableRes
        int bgRes;
        switch (tag) {
            case 1:
                bgRes = R.drawable.hot_spot_list_item_tag_new;
                break;
            case 2:
                bgRes = R.drawable.hot_spot_list_item_tag_hot;
                break;
            case 4:
                bgRes = R.drawable.hot_spot_list_item_tag_boil;
                break;
            case 5:
                bgRes = R.drawable.hot_spot_list_item_tag_topic;
                break;
            default:
                bgRes = 0;
                break;
        }
        return bgRes;
    }

    public void setHeightListener(AdapterListener listener) {
        this.heightListener = listener;
    }

    /**
     * Rebuilds both lists from a full display list, copying it so the caller's list is untouched;
     * an empty or null input is ignored and the old rows stay. The leading run of words is
     * counted, and if it is longer than two, words from index 2 to its end move into
     * collapsedWords with the expand action put at index 2. E.g. five words then hot items give
     * w0, w1, open, hot items, with w2 to w4 hidden.
     */
    public void setItems(List<SearchInputPageFragment.Entry> items) {
        if (ListUtils.isEmpty(items)){
            return;
        }
        visibleItems.clear();
        collapsedWords.clear();
        visibleItems.addAll(items);
        int wordIndex = 0;
        for (int i = 0; i < visibleItems.size(); i++) {
            if (visibleItems.get(i).type == SearchInputItemType.ITEM_WORD){
                wordIndex++;
            } else {
                break;
            }
        }
        if (wordIndex > 2){
            List<SearchInputPageFragment.Entry> subList = visibleItems.subList(2, wordIndex);
            collapsedWords.addAll(subList);
            subList.clear();
            visibleItems.add(2, openAction);
        }
        updateCornerStyles();
        notifyDataSetChanged();
        historyExpanded = false;
    }

    /**
     * Walks only the leading run of word and action rows. Each is reset to corner 0, and the one
     * whose next row is not a word or action, or that is last, gets 2. E.g. w0, w1, open, title
     * marks only open.
     */
    private void updateCornerStyles(){
        for (int i = 0; i < visibleItems.size(); i++){
            if (!isWordOrAction(visibleItems.get(i))){
                break;
            }
            visibleItems.get(i).corner = 0;
            if (i + 1 < visibleItems.size() && isWordOrAction(visibleItems.get(i + 1))){
                continue;
            }
            visibleItems.get(i).corner += 2;
        }
    }

    private boolean isWordOrAction(SearchInputPageFragment.Entry entry){
        return entry != null &&
                (entry.type == SearchInputItemType.ITEM_WORD || entry.type == SearchInputItemType.ITEM_ACTION);
    }

    public List<SearchInputPageFragment.Entry> getVisibleItems(){
        return visibleItems;
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(visibleItems);
    }

    @Override
    @SearchInputItemType.Style
    public int getItemViewType(int position) {
        SearchInputPageFragment.Entry item = ListUtils.getItem(visibleItems, position);
        if (item != null) {
            return item.type;
        } else {
            // Positions outside the list report the footer type, matching the fallback holder.
            return SearchInputItemType.ITEM_FOOTER;
        }
    }

    /**
     * Reports each word of the leading run with its 1-based position. It stops at the first
     * non-word, so hidden words and the action rows are not reported.
     */
    public void reportWordExposure(){
        if (ListUtils.isEmpty(visibleItems)){
            return;
        }
        for (int i = 0; i < visibleItems.size(); i++){
            if (visibleItems.get(i).type == SearchInputItemType.ITEM_WORD){
                SearchReporter.reportHistoryClick(i + 1, visibleItems.get(i).text);
            } else {
                break;
            }
        }
    }

    /**
     * Implemented by the fragment to resize and recolour the header placeholder above the list.
     */
    interface AdapterListener {
        void onBackgroundChanged(int color);
        void onHeightChanged(int height);
    }

    static class WordViewHolder extends RecyclerView.ViewHolder{
        TextView wordText;
        View deleteView;
        View decorationView;
        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            wordText = (TextView) itemView.findViewById(R.id.search_input_history_word_content);
            deleteView = itemView.findViewById(R.id.search_input_history_word_delete);
            decorationView = itemView.findViewById(R.id.search_input_history_word_decoration);
        }
    }

    static class ActionViewHolder extends RecyclerView.ViewHolder{
        TextView actionText;
        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            actionText = (TextView) itemView.findViewById(R.id.search_input_history_action_content);
            TypefaceUtils.applyPrimaryTypeface(actionText);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView refreshTitle;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.refreshTitle = (TextView) itemView.findViewById(R.id.search_input_hotspot_title_refresh);
        }
    }

    static class HotSpotViewHolder extends RecyclerView.ViewHolder {
        TextView rankView;
        TextView contentView;
        TextView scoreView;
        LottieAnimationView choiceAnim;

        HotSpotViewHolder(@NonNull View itemView) {
            super(itemView);
            rankView = (TextView) ViewUtils.findViewById(itemView, R.id.list_item_num);
            contentView = (TextView) ViewUtils.findViewById(itemView, R.id.list_item_content);
            scoreView = (TextView) ViewUtils.findViewById(itemView, R.id.list_item_score);
            choiceAnim = (LottieAnimationView) ViewUtils.findViewById(itemView, R.id.list_choice_anim);
            TypefaceUtils.applySecondaryTypeface(rankView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

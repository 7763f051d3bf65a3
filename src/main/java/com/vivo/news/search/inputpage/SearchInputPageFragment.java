/*
 * Hosts the search input page: history words from SearchInputCallback on top, then the hot list
 * from HotSpotListModel. Both are combined in displayItems and handed whole to SearchInputAdapter,
 * which does the collapsing and styling. The hot list is reloaded only when the refresh interval
 * has passed since the last load by any instance; otherwise the model's cached list is used.
 * Back-stack changes drive re-entry: returning to this page rebuilds the history words, while
 * leaving it flushes cached hot-item exposures, as onPause also does.
 */
package com.vivo.news.search.inputpage;

import android.graphics.Rect;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.browser.feeds.hotnews.SoftInputUtils;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.base.ui.uikit.FooterRecyclerView;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.ui.list.HotSpotListDataSource;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.news.search.GlobalSearchActivity;
import com.vivo.news.search.searchpagehead.SearchHeadView;
import com.vivo.news.search.utils.SearchBaseFragment;
import com.vivo.video.swipebacklayout.fragment.SwipeBackLayoutForFg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索输入页（历史词+热搜）
 */
public class SearchInputPageFragment extends SearchBaseFragment implements HotSpotListDataSource.DataListener , SwipeBackLayoutForFg.LeftScrollListener {
    /**
     * Interval in ms: 60000 times the configured refresh rate (5 as the argument). E.g. a rate of
     * 5 gives 300000 ms. It is computed once, when the class is initialized.
     */
    private static long refreshInterval = 60000L * ColdStartConfigManager.getInstance().getListCopyRefreshRate(5);
    /**
     * Static so it spans fragment instances; onDataLoaded sets it whenever a list arrives.
     */
    private static long lastRefreshTime;

    private SearchInputAdapter adapter;
    private SearchHeadView searchHeadView;
    private FooterRecyclerView recyclerView;
    private List<Entry> historyItems = new ArrayList<>();
    private List<Entry> hotSpotItems = new ArrayList<>();
    /**
     * History word entries followed by the hot block, without action rows. The adapter copies it,
     * so collapsing there never changes this list.
     */
    private List<Entry> displayItems = new ArrayList<>();
    private boolean backStackTop;
    /**
     * False until the first onReturnedToPage call, which only sets it.
     */
    private boolean firstShow;
    private boolean swipeEnabled = false;
    @Override
    protected int getLayoutId() {
        return R.layout.global_search_input_fragment_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        swipeEnabled = isSwipeBackEnabled();
        if (swipeEnabled){
            getSwipeBackLayout().setLeftScrollListener(this);
        }
        searchHeadView = (SearchHeadView) findViewById(R.id.input_head_view);
        recyclerView = (FooterRecyclerView) findViewById(R.id.search_input_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchInputAdapter(getContext(), (inputCallback));

        //追加头部占位View
        final View headView = new View(getContext());
        // The placeholder starts at head plus status bar height; the adapter's listener below
        // changes its height and colour.
        final RecyclerView.LayoutParams headParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, getContext().getResources()
                .getDimensionPixelOffset(R.dimen.search_global_head_view) + StatusBarUtils.getStatusBarHeight());
        headView.setLayoutParams(headParams);
        recyclerView.addHeaderView(headView);
        adapter.setHeightListener(new SearchInputAdapter.AdapterListener() {
            @Override
            public void onBackgroundChanged(int color) {
                headView.setBackgroundColor(color);
            }

            @Override
            public void onHeightChanged(int height) {
                headParams.height = height;
                headView.requestLayout();
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag while the keyboard is shown only hides the keyboard and consumes the
                // event, so that move does not scroll the list.
                if (event.getAction() == MotionEvent.ACTION_MOVE){
                    if (SoftInputUtils.isSoftInputToggled()) {
                        searchHeadView.hideKeyboard();
                        return true;
                    }
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposures are cached when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleHotSpots();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        HotSpotListModel.getInstance().addListener(this);
        if (loadHistoryItems()){
            displayItems.addAll(historyItems);
        }

        // Past the interval, or on the first show in a process since lastRefreshTime starts at 0,
        // a fresh load is requested and hot items are added later by onDataLoaded. Otherwise the
        // cached list is read and added now.
        if (System.currentTimeMillis() - lastRefreshTime >= refreshInterval){
            HotSpotListModel.getInstance().loadHotSpotList(1);
        } else {
            List<HotSpotListDataBean> data = HotSpotListModel.getInstance().loadHotSpotList(0);
            buildHotSpotItems(data);
            displayItems.addAll(hotSpotItems);
        }
        adapter.setItems(displayItems);
        // Delayed 200 ms so the list has laid out before visible positions are read.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportVisibleHotSpots();
            }
        }, 200);
    }

    /**
     * Rebuilds historyItems from the callback, empty once the words are cleared. It returns false
     * when there is no callback or the words are unchanged (null), and then leaves historyItems as
     * it was.
     */
    private boolean loadHistoryItems() {
        if (inputCallback == null){
            return false;
        }
        List<String> historyWords = inputCallback.getHistoryWords();
        if (historyWords == null){
            return false;
        }
        historyItems.clear();
        for (int i = 0; i < historyWords.size(); i++) {
            Entry item = new Entry();
            item.type = SearchInputItemType.ITEM_WORD;
            item.text = historyWords.get(i);
            historyItems.add(item);
        }
        return true;
    }

    private void buildHotSpotItems(List<HotSpotListDataBean> data) {
        // An empty list leaves the previous hot entries in place.
        if (ListUtils.isEmpty(data)){
            return;
        }

        hotSpotItems.clear();
        Entry titleItem = new Entry();
        titleItem.type = SearchInputItemType.ITEM_HOTSPOT_TITLE;
        hotSpotItems.add(titleItem);

        for (int i = 0; i < data.size(); i++) {
            Entry hotspotItem = new Entry();
            hotspotItem.type = SearchInputItemType.ITEM_HOTSPOT_CONTENT;
            hotspotItem.text = null;
            hotspotItem.hotSpot = data.get(i);
            hotSpotItems.add(hotspotItem);
        }

        // The hot block is always a title, one entry per item, then a footer.
        Entry footerItem = new Entry();
        footerItem.type = SearchInputItemType.ITEM_FOOTER;
        footerItem.text = getString(R.string.hot_spot_list_footer);
        footerItem.hotSpot = null;
        hotSpotItems.add(footerItem);
    }

    private SearchInputCallback inputCallback;
    public void setInputCallback(SearchInputCallback callback){
        this.inputCallback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.reportWordExposure();
        reportVisibleHotSpots();
        // The keyboard reopens only when this page is the top named back-stack entry.
        if (searchHeadView != null && getFragmentManager().getBackStackEntryCount() >= 1
                && getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName().equals("SearchInputPageFragment")){
            searchHeadView.showKeyboardDelayed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPageExit();
    }

    @Override
    public void onBackStackChanged() {
        if (!isFragmentActive() || getFragmentManager() == null) {
            return;
        }

        int newTopIndex = getFragmentManager().getBackStackEntryCount() - 1;
        if (newTopIndex < 0){
            return;
        }

        // Tracks top/not-top transitions: becoming top calls onReturnedToPage, and losing the top
        // calls onPageLeft only if this page was top before.
        if ("SearchInputPageFragment".equals(getFragmentManager().getBackStackEntryAt(newTopIndex).getName())) {
            backStackTop = true;
            onReturnedToPage();
        } else {
            if (backStackTop) {
                onPageLeft();
            }
            backStackTop = false;
        }
    }

    protected void onReturnedToPage() {
        // The first call only sets the flag, so the data initData just loaded is not rebuilt right
        // away.
        if (!firstShow){
            firstShow = true;
            return;
        }
        //移除旧的历史词列表，重新加载历史词
        if (loadHistoryItems()){
            // Old word entries are stripped from displayItems and the new ones put first, keeping
            // the hot block after them.
            Iterator<Entry> iterator = displayItems.iterator();
            while (iterator.hasNext()){
                Entry item = iterator.next();
                if (item.type == SearchInputItemType.ITEM_WORD){
                    iterator.remove();
                }
            }
            displayItems.addAll(0, historyItems);
            adapter.setItems(displayItems);
        }

        adapter.reportWordExposure();
        // The keyword is cleared unless the activity still has an association pending.
        if (getActivity() != null && !((GlobalSearchActivity)getActivity()).isAssociationPending()){
            ((GlobalSearchActivity)getActivity()).clearKeyword();
        }
        reportVisibleHotSpots();
    }

    protected void onPageLeft() {
        reportPageExit();
    }

    /**
     * Without a hot list the input page shows the history words alone.
     */
    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onDataLoaded(List<HotSpotListDataBean> data) {
        // Returns only when the list is empty and the fragment is also inactive; an empty list on
        // an active page still records the refresh time.
        if (ListUtils.isEmpty(data) && !isFragmentActive()){
            return;
        }
        lastRefreshTime = System.currentTimeMillis();

        // removeAll matches by identity because Entry has no equals, so it removes exactly the old
        // hot block. With an empty list buildHotSpotItems keeps the old entries, and they are
        // appended again.
        displayItems.removeAll(hotSpotItems);
        buildHotSpotItems(data);
        displayItems.addAll(hotSpotItems);
        adapter.setItems(displayItems);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getSwipeBackLayout() != null){
            getSwipeBackLayout().removeSwipeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the model singleton so it stops calling into a page without views.
        HotSpotListModel.getInstance().removeListener(this);
        if (swipeEnabled && getSwipeBackLayout() != null) {
            getSwipeBackLayout().removeLeftScrollListener(this);
        }
    }

    public boolean isFragmentActive() {
        return isAdded() && !isDetached() && getContext() != null;
    }

    private void reportVisibleHotSpots(){
        if (adapter == null || ListUtils.isEmpty(adapter.getVisibleItems())){
            return;
        }

        List<Entry> visibleItems = adapter.getVisibleItems();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (firstPosition < 0 || lastPosition < 0){
                return;
            }
            // Layout positions count the header placeholder at 0, so the adapter index is the
            // position minus 1, with position 0 clamped to 0. E.g. positions 0 to 4 report items 0
            // to 3, and positions 3 to 8 report items 2 to 7.
            firstPosition = firstPosition == 0 ? firstPosition : firstPosition - 1;
            lastPosition = lastPosition - 1;
            if (visibleItems.size() > 0 && visibleItems.size() > firstPosition && visibleItems.size() > lastPosition) {
                for (int i = firstPosition; i <= lastPosition; ++i) {
                    if (visibleItems.get(i).type == SearchInputItemType.ITEM_HOTSPOT_CONTENT && visibleItems.get(i).hotSpot != null) {
                        // Exposures are only cached here; reportPageExit flushes them.
                        HotSpotReporter.cacheListItemExposure(visibleItems.get(i).hotSpot, visibleItems.get(i).hotSpot.topNum, 2);
                    }
                }
            }
        }
    }
    private void reportPageExit(){
        HotSpotReporter.flushListItemExposures();
    }
    // SwipeBackLayoutForFg.LeftScrollListener asks this when the layout declares it.
    public Rect getIgnoredRect() {
        return null;
    }

    @Override
    public void onLeftScroll(float v) {
        // Swiping the page sideways hides the keyboard.
        if (searchHeadView != null && SoftInputUtils.isSoftInputToggled()){
            searchHeadView.hideKeyboard();
        }
    }

    @Override
    public void onScrollToClose() {
        // Once the swipe closes the page, it stops listening.
        if (getSwipeBackLayout() != null){
            getSwipeBackLayout().removeSwipeListener(this);
        }
    }

    // SwipeBackLayoutForFg.LeftScrollListener calls this when the layout declares it.
    public void onScrollCancel() {
    }

    public SearchHeadView getSearchHeadView(){
        return searchHeadView;
    }
    /**
     * Values stored in Entry.type, which the adapter also uses as its RecyclerView view types.
     */
    interface SearchInputItemType {
        int ITEM_WORD = 1;
        int ITEM_ACTION = 2;
        int ITEM_HOTSPOT_TITLE = 3;
        int ITEM_HOTSPOT_CONTENT = 4;
        int ITEM_FOOTER = 5;

        @IntDef({
                ITEM_WORD,
                ITEM_ACTION,
                ITEM_HOTSPOT_TITLE,
                ITEM_HOTSPOT_CONTENT,
                ITEM_FOOTER,
        })
        @interface Style {

        }
    }

    /**
     * One row of the list. The adapter sets corner to 0 or 2 for word and action rows, and text is
     * null for hot items.
     */
    static class Entry {
        @SearchInputItemType.Style
        public int type;
        public String text;
        public int corner;
        public HotSpotListDataBean hotSpot; //热点实体，item不是热点时为null
    }
}

/*
 * Hosts the result tabs for one search. newInstance stores the video type, query and optional
 * request id, parseArguments reads them back, and initContentView builds a titled ViewPager whose
 * pages come from SearchResultPagerAdapter. When the host passes new arguments, onArgumentsUpdated
 * re-reads them, hands the new query to the page currently shown and asks it to refresh. The
 * fragment also listens on EventBus from initData until onDestroyView and switches pages when a
 * SearchShowMoreEvent arrives.
 */
package com.vivo.video.online.search;

import android.os.Bundle;

import com.vivo.video.baselibrary.ui.view.SwipeBackViewPager;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.adapter.SearchResultPagerAdapter;
import com.vivo.video.online.search.base.OnlineSearchSupportFragment;
import com.vivo.video.online.search.event.SearchShowMoreEvent;
import com.vivo.video.online.widget.TabsScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "搜索结果tab框架页面")
public class SearchTabFragment extends OnlineSearchSupportFragment {
    // 左右滑动的tab
    private TabsScrollView tabsView;
    // 放置fragment的viewPager
    private SwipeBackViewPager viewPager;
    // 左右切换的fragment适配器
    private SearchResultPagerAdapter adapter;
    // 搜索词
    private String searchWords;
    private String requestId;

    // 搜索类型
    private int searchVideoType = 1;

    public static SearchTabFragment newInstance(int searchVideoType, String searchWords) {
        return newInstance(searchVideoType, searchWords, null);
    }

    /**
     * A null requestId is stored as it is; the two-argument overload always passes null.
     */
    public static SearchTabFragment newInstance(int searchVideoType, String searchWords, String requestId) {
        SearchTabFragment fragment = new SearchTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_search_video_type", searchVideoType);
        bundle.putString("key_search_words", searchWords);
        bundle.putString("long_search_request_id", requestId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.online_search_result_fragment;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        parseArguments(getArguments());
    }

    @Override
    public void onArgumentsUpdated(Bundle savedInstanceState) {
        super.onArgumentsUpdated(savedInstanceState);
        parseArguments(savedInstanceState);
        // Only the visible page gets the new words here; other pages are not touched. The null
        // checks cover a call made before initContentView has built the pager.
        if (null != viewPager && null != adapter) {
            int currentPos = viewPager.getCurrentItem();
            BaseSearchResultFragment fragment = adapter.getFragmentAt(currentPos);
            if (null != fragment) {
                fragment.setSearchWords(searchWords);
                fragment.refresh();
            }
        }
    }

    private void parseArguments(Bundle bundle) {
        if (null == bundle) {
            return;
        }
        searchVideoType = bundle.getInt("key_search_video_type", 1);
        searchWords = bundle.getString("key_search_words");
        requestId = bundle.getString("long_search_request_id");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        tabsView = (TabsScrollView) findView(R.id.online_search_id_tab);
        viewPager = (SwipeBackViewPager) findView(R.id.online_search_id_view_pager);

        List<String> titles;
        // Type 2 gets two tabs with 70 dp indicator padding. Every other type, 3 included, gets
        // three tabs with the long-video tab in the middle and 45 dp padding.
        if (searchVideoType == 2) {
            titles = new ArrayList<>(2);
            titles.add(ResourceUtils.getString(R.string.online_search_synthesize));
            titles.add(ResourceUtils.getString(R.string.online_search_uploader));
            tabsView.setIndicatorPadding(ResourceUtils.dpToPx(70.0F));
        } else {
            titles = new ArrayList<>(3);
            titles.add(ResourceUtils.getString(R.string.online_search_synthesize));
            titles.add(ResourceUtils.getString(R.string.online_search_long_video));
            titles.add(ResourceUtils.getString(R.string.online_search_uploader));
            tabsView.setIndicatorPadding(ResourceUtils.dpToPx(45.0F));
        }
        adapter = new SearchResultPagerAdapter(getChildFragmentManager(),
                titles, searchWords, searchVideoType, requestId);
        viewPager.setAdapter(adapter);
        tabsView.setViewPager(viewPager);
        // Type 3 opens on index 1, the long-video tab of the three-tab layout.
        if (searchVideoType == 3) {
            viewPager.setCurrentItem(1);
        }
        // A limit of 2 keeps both neighbours of the current page, so with three pages all of them
        // stay loaded whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
        tabsView.setDefaultTextSize(ResourceUtils.getDimensionOffset(R.dimen.online_search_tab_text_size));
        tabsView.setUnderLineHeight(ResourceUtils.dpToPx(2.0F));
        tabsView.setTabTextColors(ResourceUtils.getColor(R.color.online_search_tab_text_color_unchosen),
                ResourceUtils.getColor(R.color.online_search_tab_text_color_chosen));
        tabsView.buildTabs();
        // Tab widths are split by the title count, which is 2 or 3.
        tabsView.setChildWidthbByDivide(titles.size());
    }

    @Override
    protected void initData() {
        super.initData();
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter's pages are released before the superclass tears down the view.
        adapter.releaseFragments();
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onChangeToUploadTabAction(SearchShowMoreEvent action) {
        // Moves the pager to whatever index the adapter reports as selected; the event's contents
        // are not read.
        viewPager.setCurrentItem(adapter.getSelectedIndex());
    }
}

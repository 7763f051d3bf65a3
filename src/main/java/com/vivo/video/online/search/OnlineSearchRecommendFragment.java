/*
 * Builds the search recommendation page, which has three parts: a tabbed pager of hot words taken
 * from the fragment arguments, a hot-topic list that is requested only when searchType is 1, and
 * history tags that are reloaded on every resume. onFinish trims each tab's word list in place
 * before the pager is built, and reportWordsShown then reads those trimmed lists, so the exposure
 * reports match what the tabs show. initData needs the views from initContentView and the
 * arguments from parseIntentData, because onFinish touches the pager and the word lists. requestId
 * is created once per instance and shared by every hot-word exposure report and every child
 * HotWordsFragment. The divider line follows only the hot-topic layout's visibility, and each of
 * the three parts re-checks it after changing visibility.
 */
package com.vivo.video.online.search;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.ui.dialog.PinkStyleDialog;
import com.vivo.video.baselibrary.ui.view.FlowLayout.FlowLayout;
import com.vivo.video.baselibrary.ui.view.FlowLayout.TagFlowLayout;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.KeyboardUtil;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.net.output.OnlineSearchRecommendWordBean;
import com.vivo.video.online.net.output.OnlineSearchWordBean;
import com.vivo.video.online.search.adapter.FragmentTitlePagerAdapter;
import com.vivo.video.online.search.adapter.OnlineSearchMultiTypeAdapter;
import com.vivo.video.online.search.base.OnlineSearchSupportFragment;
import com.vivo.video.online.search.handler.SearchCallback;
import com.vivo.video.online.search.repository.HotTopicRepository;
import com.vivo.video.online.search.db.SearchHistoryManager;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.search.input.OnlineSearchHotTopicInput;
import com.vivo.video.online.search.model.OnlineSearchHistoryBean;
import com.vivo.video.online.search.model.OnlineSearchHotTopic;
import com.vivo.video.online.search.output.OnlineSearchHotTopicOutput;
import com.vivo.video.online.search.view.HotTabsScrollView;
import com.vivo.video.online.search.view.HotWordsViewPager;
import com.vivo.video.online.search.view.SearchHistoryClearDialog;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "搜索推荐页")
public class OnlineSearchRecommendFragment extends OnlineSearchSupportFragment implements View.OnClickListener, ModelContract.ViewCallback<OnlineSearchHotTopicOutput> {

    /**
     * Static, so it outlives any one instance: it is set to the host activity in onAttach when
     * that activity implements SearchCallback, and history tag clicks are forwarded through it.
     */
    public static SearchCallback sHistoryCallback;
    private RelativeLayout rootLayout;
    private View tabsScrollContainer;
    private TextView hotWordsText;
    private HotTabsScrollView tabsScrollView;
    private HotWordsViewPager hotWordsViewPager;
    private ImageView tabsScrollMore;
    private LinearLayout hotWordsLayout;
    private View recommendLine;
    private RelativeLayout historyLayout;
    private TagFlowLayout historyFlowLayout;
    private TextView historyDeleteView;
    private TextView historyMoreView;
    private HistoryLayoutListener layoutListener;

    private RelativeLayout hotTopicLayout;
    private RecyclerView hotTopicsRecyclerView;

    //热门话题数据
    private OnlineSearchHotTopicInput hotTopicInput;
    private List<OnlineSearchHotTopic> hotTopicList;
    private ModelContract.LoadCallback<OnlineSearchHotTopicInput> hotTopicPresenter;
    private OnlineSearchMultiTypeAdapter hotTopicAdapter;

    private int searchType;

    //推荐词数据
    private List<OnlineSearchWordBean> wordBeans;
    //为true时表示历史记录曝光尚未上报
    private boolean reported = true;

    //上报时全页面所对应的唯一标识
    private String requestId = String.valueOf(UUID.randomUUID().hashCode());

    //每类推荐词的最大数量
    private int maxWordNum;

    //判断当前tabs是否有隐藏
    private boolean hasMoreTabs = true;

    //第一个栏目推荐词的偏移位
    private int firstWordOffset;

    /**
     * Passes everything through the arguments Bundle rather than fields, because Android restores
     * arguments when it recreates the fragment; parseIntentData reads them back under the same
     * keys.
     */
    public static OnlineSearchRecommendFragment newInstance(int searchType, ArrayList<OnlineSearchRecommendWordBean> wordBeans, int firstWordOffset) {
        OnlineSearchRecommendFragment onlineSearchRecommendFragment = new OnlineSearchRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(OnlineVideoConstants.KEY_SEARCH_TYPE, searchType);
        bundle.putParcelableArrayList(OnlineVideoConstants.KEY_SEARCH_WORDS, wordBeans);
        bundle.putInt(OnlineVideoConstants.KEY_FIRST_WORD_OFFSET, firstWordOffset);
        onlineSearchRecommendFragment.setArguments(bundle);
        return onlineSearchRecommendFragment;
    }

    public OnlineSearchRecommendFragment() {
        // Read once per instance; when the preference is absent each tab is capped at 10 words.
        maxWordNum = PreferenceManager.getInstance().getPreferences().getInt("onlineSearchWordsMaxNum", 10);
    }

    @Override
    protected void parseIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchType = bundle.getInt(OnlineVideoConstants.KEY_SEARCH_TYPE);
            wordBeans = bundle.getParcelableArrayList(OnlineVideoConstants.KEY_SEARCH_WORDS);
            firstWordOffset = bundle.getInt(OnlineVideoConstants.KEY_FIRST_WORD_OFFSET);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.online_search_recommend_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a SearchCallback leaves any earlier value in place, and history
        // clicks then go to that earlier callback, or nowhere if it is null.
        if (context instanceof SearchCallback) {
            sHistoryCallback = (SearchCallback) context;
        }
    }

    @Override
    public void onDetach() {
        // Clears the shared callback only if it still points at this fragment's activity, so
        // detaching one fragment does not cut off another that attached later with a different
        // host.
        if (sHistoryCallback == getActivity()) {
            sHistoryCallback = null;
        }
        super.onDetach();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        rootLayout = (RelativeLayout) findView(R.id.online_search_recommend_root);
        tabsScrollContainer = findView(R.id.tabs_scroll);
        hotWordsText = (TextView) findView(R.id.online_search_hot_words_text);
        tabsScrollView = (HotTabsScrollView) findView(R.id.online_search_tabs_scroll_view);
        tabsScrollView.setBackgroundResource(R.drawable.shape_bg_transparent);
        hotWordsViewPager = (HotWordsViewPager) findView(R.id.online_search_view_pager);
        tabsScrollMore = (ImageView) findView(R.id.tabs_scroll_more);
        hotWordsLayout = (LinearLayout) findView(R.id.online_search_hot_words);
        recommendLine = findView(R.id.online_search_recommend_line);
        historyLayout = (RelativeLayout) findView(R.id.online_search_history);
        historyFlowLayout = (TagFlowLayout) findView(R.id.online_search_history_rv);
        historyDeleteView = (TextView) findView(R.id.online_search_history_delete);
        historyMoreView = (TextView) findView(R.id.online_search_history_more);
        historyDeleteView.setOnClickListener(this);
        historyMoreView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        layoutListener = new HistoryLayoutListener();
        // The listener re-decides on every layout pass whether the "more" button shows, and sends
        // the one-time history exposure report; onDestroy removes it.
        historyFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        hotTopicLayout = (RelativeLayout) findView(R.id.online_search_hot_topic);
        hotTopicsRecyclerView = (RecyclerView) findView(R.id.hot_topics_recycler_view);
        hotTopicsRecyclerView.setLayoutManager( new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        ImageLoadListener imageLoader = new ImageLoadListener(this);
        hotTopicAdapter = new OnlineSearchMultiTypeAdapter(getActivity(),imageLoader,1);
        hotTopicsRecyclerView.setAdapter(hotTopicAdapter);

        hotWordsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hasMoreTabs) {
                    // Hides the arrow on the last tab, because nothing lies beyond it; this is
                    // skipped when all tabs fit, since the arrow was already hidden then.
                    if (position == (wordBeans.size() - 1)) {
                        tabsScrollMore.setVisibility(View.GONE);
                    } else {
                        tabsScrollMore.setVisibility(View.VISIBLE);
                    }
                }
                hotWordsViewPager.requestLayout();
                // Every page change counts as a new exposure of that tab's words, so moving back
                // to a tab reports it again.
                reportWordsShown(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // canScrollHorizontally(1) is true only while the tab strip runs past its right edge, and
        // that is known only after layout, which is why the check waits 100 ms instead of running
        // at once.
        tabsScrollView.postDelayed(() -> {
            hasMoreTabs = tabsScrollView.canScrollHorizontally(1);
            tabsScrollMore.setVisibility(hasMoreTabs ? View.VISIBLE : View.GONE);
        }, 100);
    }

    @Override
    protected void initData() {
        // Builds the hot-word tabs first, before any network request, so they show even while hot
        // topics load or fail.
        onFinish();
        if(searchType==1){
            //热门话题
            hotTopicPresenter = new BaseModel<>(this, HotTopicRepository.getInstance());
            hotTopicInput = new OnlineSearchHotTopicInput();
            hotTopicInput.videoType = 1;
            hotTopicPresenter.refreshData(hotTopicInput,1);
        }
        // Type 2 shows a single plain header in place of the scrollable tab strip; every other
        // type, 1 included, keeps the tabs.
        if (searchType == 2){
            tabsScrollContainer.setVisibility(View.GONE);
            hotWordsText.setVisibility(View.VISIBLE);
        } else {
            tabsScrollContainer.setVisibility(View.VISIBLE);
            hotWordsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess4(OnlineSearchHotTopicOutput output, int tabSelectType) {

        hotTopicList = output.hotTopicList;
        // An empty list hides the hot-topic block, which in turn hides the divider through
        // updateLineVisibility.
        if(hotTopicList.size()>0){
            hotTopicLayout.setVisibility(View.VISIBLE);
        }else{
            hotTopicLayout.setVisibility(View.GONE);
        }
        hotTopicAdapter.setItems(hotTopicList);
        hotTopicAdapter.notifyDataSetChanged();

        updateLineVisibility();
    }

    @Override
    public void onError(int tabSelectType, NetException e) {
        // No data arrived, so the block keeps whatever visibility it had and the divider is
        // matched to that.
        updateLineVisibility();
    }

    @Override
    public void setLoading(boolean isLoading, int tabSelectType) {
    }

    private void updateLineVisibility() {
        // Only the hot-topic block decides the line: the history and hot-word sections do not
        // affect it, even though showHistory and the delete confirmation also call this method.
        if (hotTopicLayout.getVisibility() != View.VISIBLE) {
            recommendLine.setVisibility(View.GONE);
        } else {
            recommendLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isAlive() {
        return !isDetached() && isAdded() && !isRemoving();
    }


    @Override
    public void onFragmentResume() {
        //加载历史记录
        loadHistory();
    }

    private void onFinish() {
        ArrayList<String> tabs = new ArrayList<>();
        // With null or empty wordBeans, tabs stays empty, so the loop below never indexes
        // wordBeans and the pager gets an adapter with no pages.
        if (wordBeans != null && wordBeans.size() > 0) {
            for (OnlineSearchWordBean wordBean : wordBeans) {
                tabs.add(wordBean.title);
            }
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < (tabs.size()); i++) {
            OnlineSearchWordBean wordBean = wordBeans.get(i);
            // A null entry returns before the adapter is set and before the section's visibility
            // is decided, so no tabs appear.
            if(wordBean == null){
                return;
            }
            if(i == 0){

                // Example: 2 permanent words, 15 words, firstWordOffset 3 and maxWordNum 10 give
                // the 2 permanent words followed by words[3] to words[10], 10 in total; permanent
                // words are never capped, so 12 of them leave room for no others.
                ArrayList<OnlineSearchRecommendWordBean> hotWordsMore = new ArrayList<>();
                //常驻词在前，其余词从偏移位开始补足到最大数量
                if (wordBean.permanentWordList != null && wordBean.permanentWordList.size() > 0){
                    hotWordsMore.addAll(wordBean.permanentWordList);
                }
                if (wordBean.words!=null)
                    for (int ii = firstWordOffset; ii < wordBean.words.size(); ii++){
                        if (hotWordsMore.size() < maxWordNum){
                            hotWordsMore.add(wordBean.words.get(ii));
                        }
                    }
                // The trimmed list replaces the bean's own list, so reportWordsShown counts and
                // reports exactly what the child fragment shows.
                wordBean.words = hotWordsMore;
            }else{
                //其他类型词库截取到最大数量

                ArrayList<OnlineSearchRecommendWordBean> hotWordsMore = new ArrayList<OnlineSearchRecommendWordBean>();

                // Keeps the first maxWordNum words in their original order: 15 words with a cap of
                // 10 keep indices 0 to 9.
                if (wordBean.words != null)
                for (int j = 0; j < wordBean.words.size(); j++) {
                    if (hotWordsMore.size() < maxWordNum) {
                        hotWordsMore.add(wordBean.words.get(j));
                    }
                }
                wordBean.words = hotWordsMore;
            }
            // Child fragments get the shared requestId, so their reports can be matched with this
            // page's exposure reports.
            fragments.add(HotWordsFragment.newInstance(requestId, wordBean.type, wordBean.words, searchType));
        }
        FragmentTitlePagerAdapter mAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, tabs);
        hotWordsViewPager.setAdapter(mAdapter);
        tabsScrollView.setViewPager(hotWordsViewPager);
        tabsScrollView.buildTabs();
        if (wordBeans != null && wordBeans.size() > 0) {
            hotWordsLayout.setVisibility(View.VISIBLE);
            // The first tab is shown without any page-change event, so its exposure is reported
            // here; later tabs are reported from onPageSelected.
            reportWordsShown(0);
        } else {
            hotWordsLayout.setVisibility(View.GONE);
        }

        updateLineVisibility();
    }

    private void reportWordsShown(int position) {
        if (wordBeans == null || wordBeans.size() == 0){
            return;
        }
        OnlineSearchReportBean wordsShownReportBean = new OnlineSearchReportBean();
        // hotWordNum counts every entry, including null ones or ones with empty text that the list
        // string below leaves out.
        wordsShownReportBean.hotWordNum = wordBeans.get(position).words.size();
        wordsShownReportBean.classPageId = wordBeans.get(position).type;
        wordsShownReportBean.requestId = requestId;

        OnlineSearchWordBean wordBean = wordBeans.get(position);
        StringBuilder hotWordSB = new StringBuilder();
        int hotWordsize = wordBean.words.size();
        for (int ii = 0; ii < hotWordsize; ii++) {
            OnlineSearchRecommendWordBean onlineSearchRecommendWordBean = wordBean.words.get(ii);
            if (onlineSearchRecommendWordBean != null) {
                String showText = onlineSearchRecommendWordBean.showText;
                if (!TextUtils.isEmpty(showText)) {
                    if(hotWordSB.length() > 0) {
                        hotWordSB.append("%%");
                    }
                    // Each entry is its index in the trimmed list, then "@@", then its text, and
                    // entries are joined by "%%"; texts "a", "" and "c" give "0@@a%%2@@c", because
                    // the skipped entry still uses up its index.
                    hotWordSB.append(ii + "@@" + showText);
                }
            }
        }
        wordsShownReportBean.hotWordList = hotWordSB.toString();
        SearchReporter.reportHotWordsExpose(wordsShownReportBean,searchType);
    }

    private void loadHistory() {
        // The history query runs on the IO executor, and the result goes back to the main
        // executor, because showHistory changes views.
        ThreadPools.getIoExecutor().execute(() -> {
            List<OnlineSearchHistoryBean> historyList = SearchHistoryManager.getInstance().getHistoryByType(searchType);
            ThreadPools.getMainExecutor().execute(() -> showHistory(historyList));
        });
    }

    private void showHistory(List<OnlineSearchHistoryBean> historyList) {
        // An empty result leaves the history block as it was; it is not hidden here.
        if (historyList.size() == 0) {
            return;
        }
        // The click listener below indexes this copy, so the positions it gets always match the
        // list the adapter was built from.
        final List<OnlineSearchHistoryBean> histories = new ArrayList<>();
        histories.addAll(historyList);
        if (histories.size() == 0) {
            return;
        }
        // The layout and the divider are updated only when the block first becomes visible; later
        // reloads just rebind the tags.
        if (historyLayout.getVisibility() != View.VISIBLE) {
            historyLayout.setVisibility(View.VISIBLE);
            updateLineVisibility();
        }
        historyDeleteView.setVisibility(View.VISIBLE);
        historyFlowLayout.setAdapter(new com.vivo.video.baselibrary.ui.view.FlowLayout.TagAdapter<OnlineSearchHistoryBean>(histories) {
            @Override
            public View getView(FlowLayout parent, int position, OnlineSearchHistoryBean s) {
                TextView view = (TextView) LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.
                        online_search_history_text, historyFlowLayout, false);
                view.setText(s.getHistory());
                return view;
            }
        });
        // The host is told first, then the click is reported; the report is sent even when no
        // callback is registered.
        historyFlowLayout.setOnTagClickListener((view, position, parent) -> {
            if (sHistoryCallback != null) {
                sHistoryCallback.onHistoryItemClick(histories.get(position));
            }
            //数据上报
            OnlineSearchReportBean bean = new OnlineSearchReportBean();
            bean.historySearchWord = histories.get(position).getHistory();
            SearchReporter.reportHistoryWordClick(bean, searchType);
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.online_search_history_more) {
            // Expands the flow layout to all its lines; HistoryLayoutListener then sees
            // getShouldUseMax as true and hides the "more" button.
            historyFlowLayout.setShouldUseMax(true, historyMoreView);
            SearchReporter.reportHistoryMoreClick(searchType);
        } else if (v.getId() == R.id.online_search_history_delete) {
            if (getActivity() == null) {
                return;
            }
            SearchHistoryClearDialog dialog = new SearchHistoryClearDialog();
            // The listener is set right after the show call, and the confirm and cancel buttons
            // both close the dialog through it.
            dialog.showAllowingStateLoss(getActivity().getSupportFragmentManager(), "OnlineSearchRecommendFragment");
            dialog.setButtonListener(new PinkStyleDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    if (dialog.isShowingDialog()) {
                        dialog.dismissAllowingStateLoss();
                    }
                    // The block is hidden at once while the rows are deleted on the IO executor,
                    // so the UI does not wait for the database.
                    historyLayout.setVisibility(View.GONE);
                    updateLineVisibility();
                    ThreadPools.getIoExecutor().execute(() -> SearchHistoryManager.getInstance().deleteHistoryByType(searchType));
                    SearchReporter.reportHistoryDeleteConfirm(searchType);
                }

                @Override
                public void onCancel() {
                    if (dialog.isShowingDialog()) {
                        dialog.dismissAllowingStateLoss();
                    }
                }
            });
            // This reports opening the dialog; a confirmed delete is reported separately in
            // onConfirm.
            SearchReporter.reportHistoryDeleteClick(searchType);

        } else if (v.getId() == R.id.online_search_recommend_root) {
            KeyboardUtil.hideSoftInput(rootLayout);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only in multi-window mode, and only when history is showing, the tags are reloaded so
        // that the flow layout and its fold state are rebuilt after the size change.
        if (ScreenUtils.isInMultiWindow(getActivity())) {
            if (historyLayout.getVisibility() == View.VISIBLE) {
                loadHistory();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener added in initContentView is removed here, also from the window's observer
        // it was merged into. Otherwise it would keep firing on this fragment's views.
        historyFlowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // The activity or its window may already be gone at this point, and the view's own
        // observer was handled on the line above.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Runs on every layout pass of the history tags, and each pass re-decides whether the "more"
     * button is visible.
     */
    private class HistoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Example: three lines of tags, not expanded, shows "more"; two lines, or any layout
            // after "more" was tapped, hides it.
            if (historyFlowLayout.getLineNum() > 2 && !historyFlowLayout.getShouldUseMax()) {
                historyMoreView.setVisibility(View.VISIBLE);
            } else {
                historyMoreView.setVisibility(View.GONE);
            }
            if (historyFlowLayout.getCount() > 0) {
                // Clearing the flag limits the exposure report to the first layout that has tags,
                // once per fragment instance; isFold records whether the list was folded at that
                // moment.
                if (reported) {
                    OnlineSearchReportBean bean = new OnlineSearchReportBean();
                    bean.historySearchNordNum = historyFlowLayout.getCount();
                    bean.isFold = historyMoreView.getVisibility() == View.VISIBLE;
                    SearchReporter.reportHistoryExpose(bean, searchType);
                    reported = false;
                }
            }
        }
    }

}

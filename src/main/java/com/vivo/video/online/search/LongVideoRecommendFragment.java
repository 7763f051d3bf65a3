/*
 * Builds the long-video search landing page from three parts: tabbed groups of recommended words,
 * the local search history, and a list of hot topics. Word groups come from the arguments or, when
 * those are missing or empty, from the live data of SearchHotWordsHolder. initTabs turns each
 * group into a HotWordsFragment2 page in a ViewPager tied to a scrolling tab strip, and selecting
 * a page reports that group's words as exposed. History is read from SearchHistoryManager on a
 * serial background executor and bound on the main thread on each onFragmentResume; a global
 * layout listener decides whether to show the "more" button and sends one exposure report. Hot
 * topics load through a BaseModel over HotTopicRepository, which calls back onSuccess4 or onError.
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
import com.vivo.video.baselibrary.ui.dialog.PinkStyleDialog;
import com.vivo.video.baselibrary.ui.view.FlowLayout.FlowLayout;
import com.vivo.video.baselibrary.ui.view.FlowLayout.TagAdapter;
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
import com.vivo.video.online.search.db.SearchHistoryManager;
import com.vivo.video.online.search.input.OnlineSearchHotTopicInput;
import com.vivo.video.online.search.model.OnlineSearchHistoryBean;
import com.vivo.video.online.search.model.OnlineSearchHotTopic;
import com.vivo.video.online.search.output.OnlineSearchHotTopicOutput;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.search.repository.HotTopicRepository;
import com.vivo.video.online.search.view.HotTabsScrollView;
import com.vivo.video.online.search.view.HotWordsViewPager;
import com.vivo.video.online.search.view.SearchHistoryClearDialog;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 长视频搜索推荐页：热词、搜索历史和热门话题
 */
@ReportClassDescription(
        author = "search_dev",
        classType = ClassType.FRAGMENT,
        description = "长视频搜索推荐页"
)
public class LongVideoRecommendFragment extends OnlineSearchSupportFragment implements View.OnClickListener, ModelContract.ViewCallback<OnlineSearchHotTopicOutput> {

    private LinearLayout hotWordsLayout; // 搜索词
    private RelativeLayout historyLayout; // 搜索历史
    private TagFlowLayout historyFlowLayout; // 搜索历史列表
    private TextView historyDeleteView; // 删除搜索历史
    private TextView historyMoreView; // 更多
    private RelativeLayout rootLayout; // 整个搜索推荐页的布局
    private View recommendLine;
    private RelativeLayout hotTopicLayout;
    private RecyclerView hotTopicList;
    private List<OnlineSearchHotTopic> hotTopics;
    private OnlineSearchMultiTypeAdapter hotTopicAdapter;
    private HistoryLayoutListener historyListener;

    private int videoType; // 视频类型
    private String requestId; // 请求id
    /**
     * Nothing in this class sets it back to true, so the history exposure is sent at most once per
     * fragment instance, even when history is reloaded.
     */
    private boolean reportPending = true;

    private OnlineSearchHotTopicInput hotTopicInput;
    /**
     * Built in initData; its results come back through onSuccess4 and onError, which this fragment
     * implements as the view callback.
     */
    private ModelContract.LoadCallback<OnlineSearchHotTopicInput> hotTopicPresenter;

    // 以下为搜索推荐词部分
    private ArrayList<OnlineSearchWordBean> hotWordGroups; //传过来的热词，如果为空还是自己调接口拿
    private HotTabsScrollView tabsScrollView;
    private HotWordsViewPager viewPager;
    /**
     * Set 100 ms after the view is built, from whether the tab strip can scroll right; while it is
     * false, page changes leave the more icon hidden.
     */
    private boolean canScrollRight = true;
    private ImageView tabsMoreIcon;
    /**
     * Static, so HotWordsFragment2 pages can reach the host without holding a reference to this
     * fragment; every instance shares it.
     */
    public static SearchCallback listener;

    public static LongVideoRecommendFragment newInstance(int videoType, ArrayList<OnlineSearchWordBean> onlineSearchWordBeans, String requestId) {
        LongVideoRecommendFragment fragment = new LongVideoRecommendFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(OnlineVideoConstants.KEY_VIDEO_TYPE, videoType);
        bundle.putString(OnlineVideoConstants.KEY_REQUEST_ID, requestId);
        bundle.putParcelableArrayList(OnlineVideoConstants.KEY_HOT_WORD_GROUPS, onlineSearchWordBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseIntentData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            videoType = bundle.getInt(OnlineVideoConstants.KEY_VIDEO_TYPE);
            requestId = bundle.getString(OnlineVideoConstants.KEY_REQUEST_ID);
        }
        // Can be null or empty, in which case initData asks SearchHotWordsHolder for the groups.
        hotWordGroups = bundle.getParcelableArrayList(OnlineVideoConstants.KEY_HOT_WORD_GROUPS);
        if (TextUtils.isEmpty(requestId)) {
            // The same fallback as the association page: a random UUID's hash as a decimal string.
            requestId = String.valueOf(UUID.randomUUID().hashCode());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.long_video_search_recommend_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Container Activity must implement this interface
        if (context instanceof SearchCallback) {
            listener = (SearchCallback) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared only if it still points at this fragment's own activity, so a listener set by
        // another instance is not wiped.
        if (listener == getActivity()) {
            listener = null;
        }
        super.onDetach();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        rootLayout = (RelativeLayout) findView(R.id.online_search_recommend_root);

        // 搜索推荐词部分
        hotWordsLayout = (LinearLayout) findView(R.id.online_search_hot_words);
        tabsScrollView = (HotTabsScrollView) findView(R.id.online_search_tabs_scroll_view);
        tabsScrollView.setBackgroundResource(R.drawable.shape_bg_transparent);
        viewPager = (HotWordsViewPager) findView(R.id.online_search_view_pager);
        tabsMoreIcon = (ImageView) findView(R.id.tabs_scroll_more);
        // 搜索历史部分
        historyLayout = (RelativeLayout) findView(R.id.online_search_history);
        historyFlowLayout = (TagFlowLayout) findView(R.id.online_search_history_rv);
        historyDeleteView = (TextView) findView(R.id.online_search_history_delete);
        historyMoreView = (TextView) findView(R.id.online_search_history_more);
        recommendLine = findView(R.id.online_search_recommend_line);

        historyDeleteView.setOnClickListener(this);
        historyMoreView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        historyListener = new HistoryLayoutListener();
        // Runs on every layout pass of the history list; it is removed in onDestroyView.
        historyFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(historyListener);

        // Runs with the groups from the arguments; if there are none, onFinish hides the word
        // section until initData's observer calls initTabs again.
        initTabs();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (canScrollRight) {
                    // With 4 groups, selecting position 3 hides the more icon and positions 0 to 2
                    // show it.
                    if (position == hotWordGroups.size() - 1) {
                        tabsMoreIcon.setVisibility(View.GONE);
                    } else {
                        tabsMoreIcon.setVisibility(View.VISIBLE);
                    }
                }
                viewPager.requestLayout();

                // 上报曝光热词：策略是滑动一页曝光一页
                reportHotWords(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Checked after a 100 ms delay instead of at once; the result sets the first state of the
        // icon and whether onPageSelected may change it.
        tabsScrollView.postDelayed(() -> {
            canScrollRight = tabsScrollView.canScrollHorizontally(1);
            tabsMoreIcon.setVisibility(canScrollRight ? View.VISIBLE : View.GONE);
        }, 100);

        hotTopicLayout = (RelativeLayout) findView(R.id.online_search_hot_topic);
        hotTopicList = (RecyclerView) findView(R.id.hot_topics_recycler_view);
        hotTopicList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ImageLoadListener loadListener = new ImageLoadListener(this);
        hotTopicAdapter = new OnlineSearchMultiTypeAdapter(getActivity(), loadListener, 3);
        hotTopicList.setAdapter(hotTopicAdapter);
    }

    @Override
    public void onSuccess4(OnlineSearchHotTopicOutput onlineSearchHotTopicOutput, int loadType) {
        // The whole topic list is replaced; a non-empty list shows both the section and the
        // divider line, an empty list hides both.
        hotTopics = onlineSearchHotTopicOutput.hotTopicList;
        if (hotTopics.size() > 0) {
            hotTopicLayout.setVisibility(View.VISIBLE);
            recommendLine.setVisibility(View.VISIBLE);
        } else {
            hotTopicLayout.setVisibility(View.GONE);
            recommendLine.setVisibility(View.GONE);
        }
        hotTopicAdapter.setItems(hotTopics);
        hotTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int loadType, NetException exception) {
        // Only the divider is hidden on failure; the hot topic section keeps whatever visibility
        // it had.
        recommendLine.setVisibility(View.GONE);
    }

    private void initTabs() {
        // 初始化tabs
        ArrayList<String> tabsTitle = new ArrayList<>();
        // Titles follow the group order, so page i and title i come from the same group.
        if (hotWordGroups != null && hotWordGroups.size() > 0) {
            for (OnlineSearchWordBean onlineSearchWordBean : hotWordGroups) {
                tabsTitle.add(onlineSearchWordBean.title);
            }
        }
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabsTitle.size(); i++) {
            OnlineSearchWordBean onlineSearchWordBean = hotWordGroups.get(i);
            if (onlineSearchWordBean != null) {
                // 因为长视频需要用到 classPageId 和 hotWordsPos 所以需要把 type 传给下面的Fragment
                fragmentList.add(HotWordsFragment2.newInstance(requestId, onlineSearchWordBean.type, onlineSearchWordBean.words));
            }
        }
        // Uses the child fragment manager, so the word pages belong to this fragment and not to
        // the activity.
        FragmentTitlePagerAdapter tabsPagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragmentList, tabsTitle);

        viewPager.setAdapter(tabsPagerAdapter);
        // The strip is linked to the pager before buildTabs, so the tabs are built from the
        // pager's adapter.
        tabsScrollView.setViewPager(viewPager);
        tabsScrollView.buildTabs();

        // The first tab's exposure is reported here; later tabs are reported from onPageSelected.
        onFinish();
    }

    @Override
    protected void initData() {
        super.initData();
        // The observer calls initTabs on each value it receives, which builds a new pager adapter
        // and reports tab 0 again.
        if (hotWordGroups == null || hotWordGroups.size() == 0) {
            com.vivo.video.online.viewmodel.SearchHotWordsHolder.getHotWords().observe(this, onlineSearchWordBeans -> {
                hotWordGroups = onlineSearchWordBeans;
                initTabs();
            });
        }

        hotTopicPresenter = new BaseModel<>(this, HotTopicRepository.getInstance());
        hotTopicInput = new OnlineSearchHotTopicInput();
        // The same value 3 is used as the view type count passed to the hot topic adapter in
        // initContentView.
        hotTopicInput.videoType = 3;
        hotTopicPresenter.refreshData(hotTopicInput, 1);
    }

    @Override
    public void onFragmentResume() {
        // Reloads history on every resume, so searches made on other pages show up when the user
        // returns.
        loadHistory();
    }

    private void onFinish() {
        if (hotWordGroups != null && hotWordGroups.size() > 0) {
            hotWordsLayout.setVisibility(View.VISIBLE);
            reportHotWords(0);
        } else {
            hotWordsLayout.setVisibility(View.GONE);
        }
    }

    private void reportHotWords(int position) {
        if (hotWordGroups == null || hotWordGroups.size() == 0) {
            return;
        }
        OnlineSearchReportBean onlineSearchReportBean = new OnlineSearchReportBean();
        // The count includes null and empty entries, while the list string below leaves them out.
        onlineSearchReportBean.hotWordNum = hotWordGroups.get(position).words.size();
        onlineSearchReportBean.classPageId = hotWordGroups.get(position).type;

        onlineSearchReportBean.requestId = requestId;
        OnlineSearchWordBean onlineSearchWordBean = hotWordGroups.get(position);
        StringBuilder wordsList = new StringBuilder();
        int wordsNum = onlineSearchWordBean.words.size();
        // Produces "0@@x%%1@@y" for words x and y; skipped entries still use up their index, so
        // each number is the word's real position in the group.
        for (int i = 0; i < wordsNum; i++) {
            OnlineSearchRecommendWordBean recommendWordBean = onlineSearchWordBean.words.get(i);
            if (null != recommendWordBean) {
                String word = recommendWordBean.showText;
                if (!TextUtils.isEmpty(word)) {
                    if (i == wordsNum - 1) {
                        wordsList.append(i + "@@" + word);
                    } else {
                        wordsList.append(i + "@@" + word + "%%");
                    }
                }
            }
        }
        onlineSearchReportBean.hotWordList = wordsList.toString(); //顺次曝光的所有的热词
        SearchReporter.reportHotWordsExpose(onlineSearchReportBean, videoType);
    }

    private void loadHistory() {
        // History reads and the delete in onConfirm both run on the serial executor, so a delete
        // always runs after reads submitted before it.
        ThreadPools.getSerialExecutor().execute(() -> {
            // 获取荐搜索关键词历史
            final List<OnlineSearchHistoryBean> histories = SearchHistoryManager.getInstance().getHistoryByType(1);
            ThreadPools.getMainThreadExecutor().execute(() -> {
                showHistory(histories);
            });
        });
    }

    private void showHistory(final List<OnlineSearchHistoryBean> inputHistoryList) {

        // With no history the method returns without hiding the layout, so it keeps whatever
        // visibility it already had.
        if (inputHistoryList.size() == 0) {
            //当历史记录为0，不显示历史记录布局
            return;
        }
        List<OnlineSearchHistoryBean> historyList = new ArrayList<>();
        // Copied into a list owned by this method, so click positions index the same entries the
        // adapter shows.
        historyList.addAll(inputHistoryList);

        if (historyList.size() != 0) {
            if (historyLayout.getVisibility() != View.VISIBLE) {
                historyLayout.setVisibility(View.VISIBLE);
            }
            historyDeleteView.setVisibility(View.VISIBLE);

            historyFlowLayout.setAdapter(new TagAdapter<OnlineSearchHistoryBean>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, OnlineSearchHistoryBean term) {
                    // Inflated with the application context from GlobalContext and not the
                    // activity's.
                    TextView tv = (TextView) LayoutInflater.from(GlobalContext.getContext()).inflate(
                            R.layout.online_search_history_text, historyFlowLayout, false);
                    tv.setText(term.getHistory());
                    return tv;
                }
            });

            historyFlowLayout.setOnTagClickListener((View view, int position, FlowLayout parent) -> {
                if (null != listener) {
                    // The history item is sent to the host before the click report is built.
                    listener.onHistoryItemClick(historyList.get(position));
                }

                OnlineSearchReportBean onlineSearchReportBean = new OnlineSearchReportBean();
                onlineSearchReportBean.historySearchWord = historyList.get(position).getHistory();

                onlineSearchReportBean.requestId = requestId;
                SearchReporter.reportHistoryClick(onlineSearchReportBean,
                        videoType);
                return true;
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.online_search_history_more) {
            historyFlowLayout.setExpanded(true, historyMoreView);
        } else if (view.getId() == R.id.online_search_history_delete) {
            // 清除搜索历史
            if (getActivity() == null) {
                return;
            }
            SearchHistoryClearDialog dialog = new SearchHistoryClearDialog();
            // State-loss-tolerant showing lets the dialog open even if the activity's state has
            // already been saved.
            dialog.showAllowingStateLoss(getActivity().getSupportFragmentManager(), "OnlineSearchRecommendFragment");
            dialog.setButtonListener(new PinkStyleDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    if (dialog.isShowingDialog()) {
                        dialog.dismissAllowingStateLoss();
                    }
                    // The section is hidden at once, while the delete itself runs later on the
                    // serial executor.
                    historyLayout.setVisibility(View.GONE);
                    ThreadPools.getSerialExecutor().execute(() -> {
                        SearchHistoryManager.getInstance().deleteHistoryByType(1);
                    });
                    SearchReporter.reportHistoryClear(videoType);
                }

                @Override
                public void onCancel() {
                    if (dialog.isShowingDialog()) {
                        dialog.dismissAllowingStateLoss();
                    }
                }
            });
        } else if (view.getId() == R.id.online_search_recommend_root) {
            KeyboardUtil.hideSoftInput(rootLayout);
        }
    }

    /**
     * Runs on every layout pass of the history list, so the more button follows the current line
     * count.
     */
    private class HistoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // 当numLineSize > 2时，且最后一项可见单行高度小于全部单行高度，显示“更多”
            if (historyFlowLayout.getLineNum() > 2 && !historyFlowLayout.getShouldUseMax()) {
                //更多
                historyMoreView.setVisibility(View.VISIBLE);
            } else {
                //更多
                historyMoreView.setVisibility(View.GONE);
            }

            // The first pass with at least one tag sends the exposure, recording the count and
            // whether the list is folded at that moment.
            if (historyFlowLayout.getCount() > 0 && reportPending) {
                //触发上报：曝光时上报
                OnlineSearchReportBean onlineSearchReportBean = new OnlineSearchReportBean();
                onlineSearchReportBean.historySearchNordNum = historyFlowLayout.getCount(); // 具体根据history数量而定
                onlineSearchReportBean.isFold = historyMoreView.getVisibility() == View.VISIBLE;
                onlineSearchReportBean.requestId = requestId;
                SearchReporter.reportHistoryExpose(onlineSearchReportBean, videoType);

                reportPending = false;
            }
        }
    }

    @Override
    public boolean isAlive() {
        return !isDetached() && isAdded() && !isRemoving();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // History is reloaded on a configuration change only in multi-window mode, and only while
        // the history section is visible.
        if (ScreenUtils.isInMultiWindow(getActivity())) {
            if (historyLayout.getVisibility() == View.VISIBLE) {
                loadHistory();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in initContentView, so it does not keep firing against a
        // history view that is gone.
        historyFlowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(historyListener);
    }

    @Override
    public void setLoading(boolean b, int i) {

    }
}

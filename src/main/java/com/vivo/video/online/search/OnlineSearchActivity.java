/*
 * Hosts the search screen: a search bar on top and a fragment container below that switches
 * between recommended words, live suggestions and tabbed results. parseIntent sets the search type
 * and hint from extras or, for a Uri launch, from its page parameter or the current home tab.
 * Typing drives the TextWatcher, which shows suggestions or the recommend page. Submitting, or
 * choosing a history or hot word, goes through performSearchFromHistory or
 * performSearchFromRecommend. They fill the box, open a result tab or a link by jump type, and
 * record the word in the history database in a background task. suggestEnabled is the shared flag
 * that stops such a fill from reopening suggestions.
 */
package com.vivo.video.online.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.baselibrary.utils.IqooUtil;
import com.vivo.video.baselibrary.utils.KeyboardUtil;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.net.output.OnlineSearchRecommendWordBean;
import com.vivo.video.online.search.base.OnlineSearchSupportActivity;
import com.vivo.video.online.search.handler.SearchCallback;
import com.vivo.video.online.search.db.SearchHistoryManager;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.search.model.OnlineSearchHistoryBean;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.online.viewmodel.SearchBarWidthEvent;
import com.vivo.video.tabmanager.HomeTabManager;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索Activity,用来存放搜索内容
 */
@ReportClassDescription(classType = ClassType.ACTIVITY, description = "搜索Activity,用来存放搜索内容")
public class OnlineSearchActivity extends OnlineSearchSupportActivity implements View.OnClickListener, SearchCallback, HomeTabManager.HomeTabCallback {
    //返回
    private ImageView backButton;
    //搜索条
    private View searchBarView;
    //搜索框
    private EditText searchEdit;
    // 取消或者搜索选项
    private TextView searchButton;
    private ImageView deleteButton;
    //搜索类型
    private int searchType;
    //热搜词
    private ArrayList<OnlineSearchRecommendWordBean> recommendWords;
    //推荐词
    private String defaultWords;
    //针对智能搜索,联想词
    private boolean suggestEnabled = true;
    private int categoryId;
    /**
     * True while the box holds only whitespace. It blocks the search that getSearchWords would
     * otherwise run with the hint text.
     */
    private boolean isBlankInput = false;
    private RelativeLayout searchBar;
    /**
     * Measured width of the bar frame, taken in startSearchBarAnimation and posted in
     * SearchBarWidthEvent on exit. It stays 0 if the animation never measured it.
     */
    private int searchBarWidth;
    /**
     * Time of the last accepted search-button click, used by the one-second debounce in onClick.
     */
    private long lastClickTime = 0;
    /**
     * Held around the find-then-save sequence in saveHistoryToDb so that lookup and write run as
     * one step for this activity.
     */
    private final Object dbLock = new Object();
    /**
     * Makes onResume install the layout listener only once, so later resumes do not replay the
     * entry animation.
     */
    private boolean layoutListenerAdded = false;
    // Uri中传入的搜索词
    private String searchResult;
    // 是否通过Uri进入
    private boolean fromUri = false;
    /**
     * Page parameter from the Uri; -1 when it is absent.
     */
    private int pageParam = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.online_search_activity;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    /**
     * A null intent means the launch intent. Extras take priority: the Uri is read only when there
     * are none, and only that branch sets fromUri.
     */
    private void parseIntent(Intent intent) {
        if (null == intent) {
            intent = getIntent();
        }
        Bundle bundle = intent.getExtras();
        Uri uri = intent.getData();
        if (null != bundle) {
            searchType = bundle.getInt(OnlineVideoConstants.c, 1);
            defaultWords = bundle.getString(OnlineVideoConstants.e);
            categoryId = bundle.getInt(OnlineVideoConstants.h);
            recommendWords = bundle.getParcelableArrayList(OnlineVideoConstants.f);
        } else if (null != uri) {
            searchResult = UriUtils.getStringParam(uri, "search_result", "");
            // 获取Uri中的page参数
            pageParam = UriUtils.getIntParam(uri, "page", -1);
            // 表示是通过Uri进来的
            fromUri = true;
            // Page 0 selects type 1 and page 1 selects type 2. Any other value, including the -1
            // default for a missing page, follows the home tab currently selected: the
            // "TAB_BOTTOM_SMALL" tab gives 2, any other tab gives 1.
            if (pageParam == 0) {
                // page为0，搜索类型为1
                searchType = 1;
            } else if (pageParam == 1) {
                // page为1，对应搜索的是短视频
                searchType = 2;
            } else {
                HomeTabManager homeTabManager = new HomeTabManager(this);
                int curIndex = homeTabManager.getCurrentTabIndex();
                if (curIndex == homeTabManager.getTabIndex("TAB_BOTTOM_SMALL")) {
                    // 当前在短视频页面
                    searchType = 2;
                } else {
                    searchType = 1;
                }
            }
        }
        // Runs the Uri's query right away. performSearchFromHistory returns early while searchEdit
        // is still null, and initContentView repeats this call once the views are bound.
        if (fromUri && !TextUtils.isEmpty(searchResult)) {
            saveSearchWord(searchResult);
        }
    }

    @Override
    protected void parseIntentData() {
        parseIntent(null);
    }

    /**
     * Moves the icon and edit box by the difference of the two margin dimensions while the bar
     * frame scales horizontally back to its natural width, all over 350 ms.
     */
    private void startSearchBarAnimation() {
        if (searchBar == null) {
            return;
        }
        int leftMarginAfter = ResourceUtils.getDimensionOffset(R.dimen.online_search_search_bar_left_margin_after);
        int leftMarginBefore = ResourceUtils.getDimensionOffset(R.dimen.online_search_search_bar_left_margin_before);
        // Example: margins of 52 px before and 12 px after give moveDis -40, so the icon and the
        // edit box animate to translationX -40.
        int moveDis = leftMarginAfter - leftMarginBefore;
        View searchImage = findViewById(R.id.online_search_bar_im);
        ObjectAnimator imageObjectAnimator = ObjectAnimator.ofFloat(searchImage, "translationX", moveDis * 1.0f);

        View editView = findViewById(R.id.online_search_bar_edit);
        ObjectAnimator editObjectAnimator = ObjectAnimator.ofFloat(editView, "translationX", moveDis * 1.0f);

        View frameLayout = findViewById(R.id.online_search_bar_view);
        searchBarWidth = frameLayout.getMeasuredWidth();
        // A width of 0 means the frame has not been measured yet. Returning here avoids dividing
        // by zero in the scale below.
        if (searchBarWidth == 0) {
            return;
        }
        // The starting scale is the bar width plus twice the move distance, divided by the bar
        // width. With width 600 and moveDis -40, fullWidth is 520 and scaleX animates from about
        // 0.867 to 1.
        int fullWidth = searchBarWidth + moveDis * 2;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(frameLayout, "scaleX",
                fullWidth * 1.0f / searchBarWidth, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(editObjectAnimator).with(imageObjectAnimator);
        animatorSet.setDuration(350);
        animatorSet.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before searchBar is checked, so the listener is tried at most once per
        // activity instance. The listener removes itself on the first layout pass, when the frame
        // has a measured width for startSearchBarAnimation.
        if (!layoutListenerAdded) {
            layoutListenerAdded = true;
            if (searchBar != null) {
                searchBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        searchBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        startSearchBarAnimation();
                    }
                });
            }
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // LOLLIPOP is 21 and M is 23, so the status bar colour is changed only on API 22.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarColorOnly(this, StatusBarUtils.translucentScrimColor);
        }
        backButton = (ImageView) findViewById(R.id.online_search_bar_back);
        searchEdit = (EditText) findViewById(R.id.online_search_bar_edit);
        searchBar = (RelativeLayout) findViewById(R.id.online_search_bar);
        KeyboardUtil.showSoftInput(searchEdit);
        searchButton = (TextView) findViewById(R.id.online_search_bar_search);
        deleteButton = (ImageView) findViewById(R.id.online_search_bar_edit_delete);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // defaultWords is only hint text here; getSearchWords falls back to it when the box is
        // empty.
        searchEdit.setHint(defaultWords);
        searchBarView = findViewById(R.id.online_search_bar_view);
        if (IqooUtil.isIqoo()) {
            searchBarView.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.iqoo_online_search_bar_background));
        }
        // A recommend fragment that already exists, for example one restored after recreation, is
        // kept instead of being loaded a second time.
        OnlineSearchRecommendFragment fragment = findFragment(OnlineSearchRecommendFragment.class);
        if (null == fragment) {
            OnlineSearchRecommendFragment onlineSearchRecommendFragment =
                    OnlineSearchRecommendFragment.newInstance(searchType, recommendWords, categoryId);
            loadRootFragment(R.id.online_search_container, onlineSearchRecommendFragment);
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // There are three cases. Trimmed text opens or updates the suggestions page. A
                // fully empty box goes back to the recommend page. Whitespace only keeps the
                // current page but marks the input as blank.
                if (searchEdit.getText().toString().trim().length() != 0) {
                    isBlankInput = false;
                    deleteButton.setVisibility(View.VISIBLE);
                    // suggestEnabled is false only for the single change made by
                    // performSearchFromHistory or performSearchFromRecommend, so filling the box
                    // from a chosen word skips suggestions. It is set back to true right after.
                    if (suggestEnabled) {
                        SearchAssociateFragment fragment = findFragment(SearchAssociateFragment.class);
                        if (null == fragment) {
                            fragment = SearchAssociateFragment.newInstance(searchType, getSearchWords());
                        } else {
                            // An existing suggestions fragment gets the new type and words instead
                            // of a new instance being made for each keystroke.
                            fragment.updateArguments(searchType, getSearchWords());
                        }
                        startFragment(fragment, ISupportFragment.SINGLETASK);
                    }
                    suggestEnabled = true;
                } else {
                    if (s.length() == 0) {
                        isBlankInput = false;
                        deleteButton.setVisibility(View.GONE);
                        startFragment(OnlineSearchRecommendFragment.newInstance(searchType, recommendWords,
                                categoryId), ISupportFragment.SINGLETASK);
                    } else {
                        isBlankInput = true;
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same check and report as the search button in onClick, but without the
                // one-second debounce. The report is sent even when the toast was shown and no
                // search ran.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String actionString = getSearchWords();
                    if (actionString == null || isBlankInput) {
                        ToastUtils.showText("请输入搜索内容");
                    } else {
                        saveSearchWord(getSearchWords());
                    }
                    OnlineSearchReportBean bean = new OnlineSearchReportBean();
                    bean.searchWord = actionString;
                    // For type 1, searchMode 2 marks a query equal to the hint. That happens when
                    // the box was empty and getSearchWords fell back to defaultWords, or when the
                    // typed text matches it.
                    if (searchType == 1) {
                        if (actionString != null) {
                            //输入精确监控,推荐词为2,其他输入都为1
                            if (actionString.equals(defaultWords)) {
                                bean.searchMode = 2;
                            } else {
                                bean.searchMode = 1;
                            }
                        } else {
                            bean.searchMode = 1;
                        }
                    } else {
                        //针对短视频，只需要上报输入精确
                        bean.searchMode = 1;
                    }
                    SearchReporter.reportSearch(bean, searchType);
                    // Returning true consumes the IME search action; any other action is passed
                    // on.
                    return true;
                }
                return false;
            }
        });
        // Entry is reported with the type that parseIntent resolved.
        SearchReporter.reportEnter(searchType);
        if (fromUri && !TextUtils.isEmpty(searchResult)) {
            saveSearchWord(searchResult);
        }
    }

    @Override
    public void onClick(View v) {
        // Back follows the same steps as d(). A Uri launch closes the activity, and a results page
        // returns to the recommend page with the box cleared. Otherwise super.d() runs; when at
        // most one back-stack entry then remains, the transition animation is suppressed and the
        // exit is reported.
        if (v.getId() == R.id.online_search_bar_back) {
            // 通过Uri进来，直接关闭页面
            if (fromUri) {
                finish();
            } else {
                ISupportFragment topFragment = getTopFragment();
                if (null != topFragment && topFragment instanceof SearchTabFragment) {
                    popTo(OnlineSearchRecommendFragment.class, false);
                    // Clearing the text also fires the TextWatcher's empty-box branch, which
                    // starts the recommend fragment again.
                    searchEdit.setText("");
                } else {
                    super.d();
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                        overridePendingTransition(0, 0);
                        if (searchType == 1) {
                            // Only type 1 posts the measured bar width, which is 0 if the entry
                            // animation never measured it.
                            EventBus.getDefault().post(new SearchBarWidthEvent(searchBarWidth));
                        }
                        SearchReporter.reportExit(searchType);
                    }
                }
            }
        } else if (v.getId() == R.id.online_search_bar_search) {
            long tempTime = System.currentTimeMillis();
            // Clicks less than 1000 ms after the last accepted one are dropped, and they do not
            // update lastClickTime. With an accepted click at 5000 ms, a click at 5600 is ignored
            // and one at 6100 is accepted.
            if (tempTime - lastClickTime < 1000) {
                return;
            }
            lastClickTime = tempTime;
            String actionString = getSearchWords();
            // A whitespace-only box is rejected even though getSearchWords would return the hint
            // for it.
            if (actionString == null || isBlankInput) {
                ToastUtils.showText("请输入搜索内容");
            } else {
                saveSearchWord(actionString);
            }
            OnlineSearchReportBean bean = new OnlineSearchReportBean();
            bean.searchWord = actionString;
            if (searchType == 1) {
                if (actionString != null) {
                    //输入精确监控,推荐词为2,其他输入都为1
                    if (actionString.equals(defaultWords)) {
                        bean.searchMode = 2;
                    } else {
                        bean.searchMode = 1;
                    }
                } else {
                    bean.searchMode = 1;
                }
            } else {
                //针对短视频，只需要上报输入精确
                bean.searchMode = 1;
            }
            SearchReporter.reportSearch(bean, searchType);
        }
        // The ids differ from the two branches above, so at most one action runs per click. The
        // cleared text sends the page back to recommendations through the TextWatcher.
        if (v.getId() == R.id.online_search_bar_edit_delete) {
            searchEdit.setText("");
            SearchReporter.reportClear(searchType);
        }
    }

    /**
     * Returns null when the trimmed box is empty and the hint is not usable, meaning it is null,
     * empty or the fixed placeholder sentence. Otherwise it returns the trimmed input or the hint.
     * Input over 50 characters is cut to its first 49, so a 60-character query becomes 49
     * characters.
     */
    private String getSearchWords() {
        String actionString = searchEdit.getText().toString().trim();
        if (actionString.length() == 0) {
            if (defaultWords == null || defaultWords.length() == 0 || defaultWords.equals("没有喜欢的视频，搜索一下吧")) {
                return null;
            } else {
                actionString = defaultWords;
            }
        } else if (actionString.length() > 50) {
            actionString = actionString.substring(0, 49);
        }
        return actionString;
    }

    /**
     * 根据搜索词执行搜索并保存搜索历史
     */
    private void saveSearchWord(String searchWords) {
        // The bean carries only the word and sets no jump type or links, so
        // performSearchFromHistory chooses the target for it and then stores it as history.
        OnlineSearchHistoryBean onlineSearchHistoryBean = new OnlineSearchHistoryBean();
        onlineSearchHistoryBean.history = searchWords;
        performSearchFromHistory(onlineSearchHistoryBean);
    }

    /**
     * 存放搜索历史记录到  database
     */
    private void saveHistoryToDb(OnlineSearchHistoryBean bean) {
        // Type and time are stamped on the calling thread before the task is submitted.
        bean.type = searchType;
        bean.time = System.currentTimeMillis();
        // Lookup and write happen together inside the submitted task, under dbLock.
        ThreadPools.getSerialExecutor().execute(() -> {
            synchronized (dbLock) {
                OnlineSearchHistoryBean selectBean =
                        SearchHistoryManager.getInstance().findHistory(searchType, bean.history);
                // A new word first triggers trimHistory with limit 10 for this type and is then
                // saved. A word already stored for this type keeps its row, which gets the current
                // time and the new bean's links and jump type.
                if (null == selectBean) {
                    SearchHistoryManager.getInstance().trimHistory(searchType, 10);
                    SearchHistoryManager.getInstance().saveHistory(bean);
                } else {
                    selectBean.setTime(System.currentTimeMillis());
                    selectBean.setDeepLinkUrl(bean.deepLinkUrl);
                    selectBean.setH5Url(bean.h5Url);
                    selectBean.setJumpType(bean.jumpType);
                    SearchHistoryManager.getInstance().saveHistory(selectBean);
                }
            }
        });
    }

    /**
     * 点击历史搜索词回调函数
     *
     * @param word 搜索关键词
     */
    @Override
    public void onHistoryWordClick(String word) {
        saveSearchWord(word);
    }

    /**
     * 点击历史搜索历史、搜索词回调函数
     *
     * @param bean 搜索历史记录
     */
    @Override
    public void onHistoryItemClick(OnlineSearchHistoryBean bean) {
        performSearchFromHistory(bean);
    }

    /**
     * 热搜词点击回调
     */
    @Override
    public void onRecommendWordClick(OnlineSearchRecommendWordBean bean) {
        performSearchFromRecommend(bean);
    }

    /**
     * Shared path for history items, history words, Uri queries and typed searches. A null bean, a
     * null word or an unbound edit box ends it with no effect.
     */
    private void performSearchFromHistory(OnlineSearchHistoryBean historyBean) {
        if (null == historyBean) {
            return;
        }
        String searchWords = historyBean.history;
        int jumpType = historyBean.jumpType;
        if (null == searchWords) {
            return;
        }
        if (null == searchEdit) {
            return;
        }
        // Cleared before setText so that the TextWatcher does not open the suggestions page for
        // this fill.
        suggestEnabled = false;
        if (searchWords.length() > 50) {
            searchWords = searchWords.substring(0, 49);
        }
        // The keyboard is hidden and the cursor is placed after the filled text.
        KeyboardUtil.hideSoftInput(searchEdit);
        searchEdit.setText(searchWords);
        Editable etext = searchEdit.getText();
        searchEdit.setSelection(etext.length());
        // jumpType picks the target: 1, 4 and 5 open SearchTabFragment with video type 1, 3 and 2.
        // Jump types 2 and 3 open h5Url and deepLinkUrl through AdDeepLinkHelper with modes 1 and
        // 2. Any other value follows searchType: 1 gives result type 1 and any other type gives 2.
        switch (jumpType) {
            case 1:
                startFragment(SearchTabFragment.newInstance(1, searchWords), ISupportFragment.SINGLETASK);
                break;
            case 2:
                AdDeepLinkHelper.openLink(this, historyBean.h5Url, 1, searchWords);
                break;
            case 3:
                AdDeepLinkHelper.openLink(this, historyBean.deepLinkUrl, 2, searchWords);
                break;
            case 4:
                startFragment(SearchTabFragment.newInstance(3, searchWords), ISupportFragment.SINGLETASK);
                break;
            case 5:
                startFragment(SearchTabFragment.newInstance(2, searchWords), ISupportFragment.SINGLETASK);
                break;
            default:
                if (searchType == 1) {
                    startFragment(SearchTabFragment.newInstance(1, searchWords), ISupportFragment.SINGLETASK);
                } else {
                    startFragment(SearchTabFragment.newInstance(2, searchWords), ISupportFragment.SINGLETASK);
                }
        }
        // The history row is saved for every jump type, link jumps included, using the bean as it
        // was passed in.
        saveHistoryToDb(historyBean);
    }

    /**
     * Same flow as performSearchFromHistory, but for a hot word. The history bean saved at the end
     * is built here from the truncated text and the word's jump type and links, so a later tap on
     * that history entry repeats the same jump.
     */
    private void performSearchFromRecommend(OnlineSearchRecommendWordBean bean) {
        if (null == bean) {
            return;
        }
        String searchWords = bean.showText;
        if (null == searchWords) {
            return;
        }
        if (null == searchEdit) {
            return;
        }
        suggestEnabled = false;
        if (searchWords.length() > 50) {
            searchWords = searchWords.substring(0, 49);
        }
        KeyboardUtil.hideSoftInput(searchEdit);
        searchEdit.setText(searchWords);
        Editable etext = searchEdit.getText();
        searchEdit.setSelection(etext.length());
        int jumpType = bean.jumpType;
        switch (jumpType) {
            case 1:
                startFragment(SearchTabFragment.newInstance(1, searchWords), ISupportFragment.SINGLETASK);
                break;
            case 2:
                AdDeepLinkHelper.openLink(this, bean.h5Url, 1, searchWords);
                break;
            case 3:
                AdDeepLinkHelper.openLink(this, bean.deepLinkUrl, 2, searchWords);
                break;
            case 4:
                startFragment(SearchTabFragment.newInstance(3, searchWords), ISupportFragment.SINGLETASK);
                break;
            case 5:
                startFragment(SearchTabFragment.newInstance(2, searchWords), ISupportFragment.SINGLETASK);
                break;
            default:
                if (searchType == 1) {
                    startFragment(SearchTabFragment.newInstance(1, searchWords), ISupportFragment.SINGLETASK);
                } else {
                    startFragment(SearchTabFragment.newInstance(2, searchWords), ISupportFragment.SINGLETASK);
                }
        }
        OnlineSearchHistoryBean historyBean = new OnlineSearchHistoryBean();
        historyBean.history = searchWords;
        historyBean.jumpType = bean.jumpType;
        historyBean.deepLinkUrl = bean.deepLinkUrl;
        historyBean.h5Url = bean.h5Url;
        saveHistoryToDb(historyBean);
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    /**
     * Same steps as the back-button branch in onClick, so a back press and the on-screen back
     * button leave the screen the same way.
     */
    @Override
    public void d() {
        // 如果是通过Uri进来的，直接关闭搜索页面
        if (fromUri) {
            finish();
        } else {
            ISupportFragment topFragment = getTopFragment();
            if (null != topFragment && topFragment instanceof SearchTabFragment) {
                popTo(OnlineSearchRecommendFragment.class, false);
                searchEdit.setText("");
            } else {
                super.d();
                // The back-stack count is read after super.d() has run.
                if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                    overridePendingTransition(0, 0);
                    if (searchType == 1) {
                        EventBus.getDefault().post(new SearchBarWidthEvent(searchBarWidth));
                    }
                    SearchReporter.reportExit(searchType);
                }
            }
        }
    }
}

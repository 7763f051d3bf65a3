/*
 * Long-video search screen in which the edit box decides the top fragment: the recommend page when
 * the box is empty, associate suggestions while the user types, and a result tab after a search.
 * Searches start from the search button, the keyboard search action, history and recommend
 * callbacks, or a deep-link query parameter, and end in performSearch or performHistorySearch.
 * Both write the word back into the box, show results and persist history on a serial background
 * executor. The searchOnTextChange flag ties performSearch to the text watcher so that text it
 * sets does not reopen suggestions. initContentView relies on initialWord, searchWords and
 * requestId having been set in parseIntentData.
 */
package com.vivo.video.online.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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

import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.IqooUtil;
import com.vivo.video.baselibrary.utils.KeyboardUtil;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.online.IntValueHolder;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.net.output.OnlineSearchRecommendWordBean;
import com.vivo.video.online.net.output.OnlineSearchWordBean;
import com.vivo.video.online.search.base.OnlineSearchSupportActivity;
import com.vivo.video.online.search.handler.SearchCallback;
import com.vivo.video.online.search.handler.SearchRecommendHelper;
import com.vivo.video.online.search.db.SearchHistoryManager;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.search.model.OnlineSearchHistoryBean;
import com.vivo.video.online.util.SearchWordCache;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

@ReportClassDescription(description = "长视频搜索Activity", classType = ClassType.ACTIVITY)
public class LongVideoSearchActivity extends OnlineSearchSupportActivity implements View.OnClickListener, SearchCallback {

    /**
     * Resolved once at class load; it is both the fallback hint and a sentinel that getSearchWord
     * treats as "no default word".
     */
    private static final String noWordsHint = ResourceUtils.getString(R.string.long_video_search_words_none);

    /**
     * Shown as the edit box hint and searched when the box is empty; null if the intent has extras
     * but lacks this key.
     */
    private String initialWord; // 默认搜索词
    private ArrayList<OnlineSearchWordBean> searchWords;
    /**
     * Passed to every fragment and report from this screen so their events can be grouped under
     * one search session.
     */
    private String requestId;

    private ImageView backButton;//返回按钮
    private EditText searchEdit;//输入框
    private ImageView deleteButton; //删除搜索词按钮
    private TextView searchButton;//搜索按钮

    private RelativeLayout searchBar;

    /**
     * Width of the search bar background, measured before the entry animation and posted through
     * EventBus when the page exits.
     */
    private int searchBarWidth;

    private View searchBarView;

    @Override
    protected int getLayoutId() {
        return R.layout.online_search_activity;
    }

    /**
     * performSearch clears this just before it sets the box text, so the watcher skips opening
     * suggestions for that one change and then sets it back to true.
     */
    private boolean searchOnTextChange = true; // 搜索词修改控制变量

    /**
     * True while the box holds only whitespace; searching in that state shows the input hint toast
     * instead of a search.
     */
    private boolean inputInvalid = false;

    /**
     * Time of the last accepted search button tap, used to ignore taps within one second of it.
     */
    private long lastSearchTime = 0L;
    /**
     * Serializes the find-then-save sequence in saveSearchHistory so two quick searches cannot
     * both miss an existing record and insert duplicates.
     */
    private final Object lock = new Object();

    /**
     * 解析Intent中的数据
     */
    @Override
    protected void parseIntentData() {
        // Without extras the hint falls back to noWordsHint; with extras a missing key leaves
        // initialWord null, which getSearchWord also treats as no default word.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            initialWord = data.getString(OnlineVideoConstants.onlineSearchTextContent);
            requestId = data.getString(OnlineVideoConstants.onlineSearchRequestId);
        } else {
            initialWord = noWordsHint;
        }

        // Taken from the shared cache, so the recommend fragment shows the words already loaded
        // elsewhere without a new request.
        searchWords = SearchWordCache.getSearchWords(); // 直接使用缓存数据
        if (TextUtils.isEmpty(requestId)) {
            // Creates a request ID when none was passed, for example "-1518265232" (the hashCode
            // may be negative).
            requestId = String.valueOf(UUID.randomUUID().hashCode());
        }
    }

    private void animateSearchBar() {
        if (searchBar == null) {
            return;
        }

        int pxBefore = ResourceUtils.getDimensionOffset(R.dimen.online_search_search_bar_left_margin_before);
        int pxAfter = ResourceUtils.getDimensionOffset(R.dimen.online_search_search_bar_left_margin_after);
        // Distance between the bar's left margin before and after the transition; the icon and the
        // edit box slide right by it.
        int width = pxAfter - pxBefore;
        ObjectAnimator iconAnim = ObjectAnimator.ofFloat(findViewById(R.id.online_search_bar_im), View.TRANSLATION_X, 1.0f * width);
        ObjectAnimator editAnim = ObjectAnimator.ofFloat(findViewById(R.id.online_search_bar_edit), View.TRANSLATION_X, 1.0f * width);
        // This local shadows the searchBarView field; it is looked up again here because onResume
        // can run before any use of the field.
        View searchBarView = findViewById(R.id.online_search_bar_view);
        searchBarWidth = searchBarView.getMeasuredWidth();
        // An unmeasured bar would make the scale factor below divide by zero, so the animation is
        // skipped.
        if (searchBarWidth == 0) {
            return;
        }
        // Starts wide enough to cover the margin on both sides and shrinks to normal width: with a
        // 24 px shift and a 600 px bar it goes from 648/600 = 1.08 to 1.0 over 350 ms, together
        // with the two slides.
        ObjectAnimator viewAnim = ObjectAnimator.ofFloat(searchBarView,View.SCALE_X, (2 * width + searchBarWidth) * 1.0f / searchBarWidth, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(viewAnim).with(editAnim).with(iconAnim);
        animatorSet.setDuration(350);
        animatorSet.start();
    }

    private boolean searchBarAnimated = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume; the listener waits for a layout pass so the bar has a
        // measured width, then removes itself so the animation plays once.
        if (!searchBarAnimated) {
            searchBarAnimated = true;
            if (searchBar != null) {
                searchBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        searchBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        animateSearchBar();
                    }
                });
            }
        }
    }

    /**
     * 隐藏输入法的占位容器，将键盘部分设置为白色.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        // On API 21 and 22 only the status bar colour is set to the translucent scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarColorOnly(this, StatusBarUtils.translucentScrimColor);
        }

        backButton = (ImageView) findViewById(R.id.online_search_bar_back);
        searchEdit = (EditText) findViewById(R.id.online_search_bar_edit);
        searchEdit.setTypeface(TypefaceManager.getTypeface());
        searchBar = (RelativeLayout) findViewById(R.id.online_search_bar);
        // Opens the keyboard on the search box as soon as the screen is built.
        KeyboardUtil.showSoftInput(searchEdit);
        searchButton = (TextView) findViewById(R.id.online_search_bar_search);
        deleteButton = (ImageView) findViewById(R.id.online_search_bar_edit_delete);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // 若Intent中无数据，此时显示无默认搜索词的提示
        searchEdit.setHint(initialWord);

        searchBarView = findViewById(R.id.online_search_bar_view);
        if (IqooUtil.isIqoo()) {
            searchBarView.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.iqoo_online_search_bar_background));
        }

        // Skip adding when a LongVideoRecommendFragment is already found, so a recreated activity does not
        // stack a second one.
        LongVideoRecommendFragment mSearchHomeFragment = findFragment(LongVideoRecommendFragment.class);
        if (mSearchHomeFragment == null) {
            loadRootFragment(R.id.online_search_container, LongVideoRecommendFragment.newInstance(3, searchWords, requestId));
        }

        // The watcher picks the page from the trimmed text: real text opens suggestions, an empty
        // box restores recommendations, whitespace alone only marks the input invalid.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 搜索词修改时，启动联想页
                String inputWord;
                // If reading the text throws, it counts as empty input and the exception is
                // logged.
                try {
                    inputWord = searchEdit.getText().toString().trim();
                } catch (Exception e) {
                    inputWord = "";
                    Logger.logException(e);
                }
                // Reuses an existing associate fragment by updating its arguments, instead of
                // adding a new one for every keystroke.
                if (inputWord.length() != 0) {
                    inputInvalid = false;
                    deleteButton.setVisibility(View.VISIBLE);
                    if (searchOnTextChange) {
                        LongVideoAssociateFragment mSearchSuggestFragment = findFragment(LongVideoAssociateFragment.class);
                        if (mSearchSuggestFragment == null) {
                            mSearchSuggestFragment = LongVideoAssociateFragment.newInstance(3, getSearchWord(), requestId);
                        } else {
                            mSearchSuggestFragment.updateArguments(3, getSearchWord(), requestId);
                        }
                        startFragment(mSearchSuggestFragment, 2);
                    }
                    // Reset after every non-empty change, so only the single change made by
                    // performSearch is exempt from opening suggestions.
                    searchOnTextChange = true;
                } else if (s.length() == 0) {
                    inputInvalid = false;
                    deleteButton.setVisibility(View.GONE);
                    startFragment(LongVideoRecommendFragment.newInstance(3, searchWords, requestId), 2);
                } else {
                    inputInvalid = true;
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search key the same way as the search button, but without
                // the one-second throttle.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = getSearchWord();

                    // getSearchWord returns null when the box is empty and there is no usable
                    // default word.
                    if (searchText == null || inputInvalid) {
                        ToastUtils.showText(ResourceUtils.getString(R.string.long_video_search_input_hint));
                    } else {
                        performSearch(getSearchWord());
                    }

                    OnlineSearchReportBean bean = new OnlineSearchReportBean();
                    bean.searchWord = searchText;
                    bean.requestId = requestId;
                    if (searchText != null) {
                        // Mode 2 marks a search of the default hint word, mode 1 a typed word; the
                        // report is sent even when the search was refused with a toast.
                        bean.searchMode = (searchText.equals(initialWord)) ? 2 : 1;
                    } else {
                        bean.searchMode = 1;
                    }
                    SearchReporter.reportSearch(bean, 3);
                    return true;
                }
                return false;
            }
        });

        // Reports the hint shown in the box once per screen build, using an empty string when
        // there is no hint.
        OnlineSearchReportBean bean = new OnlineSearchReportBean();
        CharSequence ch = searchEdit.getHint();
        if (ch == null) {
            bean.broadcastWord = "";
        } else {
            bean.broadcastWord = ch.toString();
        }
        bean.requestId = requestId;
        SearchReporter.reportHintExposure(bean, 3);

        // Handles a deep-link search word present in the launching intent; onNewIntent covers
        // intents that arrive later.
        handleIntent(getIntent());
    }

    @Override
    public void onClick(View v) {
        // The back branch repeats d() (the back handling); keep the two in step.
        if (v.getId() == R.id.online_search_bar_back) {

            // 处于搜索结果页时，返回到搜索首页
            if (getTopFragment() instanceof SearchTabFragment) {
                // From the result tab, back returns to the recommend page and clears the box
                // instead of leaving the screen.
                popTo(LongVideoRecommendFragment.class, false);
                searchEdit.setText("");
                return;
            }

            super.d();
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                int count = manager.getBackStackEntryCount();
                // With at most one back-stack entry left, the transition animation is turned off
                // and the bar width is posted so a listener can animate the return.
                if (count <= 1) {
                    overridePendingTransition(0, 0);
                    EventBus.getDefault().post(new IntValueHolder(searchBarWidth));
                }
            }

        } else if (v.getId() == R.id.online_search_bar_search) {
            long currentTime = System.currentTimeMillis();
            // Taps less than 1000 ms after the last accepted one are ignored: a tap at 5000 ms
            // followed by one at 5600 ms gives 600, so the second is dropped.
            if (currentTime - lastSearchTime < 1000L) {
                return;
            }
            lastSearchTime = currentTime;

            String searchText = getSearchWord();
            if (searchText == null || inputInvalid) {
                ToastUtils.showText(ResourceUtils.getString(R.string.long_video_search_input_hint));
            } else {
                performSearch(searchText);
            }

            OnlineSearchReportBean bean = new OnlineSearchReportBean();
            bean.searchWord = searchText;
            bean.requestId = requestId;
            if (searchText != null) {
                bean.searchMode = (searchText.equals(initialWord)) ? 2 : 1;
            } else {
                bean.searchMode = 1;
            }
            SearchReporter.reportSearch(bean, 3);
        }
        // A separate check rather than an else branch; clearing the text makes the watcher restore
        // the recommend page.
        if (v.getId() == R.id.online_search_bar_edit_delete) {
            searchEdit.setText("");
        }
    }

    /**
     * 获取需要搜索的词
     *
     * @return 搜索词
     */
    private String getSearchWord() {
        String inputWord;
        try {
            inputWord = searchEdit.getText().toString().trim();
        } catch (Exception e) {
            inputWord = "";
            Logger.logException(e);
        }
        // Input longer than 50 characters is kept to its first 49 characters before it is
        // returned.
        if (inputWord.length() != 0) { // 用户输入不为空
            if (inputWord.length() > 50) {
                inputWord = inputWord.substring(0, 49);
            }
            return inputWord; // 搜索用户输入的搜索词

        } else {// 用户输入为空
            // 默认搜索词为空
            if (initialWord == null || initialWord.length() == 0
                    || initialWord.equals(noWordsHint)) {
                return null; // 无合法搜索词，不展开搜索
            } else {
                return initialWord; // 搜索默认搜索词
            }
        }
    }


    /**
     * 根据搜索词搜索，进入搜索结果Tab页
     *
     * @param searchWord 搜索词
     */
    public void performSearch(String searchWord) {
        if (searchWord == null) {
            return;
        }

        // Must be cleared before setText below, which calls afterTextChanged right away; otherwise
        // the suggestion page would open on top of the results.
        searchOnTextChange = false;

        if (searchWord.length() > 50) {
            searchWord = searchWord.substring(0, 49);
        }
        //隐藏键盘
        KeyboardUtil.hideSoftInput(searchEdit);
        //搜索框显示搜索词
        searchEdit.setText(searchWord);
        // Moves the cursor to the end of the text that was just set.
        searchEdit.setSelection(searchEdit.getText().length());

        //启动结果Fragment
        startFragment(SearchTabFragment.newInstance(3, searchWord, requestId), 2);

        // Only the word is recorded here, so the history entry gets no jump data from a plain
        // search.
        OnlineSearchHistoryBean searchHistoryBean = new OnlineSearchHistoryBean();
        searchHistoryBean.history = searchWord;
        saveSearchHistory(searchHistoryBean);
    }

    /**
     * 根据搜索词搜索，进入搜索结果Tab页
     */
    public void performHistorySearch(OnlineSearchHistoryBean historyBean) {
        if (historyBean == null) {
            return;
        }
        String searchPos = historyBean.history;
        int jumpType = historyBean.jumpType;
        String searchWord = searchPos;
        if (searchPos == null) {
            return;
        }

        searchOnTextChange = false;
        if (searchWord.length() > 50) {
            searchWord = searchWord.substring(0, 49);
        }
        //隐藏键盘
        KeyboardUtil.hideSoftInput(searchEdit);
        //搜索框显示搜索词
        searchEdit.setText(searchWord);
        searchEdit.setSelection(searchEdit.getText().length());


        // Jump type 2 opens the entry's web URL, 3 opens its deep link, and any other value shows
        // the result tab, which here gets no requestId.
        switch (jumpType) {
            case 2:
                AdDeepLinkHelper.openLink(this, historyBean.h5Url, 1, searchWord);
                break;
            case 3:
                AdDeepLinkHelper.openLink(this, historyBean.deepLinkUrl, 2, searchWord);
                break;
            default:
                startFragment(SearchTabFragment.newInstance(3, searchWord), 2);
                break;
        }

        // The clicked bean, jump fields included, is saved again so its timestamp moves it to the
        // newest position.
        saveSearchHistory(historyBean);
    }

    private void saveSearchHistory(final OnlineSearchHistoryBean historyBean) {
        // 1 for long video.
        historyBean.type = 1;
        // Sets the time on the caller's bean before the background task runs, so a new record is
        // stored with the moment of the search.
        historyBean.time = System.currentTimeMillis();

        // 在数据库中添加记录
        ThreadPools.getSerialExecutor().execute(() -> {
            synchronized (lock) {
                OnlineSearchHistoryBean historyBeanInDB = SearchHistoryManager.getInstance()
                        .findHistory(1, historyBean.history);
                // For a new word, long-video history is trimmed with a limit of 10 before the
                // insert; an existing word is refreshed instead of being added a second time.
                if (historyBeanInDB == null) {
                    SearchHistoryManager.getInstance().trimHistory(1, 10);

                    SearchHistoryManager.getInstance().saveHistory(historyBean);
                } else {
                    // 更新已有记录
                    historyBeanInDB.setTime(System.currentTimeMillis());
                    // Copies the jump data from the latest click, so a word searched again keeps
                    // its most recent link and type.
                    historyBeanInDB.setDeepLinkUrl(historyBean.deepLinkUrl);
                    historyBeanInDB.setH5Url(historyBean.h5Url);
                    historyBeanInDB.setJumpType(historyBean.jumpType);
                    SearchHistoryManager.getInstance().saveHistory(historyBeanInDB);
                }
            }

        });
    }

    @Override
    public void onHistoryWordClick(String word) {
        // A history word clicked as plain text is searched like typed input, without its jump
        // data.
        performSearch(word);
    }

    @Override
    public void onHistoryItemClick(OnlineSearchHistoryBean historyBean) {
        performHistorySearch(historyBean);
    }

    /**
     * 返回上一页面 (the fragment stack's back handling)
     */
    @Override
    public void d() {
        // 处于搜索结果页时，返回到搜索首页
        if (getTopFragment() instanceof SearchTabFragment) {
            popTo(LongVideoRecommendFragment.class, false);
            searchEdit.setText("");
            return;
        }

        super.d();
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            int count = manager.getBackStackEntryCount();
            // Same exit step as the back button: no transition animation and the bar width is
            // posted through EventBus.
            if (count <= 1) {
                overridePendingTransition(0, 0);
                EventBus.getDefault().post(new IntValueHolder(searchBarWidth));
            }
        }
    }

    /**
     * 处理其他应用通过DeepLink分享过来的内容
     *
     * @param intent Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when a running instance receives a new intent, so a deep-link word also reaches a
        // search page that is already open.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * 处理其他应用通过DeepLink分享过来的内容
     *
     * @param intent Intent
     */
    private void handleIntent(Intent intent) {
        // 解析搜索内容
        Uri uri = intent.getData();
        // An intent without data, such as a normal launch, carries no search word.
        if (uri == null) {
            return;
        }
        // The word comes from the long_video_search_result query parameter; an empty or missing
        // value starts no search.
        String searchWord = UriUtils.getStringParam(uri, "long_video_search_result", "");
        if (!TextUtils.isEmpty(searchWord)) {
            performSearch(searchWord);
        }
    }

    /**
     * 搜索推荐词跳转
     *
     * @param recommendWord 推荐词数据
     */
    @Override
    public void onRecommendWordClick(OnlineSearchRecommendWordBean recommendWord) {
        // Recommend words are handled by SearchRecommendHelper, which receives this activity along
        // with the clicked word.
        SearchRecommendHelper.handleRecommendWord(this, recommendWord);
    }

    @Override
    protected boolean supportsSwipeBack() {
        // Allows the screen to be closed with a swipe-back gesture.
        return true;
    }
}

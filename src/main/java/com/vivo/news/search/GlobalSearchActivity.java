/*
 * Runs the search screen by stacking three fragments (input, association and result) in one
 * container, adding each to the back stack under its own tag name. The three fragment fields track
 * which pages are live, and they are nulled as pages are popped or replaced. Typed text goes
 * through a 200 ms debounced handler message into the association page, and search() builds or
 * reuses the result page, records a read stamp and saves the query to history. One-shot skip flags
 * drop the next debounced word after a programmatic change. openFrom must be read from the intent
 * before initFragments chooses the first page.
 */
package com.vivo.news.search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.hotnews.SoftInputUtils;
import com.vivo.browser.feeds.hotnews.search.SearchFlag;
import com.vivo.browser.feeds.hotnews.search.SearchReporter;
import com.vivo.browser.feeds.ui.viewholder.listitem.ReadEvent;
import com.vivo.browser.ui.module.protraitvideo.detail.PortraitVideoDetailDragBackFragment;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.portraitvideo.PortraitVideoCommentFragment;
import com.vivo.news.search.associationpage.SearchAssociationPageFragment;
import com.vivo.news.search.inputpage.SearchHistoryStore;
import com.vivo.news.search.inputpage.SearchInputCallback;
import com.vivo.news.search.inputpage.SearchInputPageFragment;
import com.vivo.news.search.resultpage.SearchResultPageFragment;
import com.vivo.news.search.utils.DynamicControlSwipeBackActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/home/search_page")
public class GlobalSearchActivity extends DynamicControlSwipeBackActivity implements SearchInputCallback {

    /**
     * The current query. It is trimmed when typed, set to "#name#" for a hot spot, and nulled by
     * showInputPage and clearKeyword.
     */
    private String keyword;
    /**
     * Hot words from the intent bundle. search() uses them as the query whenever keyword is empty.
     */
    private String hotWords;

    private SearchInputPageFragment inputFragment;
    private SearchAssociationPageFragment associationFragment;
    private SearchResultPageFragment resultFragment;

    /**
     * handleSearchWord checks these three flags together: if any is set, all are cleared and that
     * one word is dropped.
     */
    private boolean skipQuery = false;
    private boolean skipAssociation = false;
    private boolean skipResult = false;
    private boolean reservedFlag = false;

    /**
     * Set when showAssociationPage starts. It is cleared once the association head view has
     * received the keyword.
     */
    private boolean associationPending = false;
    /**
     * When true, the posted update in handleSearchWord does not write keyword back into the
     * association head view.
     */
    private boolean skipSync = false;

    private SearchHistoryStore inputHelper;
    /**
     * Hash of the last history list handed out. getHistoryWords uses it to return null when
     * nothing has changed.
     */
    private int lastWordsHash;

    private HotSpotListDataBean hotSpotBean;

    private int openFrom;
    /**
     * Set only when the screen opens straight onto a hot-spot result. consumePendingSearch reports
     * the open source once and clears it.
     */
    private boolean pendingHotSpotSearch = false;

    private boolean isOldSdk;

    /**
     * Message 0 carries the debounced text under the key "word". The handler is created with the
     * activity on the main thread, so every posted runnable below runs there.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                CharSequence sequence = msg.getData().getCharSequence("word");
                handleSearchWord(sequence);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.global_search_activity_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // On API levels below 23, the base class's presenter view is hidden.
        isOldSdk = Build.VERSION.SDK_INT < 23;
        if (isOldSdk && presenter != null) {
            presenter.setVisibility(View.GONE);
        }
        StatusBarUtils.setStatusBarLight(this);
        // Registered here and unregistered in onDestroy, so handleEvent receives SearchFlag events
        // only while the activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Passing null makes readIntentExtras fall back to getIntent().
        readIntentExtras(null);
    }

    @Override
    protected void initFragments() {
        super.initFragments();
        // The history store is created before either start page, because search() and the history
        // callbacks use it.
        inputHelper = new SearchHistoryStore();
        // 4: opened from a hot spot
        if (openFrom == 4) {
            pendingHotSpotSearch = true;
            // On this path inputFragment stays null, so a later showInputPage builds the input
            // page from scratch.
            showHotSpotResult();
        } else {
            inputFragment = new SearchInputPageFragment();
            inputFragment.setInputCallback(this);
            // This is the first back stack entry. handleBackPress and showInputPage find it by the
            // name "SearchInputPageFragment".
            getSupportFragmentManager().beginTransaction().add(R.id.search_page_fragment_container,
                    inputFragment, "SearchInputPageFragment").addToBackStack("SearchInputPageFragment").commitAllowingStateLoss();
            // Posted because the transaction is committed asynchronously. Deferring gives the
            // fragment time to create its head view before the hot words, keyboard and focus are
            // applied.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (inputFragment != null) {
                        if (!TextUtils.isEmpty(hotWords)) {
                            inputFragment.getSearchHeadView().setHotWords(hotWords);
                        }
                        inputFragment.getSearchHeadView().showKeyboard();
                        inputFragment.getSearchHeadView().refreshTextIconState();
                        inputFragment.getSearchHeadView().requestEditFocus();
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending debounced words and posted runnables so none of them touch fragments after
        // destroy.
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().post(new ReadEvent(false));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears every page reference before finishing. Only closeType 2 skips the fade-out animation.
     */
    public void closeSearchPage(int closeType) {
        inputFragment = null;
        resultFragment = null;
        associationFragment = null;
        finish();
        if (closeType != 2) {
            overridePendingTransition(0, R.anim.global_search_activity_fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Source 1 is the system back key. If the method returns false, this falls through to the
        // default handling.
        boolean handled = handleBackPress(1);
        if (!handled) {
            super.onBackPressed();
        }
    }

    /**
     * The steps run in a fixed order: hide the keyboard, then dismiss the video detail page
     * (source 1 only), then pop or inspect the back stack and sync the fields to the new top
     * entry. For example, with the stack [Input, Result] and source 1, the count of 2 allows a
     * pop, Input becomes the top, the other references are nulled and the method returns true.
     * With only [Result] on the stack, the page closes and returns false.
     */
    public boolean handleBackPress(int callSource) {
        //return true: just handled the event, don't call super.onXX()
        //return false: call super.onXX() to handle it
        if (SoftInputUtils.isSoftInputToggled() && callSource != 2) {
            if (inputFragment != null) {
                inputFragment.getSearchHeadView().hideKeyboard();
                return true;
            } else if (associationFragment != null) {
                associationFragment.getHeadView().hideKeyboard();
                return true;
            }
        }

        if (callSource == 1) {
            // The video comment page, if present, is removed before the video detail page, both
            // without animation, and the press is consumed.
            Fragment videoDragFragment = getSupportFragmentManager().findFragmentByTag("PortraitVideoDetailNormalDragBackFragment");
            if (videoDragFragment instanceof PortraitVideoDetailDragBackFragment && !videoDragFragment.isRemoving()) {
                Fragment commentFrgm = getSupportFragmentManager().findFragmentByTag("portrait_video_comment_fragment_tag");
                if (commentFrgm instanceof PortraitVideoCommentFragment && !commentFrgm.isRemoving()) {
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 0).remove(commentFrgm).commitAllowingStateLoss();
                }
                getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 0).remove(videoDragFragment).commitAllowingStateLoss();
                return true;
            }
        }

        if (callSource == 0 || callSource == 1) {
            // With fewer than two entries, popping would leave an empty container, so the page
            // closes instead.
            if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
                closeSearchPage(0);
                return false;
            }
            getSupportFragmentManager().popBackStackImmediate();
        } else if (callSource == 2) {
            // Source 2 never pops here. With at least one entry, it only syncs the fields to the
            // current top entry.
            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
                closeSearchPage(2);
                return false;
            }
        }

        // The tag name of the new top entry decides which fragment references are now stale.
        if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).
                getName().equals("SearchInputPageFragment")) {
            resultFragment = null;
            associationFragment = null;
            if (inputFragment != null) {
                inputFragment.getSearchHeadView().showKeyboard();
            }
            return true;
        } else if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).
                getName().equals("SearchAssociationPageFragment")) {
            resultFragment = null;
            return true;
        } else if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).
                getName().equals("SearchResultPageFragment")) {
            // Returning onto a result page jumps on to the input page. So backing out of an
            // association page that sits on a result page lands on input.
            showInputPage();
            return true;
        }

        return false;
    }

    /**
     * The keyword is always cleared. If the input page still exists it is revealed by popping;
     * otherwise the whole stack is rebuilt around a new input page.
     */
    public void showInputPage() {
        keyword = null;
        if (inputFragment != null) {
            // Flag 0 pops only the entries above the named one, so the input page itself stays.
            getSupportFragmentManager().popBackStackImmediate("SearchInputPageFragment", 0);
            resultFragment = null;
            associationFragment = null;
            if (inputFragment != null) {
                inputFragment.getSearchHeadView().showKeyboard();
            }
        } else {
            popAllBackStack();
            inputFragment = new SearchInputPageFragment();
            inputFragment.setInputCallback(this);
            getSupportFragmentManager().beginTransaction().add(R.id.search_page_fragment_container,
                    inputFragment, "SearchInputPageFragment").addToBackStack("SearchInputPageFragment").commitAllowingStateLoss();
            // The keyboard is delayed by 200 ms so the new input page can attach its view first.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputFragment != null) {
                        inputFragment.getSearchHeadView().showKeyboard();
                    }
                }
            }, 200L);
            associationFragment = null;
            resultFragment = null;
        }
    }

    /**
     * The switch happens only when a result page is on top.
     */
    public void showAssociationPage() {
        associationPending = true;
        if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).
                getName().equals("SearchResultPageFragment")) {
            // An empty keyword falls back to the hot words, so the association head shows the
            // query that produced the results.
            if (!TextUtils.isEmpty(hotWords) && TextUtils.isEmpty(keyword)) {
                keyword = hotWords;
            }
            if (associationFragment != null) {
                // An association page already below the result page is revealed by popping back to
                // it, which removes the result page.
                getSupportFragmentManager().popBackStackImmediate("SearchAssociationPageFragment", 0);
                associationFragment.getHeadView().setKeyword(keyword, false);
                associationFragment.getHeadView().requestEditFocus();
                resultFragment = null;
                associationPending = false;
            } else {
                removeResultPage();
                associationFragment = new SearchAssociationPageFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.search_page_fragment_container,
                        associationFragment, "SearchAssociationPageFragment").addToBackStack("SearchAssociationPageFragment").commitAllowingStateLoss();
                // Posted so the new fragment's head view exists. associationPending is cleared
                // only after the keyword reaches it.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        associationFragment.getHeadView().setKeyword(keyword, false);
                        associationFragment.getHeadView().requestEditFocus();
                        associationPending = false;
                    }
                });
            }
        }
    }

    private void popAllBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        // The count is read once before the loop, and each immediate pop removes one entry, so the
        // stack ends up empty.
        for (int i = 0; i < count; ++i) {
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Debounces typing: each change cancels the pending word and schedules a new one 200 ms later.
     * For example, if "a" and then "ab" arrive within 200 ms, only "ab" reaches handleSearchWord.
     * Text equal to the association page's keyword schedules nothing; with no association page,
     * that comparison is against "", so empty text is ignored.
     */
    public void onSearchTextChanged(Editable editable) {
        if (uiHandler.hasMessages(0)) {
            uiHandler.removeMessages(0);
        }

        String lastKeyword = associationFragment == null ? "" : associationFragment.getKeyword();
        if (!editable.toString().equals(lastKeyword)) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putCharSequence("word", editable);
            msg.what = 0;
            msg.setData(bundle);
            // keyword holds the trimmed text, while the association page receives it untrimmed.
            keyword = editable.toString().trim();
            uiHandler.sendMessageDelayed(msg, 200);
            if (associationFragment != null) {
                associationFragment.setKeyword(editable.toString());
            }
        }
    }

    /**
     * Non-blank text opens or updates the association page. Blank text clears its suggestions if
     * the page exists.
     */
    private void handleSearchWord(CharSequence word) {
        if (word.toString().trim().length() > 0) {
            // Example: after search() with hot words, or showHotSpotResult, sets skipQuery, the
            // next non-blank word is dropped here and every flag is reset.
            if (skipQuery || skipAssociation || skipResult) {
                skipQuery = false;
                skipAssociation = false;
                skipResult = false;
                return;
            }
            if (associationFragment == null) {
                associationFragment = new SearchAssociationPageFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.search_page_fragment_container,
                        associationFragment, "SearchAssociationPageFragment").addToBackStack("SearchAssociationPageFragment").commitAllowingStateLoss();
                associationFragment.setKeyword(word.toString());
            }
            // The update is posted so a just-added association page has its view. It uses the
            // field keyword, which is the latest trimmed text, rather than word.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    associationFragment.onKeywordChanged(keyword);
                    if (!skipSync) {
                        associationFragment.getHeadView().setKeyword(keyword, false);
                        skipSync = false;
                    }
                    associationFragment.getHeadView().setHotWords(hotWords);
                    associationFragment.getHeadView().refreshTextIconState();
                }
            });
        } else {
            if (associationFragment != null) {
                associationFragment.onKeywordChanged(null);
                associationFragment.getHeadView().refreshTextIconState();
            }
        }
    }

    /**
     * Without the bundle, hotWords becomes null and openFrom becomes -1. hotSpotBean is read from
     * a top-level extra, not from the bundle.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        Bundle bundle = intent.getBundleExtra("search_page_intent");
        hotSpotBean = intent.getParcelableExtra("search_hot_spot_bean");
        hotWords = bundle != null ? bundle.getString("search_hot_words", null) : null;
        openFrom = bundle != null ? bundle.getInt("search_open_from", -1) : -1;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setInputKeyword(String word) {
        keyword = word;
        if (inputFragment != null) {
            inputFragment.getSearchHeadView().setKeyword(keyword, false);
        }
    }

    public void setAssociationKeyword(String word) {
        keyword = word;
        if (associationFragment != null) {
            associationFragment.getHeadView().setKeyword(keyword, false);
        }
    }

    public void showHotSpot(@NonNull HotSpotListDataBean bean) {
        hotSpotBean = bean;
        showHotSpotResult();
    }

    /**
     * Replaces any result page with a hot-spot search (searchType 1). hotSpotBean must be non-null
     * because its name is read. A name of "Foo" gives the keyword "#Foo#".
     */
    private void showHotSpotResult() {
        removeResultPage();
        resultFragment = new SearchResultPageFragment();
        Bundle searchBundle = new Bundle();
        searchBundle.putParcelable("hotSpotBean", hotSpotBean);
        searchBundle.putInt("searchType", 1);
        resultFragment.loadSearch(searchBundle, false);
        getSupportFragmentManager().beginTransaction().add(R.id.search_page_fragment_container,
                resultFragment, "SearchResultPageFragment").addToBackStack("SearchResultPageFragment").commitAllowingStateLoss();
        // Set so that the next debounced word, if any, is dropped instead of opening the
        // association page.
        skipQuery = true;
        keyword = String.format("#%s#", hotSpotBean.name);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultFragment != null && resultFragment.getSearchHeadView() != null) {
                    resultFragment.getSearchHeadView().setKeyword(keyword, true);
                    resultFragment.getSearchHeadView().setResultPageEditTextBarState(false);
                    resultFragment.getSearchHeadView().refreshTextIconState();
                    resultFragment.getSearchHeadView().hideKeyboard();
                }
            }
        });
    }

    /**
     * Does nothing when both keyword and hot words are empty. An empty keyword searches the hot
     * words instead, marking the bundle isHotWords true. A result page is reused only when it is
     * the top entry and the field is set; otherwise a new one is built and added.
     */
    public void search(int searchType) {
        // Runs first so the hot-spot open source is reported once, before the first search.
        consumePendingSearch();
        if (!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(hotWords)) {
            boolean inResultFragment = false;
            int count = getSupportFragmentManager().getBackStackEntryCount();
            // True whenever the back stack is not empty.
            boolean hasResultPage = (count - 1 >= 0);
            if (hasResultPage && resultFragment != null &&
                    getSupportFragmentManager().getBackStackEntryAt(count - 1).getName().equals("SearchResultPageFragment")) {
                inResultFragment = true;
            } else {
                removeResultPage();
                resultFragment = new SearchResultPageFragment();
            }

            if (TextUtils.isEmpty(keyword)) {
                Bundle searchBundle = new Bundle();
                searchBundle.putString("keyWord", hotWords);
                searchBundle.putInt("searchType", searchType);
                searchBundle.putBoolean("isHotWords", true);
                // On a reused page, the previous read stamp is ended and discarded before a new
                // one is added for this query.
                if (inResultFragment) {
                    HotNewsDetailReadReportManager.getInstance().endStamp(resultFragment.getStampKey());
                    HotNewsDetailReadReportManager.getInstance().discardStamp(resultFragment.getStampKey());
                }
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                stamp.extractParams(-1, hotWords, searchType).setToSearchResultPage(true);
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                resultFragment.loadSearch(searchBundle, false);
                if (!inResultFragment) {
                    getSupportFragmentManager().beginTransaction().add(R.id.search_page_fragment_container,
                            resultFragment, "SearchResultPageFragment").addToBackStack("SearchResultPageFragment").commitAllowingStateLoss();
                }
                inputHelper.addWord(hotWords);
                // Only the hot-words path sets skipQuery.
                skipQuery = true;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultFragment != null && resultFragment.getSearchHeadView() != null) {
                            resultFragment.getSearchHeadView().setHotWords(hotWords);
                            // The edit bar state is true for a hot-words search and false for a
                            // typed keyword.
                            resultFragment.getSearchHeadView().setResultPageEditTextBarState(true);
                            resultFragment.getSearchHeadView().refreshTextIconState();
                            resultFragment.getSearchHeadView().hideKeyboard();
                        }
                    }
                });
                SearchReporter.reportSearchKeyword(null, -1, hotWords, 1, searchType);
            } else {
                Bundle searchBundle = new Bundle();
                searchBundle.putString("keyWord", keyword);
                searchBundle.putInt("searchType", searchType);
                searchBundle.putBoolean("isHotWords", false);
                if (inResultFragment) {
                    HotNewsDetailReadReportManager.getInstance().endStamp(resultFragment.getStampKey());
                    HotNewsDetailReadReportManager.getInstance().discardStamp(resultFragment.getStampKey());
                }
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                stamp.extractParams(-1, keyword, searchType).setToSearchResultPage(true);
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                resultFragment.loadSearch(searchBundle, false);
                if (!inResultFragment) {
                    getSupportFragmentManager().beginTransaction().add(R.id.search_page_fragment_container,
                            resultFragment, "SearchResultPageFragment").addToBackStack("SearchResultPageFragment").commitAllowingStateLoss();
                }
                inputHelper.addWord(keyword);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultFragment != null && resultFragment.getSearchHeadView() != null) {
                            resultFragment.getSearchHeadView().setKeyword(keyword, true);
                            resultFragment.getSearchHeadView().setResultPageEditTextBarState(false);
                            resultFragment.getSearchHeadView().refreshTextIconState();
                            resultFragment.getSearchHeadView().hideKeyboard();
                        }
                    }
                });
                // Searches of type 3 or 4 are not reported.
                if (searchType != 3 &&
                        searchType != 4) { // 上报搜索过程
                    SearchReporter.reportSearchKeyword(keyword, -1, keyword, 0, searchType);
                }
            }
        }
    }

    /**
     * Pops the result page only when it is the top entry. With an empty back stack, the method
     * returns early and leaves resultFragment unchanged.
     */
    private void removeResultPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).
                getName().equals("SearchResultPageFragment")) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        if (resultFragment != null) {
            // onDestroy is called directly on the fragment, even when it was not on top.
            resultFragment.onDestroy();
        }
        resultFragment = null;
    }

    public void setSkipAssociation(boolean skip) {
        skipAssociation = skip;
    }

    public void setSkipResult(boolean skip) {
        skipResult = skip;
    }

    public void setSkipQuery(boolean skip) {
        skipQuery = skip;
    }

    public boolean isAssociationPending() {
        return associationPending;
    }

    public void setSkipSync(boolean skip) {
        skipSync = skip;
    }

    public void clearKeyword() {
        keyword = null;
    }

    public void clearInputFocus(){
        if (inputFragment != null) {
            inputFragment.getSearchHeadView().hideKeyboard();
        }
    }

    @Override
    public void deleteHistoryWord(String word) {
        if (inputHelper != null) {
            inputHelper.removeWord(word);
        }
    }

    @Override
    public void clearHistory() {
        if (inputHelper != null) {
            inputHelper.clearWords();
        }
    }

    /**
     * Returns the list only when the store reports a change since the last list handed out. No
     * store, or an unchanged list, both give null.
     */
    @Override
    public List<String> getHistoryWords() {
        if (inputHelper == null) {
            return null;
        }
        if (inputHelper.isChanged(lastWordsHash)) {
            List<String> words = inputHelper.getWords();
            lastWordsHash = words.hashCode();
            return words;
        }
        return null;
    }

    /**
     * A one-shot report: it fires only while a hot-spot open is pending.
     */
    public void consumePendingSearch() {
        if (pendingHotSpotSearch) {
            pendingHotSpotSearch = false;
            SearchReporter.reportSearchSource(openFrom);
        }
    }

    @Override
    public void onPageResumed() {
        super.onPageResumed();
        // When the page resumes on the input page with the keyboard open, the keyboard is hidden.
        if (inputFragment != null && SoftInputUtils.isSoftInputToggled() &&
                inputFragment.getSearchHeadView() != null) {
            inputFragment.getSearchHeadView().hideKeyboard();
        }
    }

    /**
     * Runs on the main thread. Only a disabled flag re-applies the light status bar; an enabled or
     * null flag changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SearchFlag flag) {
        if (flag == null) {
            return;
        }
        if (!flag.enabled) {
            StatusBarUtils.setStatusBarLight(GlobalSearchActivity.this);
        }
    }
}

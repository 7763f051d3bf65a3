/*
 * Drives the search association page by turning keyword changes into suggestion requests and
 * showing the returned words through SearchAssociationAdapter. onKeywordChanged posts to a
 * main-thread handler, records the keyword in requestedKeyword, and then either clears the list or
 * calls requestSuggestions. Both request callbacks drop any reply for a keyword that is no longer
 * the latest. Word taps go to the hosting GlobalSearchActivity, which the code casts to directly,
 * and the back-stack and resume hooks give focus and the keyboard to the head view when this
 * fragment is on top.
 */
package com.vivo.news.search.associationpage;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.browser.common.UrlScheme;
import com.vivo.browser.feeds.hotnews.SoftInputUtils;
import com.vivo.browser.feeds.hotnews.search.SearchReporter;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.JsonUtils;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.home.R;
import com.vivo.news.search.GlobalSearchActivity;
import com.vivo.news.search.searchpagehead.SearchHeadView;
import com.vivo.news.search.utils.SearchBaseFragment;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.swipebacklayout.fragment.SwipeBackLayoutForFg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAssociationPageFragment extends SearchBaseFragment implements SwipeBackLayoutForFg.LeftScrollListener {
    private static final String SUGGEST_URL = UrlScheme.SCHEME + "search.example/hotnews/search/suggestWord.do";
    private RecyclerView recyclerView;
    private List<String> suggestWords = new ArrayList<>();
    private SearchAssociationAdapter adapter;
    /**
     * Main-looper handler, so adapter and view updates from onKeywordChanged run on the UI thread;
     * it is nulled in onDestroy, after which keyword changes are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays false until the first back-stack change that puts this fragment on top; see
     * refreshHeadView.
     */
    private boolean backStackShown;
    private boolean swipeBackEnabled = false;
    /**
     * Only read and written through getKeyword and setKeyword and reset in onDestroy; requests use
     * the keyword passed to onKeywordChanged instead.
     */
    private String keyword = "";
    // Latest keyword passed to onKeywordChanged; replies for any other keyword are dropped.
    private String requestedKeyword = "";

    private SearchHeadView headView;

    @Override
    protected int getLayoutId() {
        return R.layout.global_search_assoiation_fragment_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Remembered so onDestroyView only removes the scroll listener when it was registered
        // here.
        swipeBackEnabled = isSwipeBackEnabled();
        if (swipeBackEnabled && getSwipeBackLayout() != null) {
            getSwipeBackLayout().setLeftScrollListener(this);
        }
        headView = (SearchHeadView) findViewById(R.id.association_head_view);
        recyclerView = (RecyclerView) findViewById(R.id.association_rv);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        // Seeds the adapter with the activity's current keyword before any keyword change arrives.
        adapter = new SearchAssociationAdapter(getActivity(), ((GlobalSearchActivity)getActivity()).getKeyword());
        adapter.setOnWordClickListener(new SearchAssociationAdapter.OnWordClickListener() {
            @Override
            public void onWordItemClick(String word, int index) {
                if (getActivity() instanceof GlobalSearchActivity) {
                    // The adapter passes a zero-based index, so the report uses index + 1 as a
                    // one-based rank.
                    SearchReporter.reportSearchKeyword(((GlobalSearchActivity) getActivity()).getKeyword(), index + 1, word, 0, 3);
                    ((GlobalSearchActivity) getActivity()).setSkipResult(true);
                    ((GlobalSearchActivity) getActivity()).setAssociationKeyword(word);
                    ((GlobalSearchActivity) getActivity()).search(3);
                }
            }

            @Override
            public void onWordClick(String word) {
                // Only copies the word into the activity; unlike onWordItemClick it starts no
                // search.
                if (getActivity() instanceof GlobalSearchActivity) {
                    ((GlobalSearchActivity) getActivity()).setAssociationKeyword(word);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Dragging the list while the soft keyboard is up hides the keyboard and
                        // consumes that move event, so the event does not reach the list's own
                        // touch handling.
                        if (SoftInputUtils.isSoftInputToggled()) {
                            headView.hideKeyboard();
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
        // Kept hidden until a response with words arrives.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
    }

    public void onKeywordChanged(final String keyword) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        // Recorded before any request is sent, so the callbacks can compare their
                        // keyword against the latest one.
                        requestedKeyword = keyword;
                        adapter.setKeyword(keyword);
                        // An empty keyword clears the list without a request, because the adapter
                        // keyword is now empty and setWords(null) takes its both-empty branch.
                        if (TextUtils.isEmpty(keyword)) {
                            recyclerView.setVisibility(View.INVISIBLE);
                            adapter.setWords(null);
                        } else {
                            requestSuggestions(keyword);
                        }
                    }
                }
            });
        }
    }

    private void requestSuggestions(final String keyword) {
        QueryParams queryParams = new QueryParams();
        queryParams.searchText = keyword;
        queryParams.clientVersion = DeviceInfo.getInstance().getVersionCode();
        // The request is signed and sent as POST, carrying the search text and the app version
        // code.
        UrlConfig urlConfig = new RequestUrlConfig(SUGGEST_URL)
                .setSign()
                .buildOrDowngradeToHttp();
        urlConfig.usePost();
        EasyNet.startRequest(urlConfig, queryParams, new INetCallback<ResponseBean>() {
            @Override
            public void onSuccess(NetResponse<ResponseBean> netResponse) {
                final ResponseBean responseBean = netResponse.getData();

                String traceId = "";
                // The traceId is read from the raw body only for reporting; if parsing fails it
                // stays "" and the response is still handled.
                try {
                    JSONObject jsonObject = new JSONObject(netResponse.getRawString());
                    traceId = JsonUtils.getString("traceId", jsonObject);
                } catch (JSONException e) {
                    HotNewsLog.logInfoWithThrowable(SearchAssociationPageFragment.this.getClass().getSimpleName(),
                            "search page json error: ", e);
                }

                Activity activity = getActivity();
                // Drops stale replies: if "ab" was typed after "a", the reply for "a" no longer
                // equals requestedKeyword and is ignored.
                if (activity == null || !TextUtils.equals(keyword, requestedKeyword)) {
                    return;
                }
                List<String> words = responseBean != null && !ListUtils.isEmpty(responseBean.suggestWordBOS)
                        ? extractWords(responseBean) : null;
                if (!ListUtils.isEmpty(words)) {
                    suggestWords = words;
                    // The adapter keyword is re-read from the activity, so highlighting follows
                    // the activity's current keyword.
                    adapter.setKeyword(((GlobalSearchActivity) getActivity()).getKeyword());
                    // If every sugText was empty, extractWords returns an empty list, and the
                    // else branch hides the list instead.
                    adapter.setWords(suggestWords);
                    recyclerView.setVisibility(View.VISIBLE);
                    reportSuggestions(suggestWords, ((GlobalSearchActivity) getActivity()).getKeyword(), traceId);
                } else {
                    adapter.setWords(null);
                    recyclerView.setVisibility(View.INVISIBLE);
                    reportSuggestions(null, ((GlobalSearchActivity) getActivity()).getKeyword(), traceId);
                }
            }

            @Override
            public void onFailure(NetException e) {
                // Stale failures are ignored just like stale successes, so a failed old request
                // cannot hide the results for a newer keyword.
                if (!TextUtils.equals(keyword, requestedKeyword)) {
                    return;
                }
                recyclerView.setVisibility(View.INVISIBLE);
                adapter.setWords(null);
            }
        });
    }

    public boolean isActivityAlive() {
        // True only while the fragment is attached and has a context; the back-stack callback
        // returns early otherwise.
        return isAdded() && !isDetached() && getContext() != null;
    }

    @Override
    public void onBackStackChanged() {
        if (!isActivityAlive()) {
            return;
        }
        if (getFragmentManager() == null) {
            return;
        }
        // Index of the top back-stack entry, which is -1 when the stack is empty.
        final int backStackCount = getFragmentManager().getBackStackEntryCount() - 1;
        if (backStackCount < 0) {
            return;
        }
        // Only acts when the top entry was added under this class's simple name.
        if (SearchAssociationPageFragment.class.getSimpleName().equals(getFragmentManager().getBackStackEntryAt(backStackCount).getName())) {
            refreshHeadView();
        }
    }

    private void refreshHeadView() {
        // The first time this fragment reaches the top, when it is pushed, only the flag is set;
        // each later return to the top requests edit focus on the head view.
        if (!backStackShown) {
            backStackShown = true;
        } else {
            if (headView != null) {
                headView.requestEditFocus();
            }
        }
    }

    @Override
    public void onScrollToClose() {
        // Unregisters before asking the activity to go back, so the listener is not called again
        // while the page closes.
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().removeLeftScrollListener(this);
        }
        if (getActivity() != null) {
            ((GlobalSearchActivity) getActivity()).handleBackPress(2);
        }
    }

    // SwipeBackLayoutForFg.LeftScrollListener asks this when the layout declares it.
    public Rect getIgnoredRect() {
        return null;
    }

    private List<String> extractWords(ResponseBean responseBean) {
        // Keeps the order of suggestWordBOS and skips null or empty sugText, so ["x", "", "y"]
        // yields ["x", "y"]; the caller has already checked that the list is non-empty.
        List<AssociationBean> beans = responseBean.suggestWordBOS;
        List<String> words = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            String word = beans.get(i).sugText;
            if (!TextUtils.isEmpty(word)) {
                words.add(word);
            }
        }
        return words;
    }

    private void reportSuggestions(List<String> words, String keyword, String traceId) {
        // An empty result is reported once with rank -1 and no word; otherwise each word gets its
        // one-based rank, so ["a","b"] reports (1,"a") and (2,"b"), all with the same keyword and
        // traceId.
        if (ListUtils.isEmpty(words)) {
            SearchReporter.reportSuggestionClick(-1, null, keyword, traceId);
        } else {
            for (int i = 1; i <= words.size(); i++) {
                SearchReporter.reportSuggestionClick(i, ListUtils.getItem(words, i - 1), keyword, traceId);
            }
        }
    }

    @Keep
    private class ResponseBean {
        List<AssociationBean> suggestWordBOS;
    }

    @Keep
    private class AssociationBean {
        String sugText;
        String highlight;
        float score;
    }

    @Keep
    private class QueryParams {
        int clientVersion;
        String searchText;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard only when this fragment's name is the top back-stack entry, so
        // resuming beneath another page leaves the keyboard hidden.
        if (headView != null && getFragmentManager().getBackStackEntryCount() >= 1 &&
                getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName().equals(SearchAssociationPageFragment.class.getSimpleName())) {
            headView.showKeyboardDelayed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeBackEnabled && getSwipeBackLayout() != null) {
            getSwipeBackLayout().removeLeftScrollListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the stored keyword and clears the activity's skip flags, including the
        // skip-result flag that onWordItemClick may have set.
        keyword = "";
        if (getActivity() != null) {
            ((GlobalSearchActivity) getActivity()).setSkipResult(false);
            ((GlobalSearchActivity) getActivity()).setSkipSync(false);
        }
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().removeLeftScrollListener(this);
        }
        if (handler != null) {
            // Drops pending keyword posts and nulls the handler, so later onKeywordChanged calls
            // do nothing and no queued post touches the destroyed views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onSwipeBackStateChanged(SwipeBackLayoutForFg.SwipeState state) {
        super.onSwipeBackStateChanged(state);
    }

    public SearchHeadView getHeadView() {
        return headView;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

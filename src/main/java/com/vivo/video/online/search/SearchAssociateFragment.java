/*
 * Shows typeahead suggestions for a partly typed search word. The video type and input word come
 * from the fragment arguments, or from a bundle given to onArgumentsUpdated. Each initData asks
 * for suggestions through a fragment-scoped view model, and replies fill a list adapter. An empty
 * or failed reply instead shows the input word itself as the only choice. A chosen word goes to
 * the host activity's SearchCallback and is reported with its position.
 */
package com.vivo.video.online.search;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vivo.video.baselibrary.fetch.FetchObserver;
import com.vivo.video.baselibrary.fetch.FetchResponse;
import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.net.input.OnlineSearchAssociateInput;
import com.vivo.video.online.net.output.OnlineSearchAssociateOutput;
import com.vivo.video.online.search.adapter.AssociateTextAdapter;
import com.vivo.video.online.search.base.OnlineSearchSupportFragment;
import com.vivo.video.online.search.handler.SearchCallback;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.viewmodel.OnlineSearchRecommendViewModel;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;

import java.util.ArrayList;
import java.util.List;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "搜索联想页")
public class SearchAssociateFragment extends OnlineSearchSupportFragment {

    private RecyclerView recyclerView;
    private TextView emptyView;
    //搜索联想数据
    private OnlineSearchRecommendViewModel viewModel;
    //搜索联想列表adapter
    private AssociateTextAdapter adapter;
    //搜索回调
    private SearchCallback callback;

    private int videoType;
    private String inputWord;

    /**
     * Both values go into the arguments bundle under the keys that parseIntentData reads back.
     */
    public static SearchAssociateFragment newInstance(int fromType, String input) {
        SearchAssociateFragment fragment = new SearchAssociateFragment();
        Bundle args = new Bundle();
        args.putInt(OnlineVideoConstants.onlineSearchFrom, fromType);
        args.putString(OnlineVideoConstants.onlineSearchInputData, input);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts new values for the next SINGLETASK start instead of replacing the arguments.
     */
    public void updateArguments(int fromType, String input) {
        Bundle args = new Bundle();
        args.putInt(OnlineVideoConstants.onlineSearchFrom, fromType);
        args.putString(OnlineVideoConstants.onlineSearchInputData, input);
        // Uses the same keys as newInstance, which are also the keys onArgumentsUpdated reads from
        // the bundle it receives.
        deliverNewBundle(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set only when the host activity implements SearchCallback. Without it, clicks are still
        // reported but no search is started.
        if (context instanceof SearchCallback) {
            callback = (SearchCallback) context;
        }
    }

    @Override
    protected void parseIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            videoType = args.getInt(OnlineVideoConstants.onlineSearchFrom);
            inputWord = args.getString(OnlineVideoConstants.onlineSearchInputData);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_associate_fragment;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView = (RecyclerView) findView(R.id.online_search_associate_rv);
        emptyView = (TextView) findView(R.id.online_search_associate_empty);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        if (viewModel == null) {
            // Scoped to this fragment rather than its activity, so it is not shared with other
            // fragments.
            viewModel = ViewModelProviders.of(this).get(OnlineSearchRecommendViewModel.class);
        }
        //联想数据读取
        loadSuggestions();
    }

    @Override
    public void onArgumentsUpdated(Bundle savedInstanceState) {
        super.onArgumentsUpdated(savedInstanceState);
        // A null bundle keeps the previous type and word, and suggestions are still reloaded.
        if (savedInstanceState != null) {
            videoType = savedInstanceState.getInt(OnlineVideoConstants.onlineSearchFrom);
            inputWord = savedInstanceState.getString(OnlineVideoConstants.onlineSearchInputData);
        }
        initData();
    }

    /**
     * 读取联想数据
     */
    protected void loadSuggestions() {
        // Each request gets a fresh list held by its own observer, so words from an older request
        // are not mixed in. The list stays empty on error, which leads to the fallback view.
        final List<String> suggestions = new ArrayList<>();
        OnlineSearchAssociateInput input = new OnlineSearchAssociateInput();
        input.videoType = videoType;
        input.inputWord = inputWord;

        // Every call registers a new lifecycle-bound observer on the LiveData returned for this
        // input.
        viewModel.loadAssociateWords(input)
                .observe(this, new FetchObserver() {
                    @Override
                    protected void handleSuccess(FetchResponse response) {
                        handleResponse((FetchResult) response);
                    }

                    protected void handleResponse(FetchResult<OnlineSearchAssociateOutput, Void> result) {
                        // Words keep the order the reply lists them in, and that order gives the
                        // position reported on click.
                        for (int i = 0; i < result.data.items.size(); i++) {
                            suggestions.add(result.data.items.get(i).word);
                        }
                        showSuggestions(suggestions, inputWord);
                    }

                    @Override
                    public void handleError(NetException exception) {
                        showSuggestions(suggestions, inputWord);
                    }
                });
    }

    /**
     * 显示联想搜索
     */
    private void showSuggestions(final List<String> list, final String inputWord) {
        // Example: no suggestions for "abc" shows "abc" in emptyView, and clicking it starts a
        // search for "abc" and reports position 0.
        if (list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(inputWord);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSuggestionClicked(inputWord, inputWord, 0);
                }
            });
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new adapter is made for every reply, replacing the previous rows and click
            // listener.
            adapter = new AssociateTextAdapter(getContext(), list);
            recyclerView.setAdapter(adapter);

            adapter.setItemClickListener(new AssociateTextAdapter.AssociateItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    onSuggestionClicked(list.get(position), inputWord, position);
                }
            });
        }
    }

    private void onSuggestionClicked(String assocWord, String inputWord, int position) {
        // The search starts through onHistoryWordClick before the report is sent. Without a
        // callback, only the report goes out.
        if (callback != null) {
            callback.onHistoryWordClick(assocWord);
        }
        OnlineSearchReportBean bean = new OnlineSearchReportBean();
        bean.inputWord = inputWord;
        bean.assocWord = assocWord;
        bean.assocWordPosId = String.valueOf(position);
        SearchReporter.reportAssociateWordClick(bean, videoType);
    }
}

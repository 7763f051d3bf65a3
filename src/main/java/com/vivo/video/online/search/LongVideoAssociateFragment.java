/*
 * Shows suggestion words for the text typed into long-video search. parseIntentData reads video
 * type, input word and request id from the arguments; initData gets the view model and fetches
 * suggestions; updateArguments lets the host push a new input through deliverNewBundle, after
 * which onArgumentsUpdated re-reads type and word and fetches again. Each response is kept twice:
 * as raw words for the adapter, and as words with <em> marks removed for click and exposure
 * reports. When there are no words, the typed text itself is shown as one clickable row. Clicks go
 * to the host's SearchCallback and to SearchReporter under one request id.
 */
package com.vivo.video.online.search;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.vivo.video.online.net.output.LongVideoSearchAssociateOutput;
import com.vivo.video.online.search.adapter.AssociateTextAdapter;
import com.vivo.video.online.search.base.OnlineSearchSupportFragment;
import com.vivo.video.online.search.handler.SearchCallback;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.viewmodel.LongVideoSearchRecommendViewModel;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @Description : 长视频搜索联想词fragment
 */

@ReportClassDescription(
        author = "search_dev",
        classType = ClassType.FRAGMENT,
        description = "长视频搜索联想页"
)
public class LongVideoAssociateFragment extends OnlineSearchSupportFragment {

    private String inputWord;
    private int videoType; //视频类型
    private RecyclerView resultList; // 结果列表
    private TextView emptyView; // 占位
    /**
     * Set only in parseIntentData, so it stays the same when onArgumentsUpdated loads a new input
     * word.
     */
    private String requestId; // 请求id
    private AssociateTextAdapter associateAdapter; //适配器

    /**
     * Created lazily in initData and reused by every later fetch.
     */
    private LongVideoSearchRecommendViewModel viewModel; //推荐词网络请求使用的viewmodel
    /**
     * Stays null when the host activity does not implement SearchCallback; clicks are then only
     * reported.
     */
    private SearchCallback callback;

    public static LongVideoAssociateFragment newInstance(int videoType, String inputWord, String requestId) {
        LongVideoAssociateFragment fragment = new LongVideoAssociateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(OnlineVideoConstants.KEY_VIDEO_TYPE, videoType);
        bundle.putString(OnlineVideoConstants.KEY_INPUT_WORD, inputWord);
        bundle.putString(OnlineVideoConstants.KEY_REQUEST_ID, requestId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Packs the same three keys as newInstance and hands them to deliverNewBundle, which leads to
     * onArgumentsUpdated.
     */
    public void updateArguments(int videoType, String searchInput, String requestId) {
        Bundle argument = new Bundle();
        argument.putInt(OnlineVideoConstants.KEY_VIDEO_TYPE, videoType);
        argument.putString(OnlineVideoConstants.KEY_INPUT_WORD, searchInput);
        argument.putString(OnlineVideoConstants.KEY_REQUEST_ID, requestId);
        deliverNewBundle(argument);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Container Activity must implement this interface
        if (context instanceof SearchCallback) {
            callback = (SearchCallback) context;
        }
    }

    @Override
    protected void parseIntentData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            videoType = bundle.getInt(OnlineVideoConstants.KEY_VIDEO_TYPE);
            inputWord = bundle.getString(OnlineVideoConstants.KEY_INPUT_WORD);
            requestId = bundle.getString(OnlineVideoConstants.KEY_REQUEST_ID);
        }
        // A missing or empty id is replaced by the decimal form of a random UUID's hash, for
        // example "-123456789", so reports always carry an id.
        if (TextUtils.isEmpty(requestId)) {
            requestId = String.valueOf(UUID.randomUUID().hashCode());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_associate_fragment;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        resultList = (RecyclerView) findView(R.id.online_search_associate_rv);
        emptyView = (TextView) findView(R.id.online_search_associate_empty);
        // 设置为1列
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getContext(), 1);
        resultList.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void initData() {
        // Only the first call creates the view model; later calls from onArgumentsUpdated reuse
        // it.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(LongVideoSearchRecommendViewModel.class);
        }
        loadAssociateWords();
    }

    @Override
    public void onArgumentsUpdated(Bundle savedInstanceState) {
        super.onArgumentsUpdated(savedInstanceState);
        // This is the delivered argument bundle, not saved state; only the video type and input
        // word are read from it.
        Bundle bundle = savedInstanceState;
        if (null != bundle) {
            videoType = bundle.getInt(OnlineVideoConstants.KEY_VIDEO_TYPE);
            inputWord = bundle.getString(OnlineVideoConstants.KEY_INPUT_WORD);
        }
        // Each new argument delivery runs a fresh fetch for the new input word.
        initData();
    }

    protected void loadAssociateWords() {
        // New lists are made for each fetch and captured by its observer; both lists grow in the
        // same order, so index i in each refers to the same suggestion.
        final List<String> assocWordList = new ArrayList<>();
        final List<String> assocWordListShown = new ArrayList<>();

        OnlineSearchAssociateInput onlineSearchAssociateInput = new OnlineSearchAssociateInput();
        onlineSearchAssociateInput.videoType = videoType;
        onlineSearchAssociateInput.inputWord = inputWord;
        viewModel.getAssociateWords(onlineSearchAssociateInput)
                .observe(this, new FetchObserver() {
                    @Override
                    protected void handleSuccess(FetchResponse fetchResponse) {
                        handleResponse((FetchResult<LongVideoSearchAssociateOutput, Void>) fetchResponse);
                    }

                    protected void handleResponse(FetchResult<LongVideoSearchAssociateOutput, Void> result) {
                        // When the response has no data, neither the list nor the empty row is
                        // updated.
                        if (null != result.data) {
                            ArrayList<String> items = result.data.items;
                            if (null != items && items.size() > 0) {
                                for (int i = 0; i < items.size(); i++) {
                                    String assocWord = items.get(i);
                                    // 去掉联想词中的<em>字符，比如：<em>扬子晚报</em>订报电话
                                    if (!TextUtils.isEmpty(assocWord)) {
                                        assocWordList.add(assocWord);
                                        // Marks are removed only when both the opening and closing
                                        // tags appear, e.g. "<em>ab</em>cd" is shown as "abcd"
                                        // while the raw list keeps the tags.
                                        if (assocWord.contains("<em>") && assocWord.contains("</em>")) {
                                            assocWord = assocWord.replace("<em>", "").replace("</em>", "");
                                            assocWordListShown.add(assocWord);
                                        } else {
                                            assocWordListShown.add(assocWord);
                                        }
                                    }
                                }
                            }
                            // Also runs when items is empty, which shows the input-word row.
                            showAssociateResult(assocWordListShown, inputWord, assocWordList);
                        }
                    }

                    @Override
                    public void handleError(NetException exception) {
                        // On a network failure the lists normally have no words, so the typed text
                        // is shown as the only row.
                        showAssociateResult(assocWordListShown, inputWord, assocWordList);
                    }
                });
    }


    private void showAssociateResult(List<String> assocWordListShown, String input, List<String> allAssocWordList) {
        if (assocWordListShown.size() == 0) {
            resultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(input);
            // Tapping the fallback row reports the input as both the chosen word and the input, at
            // position 0.
            emptyView.setOnClickListener((v) -> {
                reportAssociateClick(input, input, 0);
            });
        } else {
            resultList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The adapter gets the raw words, while clicks and exposure reports use the stripped
            // word at the same index.
            associateAdapter = new AssociateTextAdapter(this.getContext(), allAssocWordList);
            resultList.setAdapter(associateAdapter);
            associateAdapter.setItemClickListener((position) -> {
                reportAssociateClick(assocWordListShown.get(position), input, position);
            });

            OnlineSearchReportBean onlineSearchReportBean = new OnlineSearchReportBean();
            onlineSearchReportBean.searchWord = input;
            onlineSearchReportBean.requestId = requestId;
            // Counts only non-empty words, because empty entries were dropped while the lists were
            // filled.
            onlineSearchReportBean.assocWordNum = assocWordListShown.size();//联想词个数
            StringBuilder wordsList = new StringBuilder();
            // Builds "index@@word" pairs joined by "%%", e.g. ["ab","cd"] becomes "0@@ab%%1@@cd"
            // with no separator after the last pair.
            for (int i = 0; i < assocWordListShown.size(); i++) {
                if (i == assocWordListShown.size() - 1) {
                    wordsList.append(i + "@@" + assocWordListShown.get(i));
                } else {
                    wordsList.append(i + "@@" + assocWordListShown.get(i) + "%%");
                }
            }
            onlineSearchReportBean.assocWordList = wordsList.toString(); //顺次曝光的所有联想词列表
            // One exposure report is sent for each non-empty result shown.
            SearchReporter.reportAssociateExpose(onlineSearchReportBean, videoType);
        }
    }

    /**
     * Sends the chosen word to the host first, so it can act on the word before the click report
     * goes out; the position counts from 0.
     */
    private void reportAssociateClick(String associateW, String input, int position) {
        if (callback != null) {
            callback.onHistoryWordClick(associateW);
        }
        OnlineSearchReportBean onlineSearchReportBean = new OnlineSearchReportBean();
        onlineSearchReportBean.assocWord = associateW;
        onlineSearchReportBean.assocWordPosId = String.valueOf(position);//从0开始计数，代表点击的是第n个联想词
        onlineSearchReportBean.inputWord = input;//输入的词
        onlineSearchReportBean.requestId = requestId;
        SearchReporter.reportAssociateClick(onlineSearchReportBean, videoType);
    }
}

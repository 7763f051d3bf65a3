/*
 * Shows the hot recommended words as a two-column grid and turns a tap on one into a search plus a
 * click report. newInstance packs the request id, the word list, the category page id and the
 * search type into the arguments, and onActivityCreated reads them back and wires the adapter. The
 * search itself is not run here: the tapped word goes to the static
 * OnlineSearchRecommendFragment.sHistoryCallback, and if that callback is unset only the report is
 * sent.
 */
package com.vivo.video.online.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.net.output.OnlineSearchRecommendWordBean;
import com.vivo.video.online.search.adapter.HotWordsAdapter;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;

import java.util.ArrayList;

/**
 * 热门推荐词 Fragment
 */
public class HotWordsFragment extends Fragment {
    private ArrayList<OnlineSearchRecommendWordBean> hotWords;
    private RecyclerView recyclerView;
    private String classPageId;
    //hotword点击事件的requestId
    private String requestId;
    private int searchType;
    private static String HOT_WORDS_CATEGORY_KEY = "hot_words_category_id";

    public static HotWordsFragment newInstance(String requestId, String classPageId,
                                               ArrayList<OnlineSearchRecommendWordBean> hotWords, int searchType) {
        HotWordsFragment fragment = new HotWordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(OnlineVideoConstants.g, requestId);
        // The word list is stored as a parcelable list under "key_search_words", and
        // onActivityCreated reads it back with getParcelableArrayList under the same key.
        bundle.putParcelableArrayList("key_search_words", hotWords);
        bundle.putString(HOT_WORDS_CATEGORY_KEY, classPageId);
        bundle.putInt(OnlineVideoConstants.c, searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.long_video_search_hot_words_rv_layout, container, false);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments every field keeps its default, so hotWords stays null and the adapter
        // is built with null.
        if (null != getArguments()) {
            requestId = getArguments().getString(OnlineVideoConstants.g);
            hotWords = getArguments().getParcelableArrayList("key_search_words");
            classPageId = getArguments().getString(HOT_WORDS_CATEGORY_KEY);
            searchType = getArguments().getInt(OnlineVideoConstants.c);
        }
        HotWordsAdapter adapter = new HotWordsAdapter(getContext(), hotWords);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(position -> {
            OnlineSearchRecommendWordBean bean = hotWords.get(position);
            if (null != bean.showText) {
                if (null != OnlineSearchRecommendFragment.sHistoryCallback) {
                    OnlineSearchRecommendFragment.sHistoryCallback.onRecommendWordClick(bean);
                }
            }

            // The report is sent only when the word at this position has non-null text, which is
            // the same case that forwarded a search above. hotWordsPos is the adapter index, so a
            // tap on the fourth word reports 3.
            OnlineSearchReportBean result = new OnlineSearchReportBean();
            if (hotWords != null && hotWords.get(position) != null && hotWords.get(position).showText != null) {
                result.hotWord = hotWords.get(position).showText;
                result.classPageId = classPageId;
                result.hotWordsPos = position;
                result.requestId = requestId;
                SearchReporter.reportHotWordClick(result, searchType);
            }
        });
    }
}

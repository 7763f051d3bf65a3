/*
 * Shows one tab of recommended long-video search words as a two-column grid, using the request id,
 * category id and word list that newInstance packs into the arguments. In onActivityCreated the
 * arguments are read back and the adapter is bound. Each tap sends the word's display text to the
 * static listener on LongVideoRecommendFragment, then sends a click report tagged with the
 * category id, tap position and request id.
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
import com.vivo.video.online.search.adapter.LongVideoHotWordsAdapter;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;

import java.util.ArrayList;

/**
 * @Description : 长视频推荐词Item Fragment
 */
public class HotWordsFragment2 extends Fragment {

    private RecyclerView hotWordsView;          //推荐词列表
    private ArrayList<OnlineSearchRecommendWordBean> hotWords;     //推荐词
    /**
     * Bundle key for the category id, shared by newInstance when writing and onActivityCreated
     * when reading, so both must use this same field.
     */
    private static String categoryIdKey = "hot_words_category_id";
    private String requestId;
    private String classPageId;

    /**
     * Values go through the arguments Bundle, so they are still there when the fragment is
     * recreated; LongVideoRecommendFragment passes each word group's type as categoryId.
     */
    public static HotWordsFragment2 newInstance(String requestId, String categoryId, ArrayList<OnlineSearchRecommendWordBean> words) {
        HotWordsFragment2 hotWordsFragment = new HotWordsFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(OnlineVideoConstants.KEY_REQUEST_ID, requestId);
        bundle.putParcelableArrayList("key_search_words", words);
        bundle.putString(categoryIdKey, categoryId);
        hotWordsFragment.setArguments(bundle);
        return hotWordsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, because the inflated view is cast and kept as
        // the list itself.
        hotWordsView = (RecyclerView) inflater.inflate(R.layout.long_video_search_hot_words_rv_layout, container, false);
        return hotWordsView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, hotWords stays null and the adapter below is built with a null list.
        if (getArguments() != null) {
            requestId = getArguments().getString(OnlineVideoConstants.KEY_REQUEST_ID);
            hotWords = getArguments().getParcelableArrayList("key_search_words");
            classPageId = getArguments().getString(categoryIdKey);
        }

        LongVideoHotWordsAdapter adapter = new LongVideoHotWordsAdapter(getContext(), hotWords);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hotWordsView.getContext(), 2);
        hotWordsView.setLayoutManager(gridLayoutManager);
        hotWordsView.setAdapter(adapter);
        // The position is used directly as an index into hotWords, so adapter rows must match list
        // entries one for one.
        adapter.setItemClickListener(position -> {
            OnlineSearchRecommendWordBean wordBean = hotWords.get(position);
            // The listener is static and is set only while a LongVideoRecommendFragment is
            // attached to a SearchCallback activity; when it is null the tap is still reported.
            if (LongVideoRecommendFragment.listener != null && null != wordBean.showText) {
                LongVideoRecommendFragment.listener.onHistoryWordClick(wordBean.showText);
            }
            OnlineSearchReportBean searchReportBean = new OnlineSearchReportBean();
            if (hotWords != null && hotWords.get(position) != null && hotWords.get(position).showText != null) {
                searchReportBean.hotWord = hotWords.get(position).showText;
                searchReportBean.classPageId = classPageId;
                searchReportBean.hotWordsPos = position;
                searchReportBean.requestId = requestId;
                SearchReporter.reportHotWordClick(searchReportBean, 3);
            }
        });
    }


}

package com.vivo.video.online.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.vivo.video.online.net.OnlineUrls;
import com.vivo.video.online.net.input.QueryRecommendWordsInput;
import com.vivo.video.online.net.output.OnlineSearchWordBean;
import com.vivo.video.online.net.output.ShortRecommendWordsOutput;

import java.util.ArrayList;

/** The hot word groups of the long-video search, loaded once and shared by its pages. */
public class SearchHotWordsHolder {
    /** The video type of long videos in search requests. */
    private static final int LONG_VIDEO_TYPE = 3;

    private static final MutableLiveData<ArrayList<OnlineSearchWordBean>> sHotWords = new MutableLiveData<>();

    /** The groups; the first call starts loading them. */
    public static LiveData<ArrayList<OnlineSearchWordBean>> getHotWords() {
        if (sHotWords.getValue() == null) {
            QueryRecommendWordsInput input = new QueryRecommendWordsInput();
            input.videoType = LONG_VIDEO_TYPE;
            OnlineSearchRecommendViewModel.fetch(OnlineUrls.searchWordsHot, input, ShortRecommendWordsOutput.class)
                    .observeForever(result -> {
                        if (result != null && result.data != null && result.data.items != null) {
                            sHotWords.setValue(result.data.items);
                        }
                    });
        }
        return sHotWords;
    }
}

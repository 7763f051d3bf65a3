/*
 * Requests search completions for long videos: each getAssociateWords call starts a new network
 * request through the shared fetch helper of OnlineSearchRecommendViewModel and returns that
 * request's own LiveData.
 */
package com.vivo.video.online.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.online.net.OnlineUrls;
import com.vivo.video.online.net.input.OnlineSearchAssociateInput;
import com.vivo.video.online.net.output.LongVideoSearchAssociateOutput;

/** Loads completions of a long-video search. */
public class LongVideoSearchRecommendViewModel extends AndroidViewModel {
    public LongVideoSearchRecommendViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<FetchResult<LongVideoSearchAssociateOutput, Void>> getAssociateWords(
            OnlineSearchAssociateInput input) {
        // The response body is parsed into LongVideoSearchAssociateOutput.
        return OnlineSearchRecommendViewModel.fetch(OnlineUrls.longVideoSearchSuggestions, input,
                LongVideoSearchAssociateOutput.class);
    }
}

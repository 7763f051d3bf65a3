/*
 * Fetches the search page's word lists from the network: each public method picks a URL and an
 * output class and hands them, with the caller's input, to the static fetch helper. Each call
 * builds its own repository, so calls in this class share no state and every caller observes a
 * separate LiveData. The helper is package-visible and is reused by other classes in this package.
 */
package com.vivo.video.online.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.fetch.NetFetchAction;
import com.vivo.video.baselibrary.fetch.NoLocalFetchRepository;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.net.OnlineUrls;
import com.vivo.video.online.net.input.OnlineSearchAssociateInput;
import com.vivo.video.online.net.input.QueryRecommendWordsInput;
import com.vivo.video.online.net.output.OnlineSearchAssociateOutput;
import com.vivo.video.online.net.output.RecommendWordsOutput;
import com.vivo.video.online.net.output.ShortRecommendWordsOutput;

/** Loads the words the video search offers: hot and recommended words, and input suggestions. */
public class OnlineSearchRecommendViewModel extends AndroidViewModel {
    public OnlineSearchRecommendViewModel(@NonNull Application application) {
        super(application);
    }

    /** The hot and recommended word lists shown in the search bar and on the search page. */
    public LiveData<FetchResult<ShortRecommendWordsOutput, Void>> queryRecommendWords(QueryRecommendWordsInput input) {
        return fetch(OnlineUrls.searchWordsHot, input, ShortRecommendWordsOutput.class);
    }

    /** The recommended words alone. */
    public LiveData<FetchResult<RecommendWordsOutput, Void>> queryRecommendWordsOnly(QueryRecommendWordsInput input) {
        return fetch(OnlineUrls.searchWordsRecommend, input, RecommendWordsOutput.class);
    }

    /** Completions of what the user has typed. */
    public LiveData<FetchResult<OnlineSearchAssociateOutput, Void>> loadAssociateWords(OnlineSearchAssociateInput input) {
        return fetch(OnlineUrls.searchResultAssociate, input, OnlineSearchAssociateOutput.class);
    }

    /**
     * Builds a repository with one network action, starts it and returns the LiveData it fills;
     * the action has to be set before fetch() runs. getResultClass supplies the class to parse
     * into, because the type argument T is erased at run time.
     */
    static <T> LiveData<FetchResult<T, Void>> fetch(UrlConfig urlConfig, Object input, final Class<T> resultClass) {
        NoLocalFetchRepository<T> repository = new NoLocalFetchRepository<>();
        repository.useAction(new NetFetchAction<T, Void>(urlConfig, input) {
            @Override
            protected Class<T> getResultClass() {
                return resultClass;
            }
        });
        repository.fetch();
        return repository.getLiveData();
    }
}

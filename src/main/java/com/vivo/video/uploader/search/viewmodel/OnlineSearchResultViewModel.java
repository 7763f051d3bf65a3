/*
 * Fetches online search results and recommended uploaders from the network, with no local cache.
 * Each fetch builds a new repository and action, starts it, and returns its LiveData. Search
 * results are also run through OnlineSearchResultConverter to become adapter rows. Three static
 * LiveData holders, for results, a position and a flag, are exposed through static getters, so
 * screens can share them without holding this ViewModel.
 */
package com.vivo.video.uploader.search.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.fetch.NetFetchAction;
import com.vivo.video.baselibrary.fetch.NoLocalFetchRepository;
import com.vivo.video.baselibrary.fetch.SimpleFetchResult;
import com.vivo.video.online.net.OnlineUrls;
import com.vivo.video.online.net.input.OnlineSearchResultInput;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.QueryRecommendInput;
import com.vivo.video.uploader.net.output.OnlineSearchResultOutput;
import com.vivo.video.uploader.net.output.RecommendUploaderOutput;
import com.vivo.video.uploader.search.OnlineSearchResult;

import java.util.List;

public class OnlineSearchResultViewModel extends AndroidViewModel {

    /**
     * These fields are static. Every instance and every caller of the static getters shares the
     * same three objects, and they outlive any single ViewModel.
     */
    private static MutableLiveData<List<OnlineSearchResult>> searchResults;
    private static MutableLiveData<Integer> positionLiveData;
    private static MutableLiveData<Boolean> flagLiveData;

    public OnlineSearchResultViewModel(@NonNull Application application) {
        super(application);
    }

    // 获取搜索结果
    public LiveData<SimpleFetchResult<List<OnlineSearchResult>>> fetchSearchResults(OnlineSearchResultInput input) {
        NoLocalFetchRepository<OnlineSearchResultOutput> fetchRepository = new NoLocalFetchRepository<>();
        NetFetchAction<OnlineSearchResultOutput, Void> fetchAction = new NetFetchAction<OnlineSearchResultOutput, Void>(OnlineUrls.searchResult, input) {
            @Override
            protected Class<OnlineSearchResultOutput> getResultClass() {
                return OnlineSearchResultOutput.class;
            }
        };
        fetchRepository.useAction(fetchAction);
        fetchRepository.fetch();
        // 转换为列表数据
        return new OnlineSearchResultConverter(input.videoType).transform(fetchRepository.getLiveData(), false);
    }

    /**
     * Unlike the search fetch, the recommended uploader result is returned as the raw FetchResult,
     * without conversion.
     */
    public LiveData<FetchResult<RecommendUploaderOutput, Void>> fetchRecommendUploaders(QueryRecommendInput queryRecommendInput) {
        NoLocalFetchRepository<RecommendUploaderOutput> fetchRepository = new NoLocalFetchRepository<>();
        NetFetchAction<RecommendUploaderOutput, Void> fetchAction = new NetFetchAction<RecommendUploaderOutput, Void>(UploaderUrls.recommendList, queryRecommendInput) {

            @Override
            protected Class<RecommendUploaderOutput> getResultClass() {
                return RecommendUploaderOutput.class;
            }
        };
        fetchRepository.useAction(fetchAction);
        fetchRepository.fetch();
        return fetchRepository.getLiveData();
    }

    // 获取搜索结果
    public static MutableLiveData<List<OnlineSearchResult>> getSearchResults() {
        if (searchResults == null) {
            searchResults = new MutableLiveData<>();
        }
        return searchResults;
    }

    /**
     * Created lazily on first use and then shared by all callers, like the results holder.
     */
    public static MutableLiveData<Integer> getPosition() {
        if (positionLiveData == null) {
            positionLiveData = new MutableLiveData<>();
        }
        return positionLiveData;
    }

    /**
     * Created lazily on first use and then shared by all callers, like the other two holders.
     */
    public static MutableLiveData<Boolean> getFlag() {
        if (flagLiveData == null) {
            flagLiveData = new MutableLiveData<>();
        }
        return flagLiveData;
    }
}

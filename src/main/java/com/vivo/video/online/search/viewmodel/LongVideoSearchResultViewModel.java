/*
 * Runs a long-video search over the network and gives the caller a LiveData of converted results.
 * Each call to search builds a fresh NoLocalFetchRepository and attaches one NetFetchAction for
 * the V2 search URL that carries the input. It then starts the fetch and wraps the repository's
 * LiveData in a LongVideoSearchResultConverter. No state is shared between calls, so every search
 * yields its own LiveData, and the caller must observe that one.
 */
package com.vivo.video.online.search.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.fetch.NetFetchAction;
import com.vivo.video.baselibrary.fetch.NoLocalFetchRepository;
import com.vivo.video.baselibrary.fetch.SimpleFetchResult;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.net.OnlineUrls;
import com.vivo.video.online.search.input.LongVideoSearchResultInput;
import com.vivo.video.online.search.model.LongVideoSearchResult;
import com.vivo.video.online.search.output.LongVideoSearchResultOutput;
import com.vivo.video.online.search.LongVideoSearchResultConverter;

import java.util.List;

public class LongVideoSearchResultViewModel extends AndroidViewModel {

    public LongVideoSearchResultViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * input goes to the request as a whole, while input.pg and reqUpper are used only by the
     * converter that shapes the result.
     */
    public LiveData<SimpleFetchResult<List<LongVideoSearchResult>>> search(LongVideoSearchResultInput input, boolean reqUpper) {

        NoLocalFetchRepository fetchRepository = new NoLocalFetchRepository();
        fetchRepository.useAction(new NetFetchAction<LongVideoSearchResultOutput, Void>(OnlineUrls.longVideoSearchResultV2, input) {

            @Override
            public NetException validate(NetResponse<LongVideoSearchResultOutput> response) {
                // 如果解析为空就是异常
                if (response != null && response.getData() == null) {
                    return new NetException(Constants.ERR_CODE_JSON_PARSE);
                }
                return super.validate(response);
            }

            @Override
            protected Class getResultClass() {
                return LongVideoSearchResultOutput.class;
            }
        });
        // The fetch is started before the LiveData is taken, and the converter wraps that same
        // LiveData.
        fetchRepository.fetch();

        return new LongVideoSearchResultConverter(input.pg, reqUpper).transform(fetchRepository.getLiveData(), false);
    }
}

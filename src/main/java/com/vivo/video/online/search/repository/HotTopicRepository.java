/*
 * Fetches the search home page's hot topics over the network through one shared repository; each
 * loadItem call starts a fresh request and forwards its outcome to the caller's callback.
 */
package com.vivo.video.online.search.repository;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.net.OnlineUrls;
import com.vivo.video.online.search.input.OnlineSearchHotTopicInput;
import com.vivo.video.online.search.output.OnlineSearchHotTopicOutput;

/** Loads the banners and billboards of the search home page; nothing is cached. */
public class HotTopicRepository extends Repository<OnlineSearchHotTopicInput, OnlineSearchHotTopicOutput> {

    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static final HotTopicRepository INSTANCE = new HotTopicRepository();

    public static HotTopicRepository getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadItem(final DataSource.ItemCallback<OnlineSearchHotTopicOutput> callback, int selectMode,
                         OnlineSearchHotTopicInput param) {
        // Every call goes to the network with param, whatever selectMode is.
        EasyNet.startRequest(OnlineUrls.searchHotTopic, param, new INetCallback<OnlineSearchHotTopicOutput>() {
            @Override
            public void onSuccess(NetResponse<OnlineSearchHotTopicOutput> response) {
                // The response data goes straight to the callback, with no null check here.
                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                // Network errors go to onError; no retry happens here.
                callback.onError(e);
            }
        });
    }
}

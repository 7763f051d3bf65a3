/*
 * Fetches the category list from the server with one EasyNet request and reports it through a
 * DataSource.ListCallback. Only loadList is overridden here; param is ignored and the request is
 * sent with no parameters.
 */
package com.vivo.video.online.shortvideo.category.source;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;
import com.vivo.video.online.shortvideo.network.output.CategoryListOutput;
import com.vivo.video.online.storage.Category;

public class CategoryRemoteDataSource<E> extends DataSource<Category, E> {

    public static CategoryRemoteDataSource create() {
        return new CategoryRemoteDataSource();
    }

    private CategoryRemoteDataSource() {}

    /**
     * 从服务端加载数据，默认参数null
     */
    @Override
    public void loadList(@NonNull ListCallback<Category> callback, E param) {
        EasyNet.startRequest(ShortVideoUrls.CATEGORY, null, new INetCallback<CategoryListOutput<Category>>() {
            @Override
            public void onSuccess(NetResponse<CategoryListOutput<Category>> result) {
                // A missing response or payload is routed into onFailure with ERR_CODE_UNKNOWN.
                // The callback then receives onError exactly as it would for a network failure.
                if (result == null || result.getData() == null) {
                    onFailure(new NetException(Constants.ERR_CODE_UNKNOWN));
                } else {
                    // The category list is passed on as returned, so it may still be null or
                    // empty, and callers decide how to treat that.
                    callback.onList(result.getData().getCategory());
                }
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });
    }
}

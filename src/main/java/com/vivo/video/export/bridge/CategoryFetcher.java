/*
 * Starts a category load when the config layer asks for one. fetch builds a BaseModel that pairs a
 * view callback with a SmallVideoCategoryRepository over the local and remote category sources,
 * then starts one load. Every callback method is empty, so no result, error or loading state comes
 * back to this class.
 */
package com.vivo.video.export.bridge;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.commonconfig.CategoryFetchDelegate;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.shortvideo.category.source.CategoryLocalDataSource;
import com.vivo.video.online.shortvideo.category.source.CategoryRemoteDataSource;
import com.vivo.video.online.shortvideo.category.source.SmallVideoCategoryRepository;
import com.vivo.video.online.storage.Category;

import java.util.List;

public class CategoryFetcher implements CategoryFetchDelegate {
    @Override
    public void fetch() {
        Logger.debug("CategoryFetcherManager", "start fetch");
        // A new model, repository and pair of data sources are created on every fetch call, and
        // none of them is kept in a field between calls.
        BaseModel<Object, List<Category>> baseModel = new BaseModel<>(
                new CategoryCallback(),
                SmallVideoCategoryRepository.create(
                        CategoryLocalDataSource.create(),
                        CategoryRemoteDataSource.create()
                )
        );
        baseModel.loadDataAt(null, 1);
    }

    /**
     * Reports itself as not alive and ignores the success, loading and error callbacks.
     */
    private static class CategoryCallback implements ModelContract.ViewCallback<List<Category>> {
        @Override
        public boolean isAlive() {
            return false;
        }

        @Override
        public void onSuccess4(List<Category> data, int loadType) {

        }

        @Override
        public void setLoading(boolean isFirstLoad, int loadType) {

        }

        @Override
        public void onError(int loadType, NetException e) {

        }
    }
}

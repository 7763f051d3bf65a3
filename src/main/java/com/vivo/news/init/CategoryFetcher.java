/*
 * Loads the category list through a repository built from a local and a remote data source
 * whenever the config layer calls fetchCategories. The result goes to a callback that does nothing
 * with it, so no code here reads the loaded list.
 */
package com.vivo.news.init;

import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.commonconfig.ConfigDelegate;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.shortvideo.category.source.CategoryLocalDataSource;
import com.vivo.video.online.shortvideo.category.source.CategoryRemoteDataSource;
import com.vivo.video.online.shortvideo.category.source.SmallVideoCategoryRepository;
import com.vivo.video.online.storage.Category;

import java.util.List;

public class CategoryFetcher implements ConfigDelegate {

    @Override
    public void fetchCategories() {
        HotNewsLog.logVerbose("CategoryFetcherManager", "start fetch");
        // A new model and repository are built on every call, and none of them is kept in a field.
        BaseModel<Object, List<Category>> categoryModel = new BaseModel<>(
                        new CategoryCallback(),
                        SmallVideoCategoryRepository.create(
                                CategoryLocalDataSource.create(), CategoryRemoteDataSource.create()));
        categoryModel.loadDataAt(null, 1);
    }

    /**
     * Each method ignores its arguments, and isAlive answers false.
     */
    private static class CategoryCallback implements ModelContract.ViewCallback<List<Category>> {

        @Override
        public void setLoading(boolean isLoading, int from) {
        }

        @Override
        public void onSuccess4(List<Category> data, int from) {
        }

        @Override
        public void onError(int error, NetException exception) {
        }

        @Override
        public boolean isAlive() {
            return false;
        }
    }
}

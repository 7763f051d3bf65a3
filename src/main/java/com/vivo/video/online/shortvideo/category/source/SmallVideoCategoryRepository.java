/*
 * Loads channel categories from one of two DataSources and falls back to a JSON list bundled as a
 * raw resource. create stores both sources in static fields, so every instance uses the pair from
 * the most recent create call. loadList hands its work to a thread pool and picks the source by
 * type. A successful type-1 load is written back into the primary source through submitList.
 */
package com.vivo.video.online.shortvideo.category.source;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.storage.Category;
import com.vivo.video.shortvideo.R;

import java.io.IOException;
import java.util.List;

public class SmallVideoCategoryRepository<E> extends Repository<E, Category> {

    private static DataSource primarySource;
    private static DataSource secondarySource;

    private final static String TAG = "SmallVideoRepository";

    public static SmallVideoCategoryRepository create(@NonNull DataSource primarySource, @NonNull DataSource secondarySource) {
        SmallVideoCategoryRepository.primarySource = primarySource;
        SmallVideoCategoryRepository.secondarySource = secondarySource;
        return new SmallVideoCategoryRepository();
    }

    private SmallVideoCategoryRepository() {
    }

    /**
     * 从数据仓库类获取全部数据对象列表
     */
    @Override
    public void loadList(@NonNull DataSource.ListCallback<Category> callback, int type, E param) {
        // The callback runs on the pool thread, or on whatever thread the chosen source calls back
        // on, not on the caller's thread.
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    // Type 0 passes the primary's list through without an emptiness check. It uses
                    // built-in data only when the primary reports an error.
                    case 0:
                        //从主数据源获取数据
                        primarySource.loadList(new DataSource.ListCallback<Category>() {
                            @Override
                            public void onList(List<Category> data) {
                                Logger.debug(TAG, "onLoaded loadList");
                                callback.onList(data);
                            }

                            @Override
                            public void onError(NetException e) {
                                Logger.debug(TAG, "onDataNotAvailable loadList");
                                //从主数据源获取失败，加载内置数据
                                loadBuiltInData(callback);
                            }
                        }, null);
                        break;
                    case 1:
                        //从备用数据源获取数据
                        secondarySource.loadList(new DataSource.ListCallback<Category>() {
                            @Override
                            public void onList(List<Category> data) {
                                // An empty or null list is turned into an error, so it also ends
                                // in the built-in data and is never written to the primary source.
                                if (data != null && data.size() > 0) {
                                    callback.onList(data);
                                    //获取成功之后更新主数据源
                                    submitList(data);
                                } else {
                                    //获取失败尝试获取内置数据源
                                    onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                                }
                            }

                            @Override
                            public void onError(NetException e) {
                                //获取失败尝试获取内置数据源
                                loadBuiltInData(callback);
                            }
                        }, null);
                        break;
                    // Any other type does nothing, so the callback is never called.
                    default:
                        break;
                }
            }
        });
    }

    private void loadBuiltInData(@NonNull DataSource.ListCallback callback) {
        try {
            Logger.debug(TAG, "getBuiltInData loadList");
            // Which resource is read depends on HostApp.isNews(): category_news when it is true,
            // otherwise category.
            String channels = ResourceUtils.readRawResourceAsString(HostApp.isNews() ? R.raw.category_news : R.raw.category);
            Logger.log(TAG, channels);
            List<Category> builtInData = JsonUtils.jsonToList(channels, Category.class);
            // An empty or null parse is reported through onError. An IOException in the try is
            // only logged, and the callback then receives neither onList nor onError.
            if (builtInData == null || builtInData.size() == 0) {
                callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
            } else {
                callback.onList(builtInData);
            }
        } catch (IOException e) {
            Logger.printStackTrace(e);
        }
    }

    public void submitList(@NonNull List<Category> list) {
        // An empty list is ignored, so it cannot wipe the stored rows. For a non-empty list the
        // primary is cleared and then refilled. With CategoryLocalDataSource both calls queue on
        // the executor from ThreadPools.getSerialExecutor(), with the delete posted first.
        if (list.size() > 0) {
            primarySource.deleteItem(null);
            primarySource.submitList(list);
        }
    }
}

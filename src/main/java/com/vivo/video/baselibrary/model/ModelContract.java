package com.vivo.video.baselibrary.model;

import android.support.v4.app.FragmentActivity;

/**
 * MVP架构模块:
 */
public interface ModelContract {
    /**
     *  功能：
     *  1.处理异步响应结果
     */
    interface ViewCallback<E> extends DataCallback<LoadCallback , E> {
        /**
         * @param isLoading  true -> loading ; false -> loading done
         */
        void setLoading(boolean isLoading, int requestCode);

        /**
         * @return   activity or fragment 活着 -> true  反之 -> false
         */
        boolean isAlive();

    }

    /**
     * 数据访问接口
     * 提供：刷新，加载数据接口
     */
    interface LoadCallback<T> extends BaseLoadCallback<T> {

        /**
         * In BaseModel, loadData and loadDataAt load lists, while the refresh methods load a
         * single item.
         */
        void loadData(T parameter);

        void loadDataAt(T parameter, int requestCode);

        /**
         * The activity variants return the repository's int result to the caller.
         */
        int loadWithActivity(FragmentActivity activity, T parameter, int requestCode);

        /**
         * refreshWithActivity passes requestCode through to the repository and back to the view
         * callbacks.
         */
        int refreshWithActivity(FragmentActivity activity, T parameter, int requestCode);

        void refreshData(T parameter, int requestCode);

    }
}

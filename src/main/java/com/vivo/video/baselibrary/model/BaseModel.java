/*
 * Connects a view callback to a Repository. Each request marks the view as loading under its
 * request code and calls the repository with a callback. When an answer arrives and the view is
 * still alive, the callback clears loading and passes the data or error on with the same code. The
 * deprecated load methods use the list path, and the refresh methods use the item path. Every path
 * except requestDataWithActivity runs the view updates through ThreadPools' main-thread executor.
 */
package com.vivo.video.baselibrary.model;

import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;

import java.util.List;

/**
 * 能够简单使用该类使得, activity 或者 fragment 能拥有异步访问能力
 */
public class BaseModel<T, E> implements ModelContract.LoadCallback<T> {
    /**
     * Must be non-null before any request here, since each path calls view.setLoading without a
     * check; RequestController overrides the two item paths so that a null view is allowed.
     */
    protected ModelContract.ViewCallback view;
    protected Repository repository;

    /**
     *
     * @param view      绑定宿主
     */
    public BaseModel(ModelContract.ViewCallback view, Repository repository) {
        this.view = view;
        this.repository = repository;
    }

    public ModelContract.ViewCallback getView() {
        return view;
    }

    protected void setView(ModelContract.ViewCallback view) {
        this.view = view;
    }

    @Override
    @Deprecated
    public void load() {
        // Sends a null parameter and request code 0 through the list path.
        requestData(null, 0);
    }

    @Override
    @Deprecated
    public void loadData(T parameter) {
        requestData(parameter, 0);
    }

    @Override
    @Deprecated
    public void loadDataAt(T parameter, int requestCode) {
        requestData(parameter, requestCode);
    }

    @Override
    @Deprecated
    public int loadWithActivity(FragmentActivity activity, T parameter, int requestCode) {
        return requestDataWithActivity(activity, parameter, requestCode);
    }

    @Override
    public int refreshWithActivity(FragmentActivity activity, T parameter, int requestCode) {
        // Returns the int from the repository's loadItemWithActivity unchanged.
        return requestWithActivity(activity, parameter, requestCode);
    }

    @Override
    public void refreshData(T parameter, int requestCode) {
        requestDirect(parameter, requestCode);
    }

    protected int requestWithActivity(FragmentActivity activity, T parameter, int requestCode) {
        view.setLoading(true, requestCode);
        // The request code fills the repository's selectMode argument; RepositoryAdapter passes
        // that value on to the DataSource as its request code.
        return repository.loadItemWithActivity(activity, new DataSource.ItemCallback<E>() {
            @Override
            public void onItem(E data) {
                // Aliveness is checked on the callback's thread. If the view is not alive, the
                // answer is dropped and setLoading(false) is never sent, so the view stays in its
                // loading state.
                if (view.isAlive()) {
                    Logger.info("CommonModel", "onLoaded: ");
                    // Loading is cleared before the data is delivered, both inside one task on the
                    // main-thread executor.
                    ThreadPools.getMainThreadExecutor().execute(() -> {
                        view.setLoading(false, requestCode);
                        view.onSuccess4(data, requestCode);
                    });
                }
            }

            @Override
            public void onError(final NetException errorData) {
                if (view.isAlive()) {
                    Logger.info("CommonModel", "onDataNotAvailable: ");
                    ThreadPools.getMainThreadExecutor().execute(() -> {
                        view.setLoading(false, requestCode);
                        view.onError(requestCode, errorData);
                    });
                }
            }
        }, requestCode, parameter);
    }

    protected void requestDirect(T parameter, int requestCode) {
        view.setLoading(true, requestCode);
        repository.loadItem(new DataSource.ItemCallback<E>() {
            @Override
            public void onItem(E data) {
                if (view.isAlive()) {
                    Logger.info("CommonModel", "onLoaded: ");
                    ThreadPools.getMainThreadExecutor().execute(() -> {
                        view.setLoading(false, requestCode);
                        view.onSuccess4(data, requestCode);
                    });
                }
            }

            @Override
            public void onError(final NetException errorData) {
                if (view.isAlive()) {
                    Logger.info("CommonModel", "onDataNotAvailable: ");
                    ThreadPools.getMainThreadExecutor().execute(() -> {
                        view.setLoading(false, requestCode);
                        view.onError(requestCode, errorData);
                    });
                }
            }
        }, requestCode, parameter);
    }

    /**
     * List path: the whole List is handed to onSuccess4 as its data.
     */
    private void requestData(T parameter, int requestCode) {
        view.setLoading(true, requestCode);
        repository.loadList(new DataSource.ListCallback<E>() {
            @Override
            public void onList(List<E> items) {
                if (view.isAlive()) {
                    Logger.info("CommonModel", "onLoaded");
                    ThreadPools.getMainThreadExecutor().execute(() -> {
                        view.setLoading(false, requestCode);
                        view.onSuccess4(items, requestCode);
                    });
                }
            }

            @Override
            public void onError(final NetException errorData) {
                // Same handling as the success side, but without a log line.
                if (view.isAlive()) {
                    ThreadPools.getMainThreadExecutor().execute(() -> {
                        view.setLoading(false, requestCode);
                        view.onError(requestCode, errorData);
                    });
                }
            }
        }, requestCode, parameter);
    }

    /**
     * Unlike the other paths, this one calls the view directly on whatever thread the repository
     * uses for the callback, with no executor hop.
     */
    private int requestDataWithActivity(FragmentActivity activity, T param, int requestCode) {
        view.setLoading(true, requestCode);
        return repository.loadListWithActivity(activity, new DataSource.ListCallback<E>() {
            @Override
            public void onList(List<E> items) {
                if (view.isAlive()) {
                    Logger.info("CommonModel", "onLoaded");
                    view.setLoading(false, requestCode);
                    view.onSuccess4(items, requestCode);
                }
            }

            @Override
            public void onError(final NetException errorData) {
                if (view.isAlive()) {
                    view.setLoading(false, requestCode);
                    view.onError(requestCode, errorData);
                }
            }
        }, requestCode, param);
    }
}

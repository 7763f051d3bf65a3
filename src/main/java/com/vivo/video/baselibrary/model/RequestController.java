/*
 * Item-only BaseModel that acts as its own ItemCallback and records where its latest request
 * stands: 2 while running, 4 after an item, 3 after an error, and -1 when the view was not alive
 * at answer time. Unlike BaseModel, it accepts a null view and simply skips the view calls. The
 * view is read again when the result is delivered, which lets MultiRequestController swap it for a
 * wrapper.
 */
package com.vivo.video.baselibrary.model;

import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;

/**
 * 控制请求，做刷新，加载数据接口
 */
public class RequestController<T, E> extends BaseModel<T, E> implements DataSource.ItemCallback<E> {

    // 1: 空闲, 2: 请求中, 3: 失败, 4: 成功, -1: 宿主已失效
    private int state = 1;
    /**
     * Holds the code of the most recent request, and both callbacks report with this value, so
     * overlapping requests all report the latest code.
     */
    private int requestCode;
    /**
     * Set only by the constructor; refresh calls carry their own param and leave this one as it
     * is. MultiRequestController reads it through getParam.
     */
    private T param;

    public RequestController(ModelContract.ViewCallback view, Repository repository) {
        super(view, repository);
    }

    public RequestController(ModelContract.ViewCallback view, Repository repository,
            T param) {
        super(view, repository);
        this.param = param;
    }

    public boolean isRunning() {
        return state == 2;
    }

    public T getParam() {
        return param;
    }

    @Override
    public int refreshWithActivity(FragmentActivity activity, T param, int requestCode) {
        return requestWithActivity(activity, param, requestCode);
    }

    @Override
    public void refreshData(T param, int requestCode) {
        requestDirect(param, requestCode);
    }

    @Override
    protected int requestWithActivity(FragmentActivity activity, T param, int requestCode) {
        markRunning();
        this.requestCode = requestCode;
        if (view != null) {
            view.setLoading(true, requestCode);
        }
        // The request code goes in as the repository's selectMode argument.
        return repository.loadItemWithActivity(activity, this, requestCode, param);
    }

    @Override
    protected void requestDirect(T parameter, int requestCode) {
        markRunning();
        this.requestCode = requestCode;
        if (view != null) {
            view.setLoading(true, requestCode);
        }
        repository.loadItem(this, requestCode, parameter);
    }

    private void markRunning() {
        state = 2;
    }

    @Override
    public void onItem(E item) {
        // A null view counts as alive, so state becomes 4 and the posted task then skips the view.
        if (view != null && !view.isAlive()) {
            Logger.debug("StateController", this + "is not alive.");
            // Nothing is delivered and loading is not cleared for a view that is no longer alive.
            state = -1;
            return;
        }
        // Set before posting, so getState already reads 4 while delivery is still pending.
        state = 4;
        ThreadPools.getMainThreadExecutor().execute(() -> {
            // view is read when the task runs, so a view installed by setView after the answer
            // arrived receives the result.
            if (view != null) {
                view.setLoading(false, requestCode);
                view.onSuccess4(item, requestCode);
            }
        });

    }

    @Override
    public void onError(final NetException errorData) {
        if (view != null && !view.isAlive()) {
            Logger.debug("StateController", this + "is not alive");
            state = -1;
            return;
        }

        // As with success, state is set before the error reaches the view on the main-thread
        // executor.
        state = 3;
        ThreadPools.getMainThreadExecutor().execute(() -> {
            if (view != null) {
                view.setLoading(false, requestCode);
                view.onError(requestCode, errorData);
            }
        });

    }

    public int getState() {
        return state;
    }
}

/*
 * Runs a chain of FetchActions against one MediatorLiveData that observers read through
 * getLiveData. Each fetch creates a fresh result through createResult and starts the first action;
 * the chain publishes that result onto the mediator when it ends.
 */
package com.vivo.video.baselibrary.fetch;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

import com.vivo.video.baselibrary.log.LogUtils;

/**
 * 资源获取管理 Repository
 */
public class FetchRepository<NetResultType, LocalResultType> {

    private FetchAction action;

    protected FetchResult<NetResultType, LocalResultType> createResult() {
        return new FetchResult<>();
    }

    FetchResult<NetResultType, LocalResultType> currentResult;

    private MediatorLiveData<FetchResult<NetResultType, LocalResultType>> liveData = new MediatorLiveData<>();

    public void fetch() {
        if (action != null) {
            // A new result per fetch, so values from an earlier fetch do not carry into the next.
            currentResult = createResult();
            action.execute(liveData, currentResult);
        } else {
            LogUtils.w("FetchResourceRepository", "no valid action , do nothing");
        }
    }

    /**
     * @return 结果完整的FetchResult
     */
    public LiveData<FetchResult<NetResultType, LocalResultType>> getLiveData() {
        return liveData;
    }

    /**
     * <p>首次调用设置起始 FetchAction，之后的调用将其设为起始 Action 的下一步。
     */
    public FetchRepository<NetResultType, LocalResultType> withAction(FetchAction actionToAdd) {
        // Only two steps can be linked: withAction(a).withAction(b).withAction(c) gives a then c,
        // because every later call overwrites a's nextAction.
        if (action == null) {
            action = actionToAdd;
        } else {
            action.nextAction = actionToAdd;
        }
        return this;
    }

}

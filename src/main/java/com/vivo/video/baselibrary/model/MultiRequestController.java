/*
 * Runs several RequestControllers together and holds back their results until every one has
 * answered. A ModelDataCheck can then consume the whole round, or each result goes to its own
 * view. start swaps each request's view for a wrapper that stores the answer in a ResponseRecord,
 * puts the real view back and counts the response. dispatchIfComplete acts only when the count,
 * the expected count and the number of records all match. restart reruns only the failed requests,
 * and cancel drops the records so that late answers find none.
 */
package com.vivo.video.baselibrary.model;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.callback.ModelDataCheck;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.netlibrary.NetException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * RequestController拓展，多个数据请求时，可以组合实例化，当所有数据完成时，统一显示
 */
public class MultiRequestController {

    private List<RequestController> requests = new ArrayList<>();
    /**
     * Maps each installed wrapper to the real view behind it, keyed by identity so a view's own
     * equals cannot merge entries. This lets a request still wearing an old wrapper get its
     * original view back, instead of getting a wrapper around a wrapper.
     */
    private Map<ModelContract.ViewCallback, ModelContract.ViewCallback> wrappers = new IdentityHashMap<>();
    /**
     * Responses counted since the last reset, compared against maxCount.
     */
    private int count;
    /**
     * One record per request started in the current round, filled in by the wrappers; restart
     * replaces it with a fresh list.
     */
    private List<ResponseRecord> responses = new ArrayList<>();
    private FragmentActivity activity;
    private ModelDataCheck resultHandler;

    // 1: 空闲, 2: 请求中
    private int state = 1;
    /**
     * Expected responses: all requests after start, or only the failed ones after restart. A value
     * of 0 blocks dispatch.
     */
    private int maxCount;

    /**
     *
     * @param activity              请求activity
     */
    public MultiRequestController(FragmentActivity activity, ModelDataCheck resultHandler,
                                  List<RequestController> requestList) {
        this.activity = activity;
        this.resultHandler = resultHandler;
        // The elements are copied into this controller's own list, so later changes to requestList
        // do not affect it.
        requests.addAll(requestList);
    }


    public MultiRequestController(@NonNull FragmentActivity activity,
                                  @NonNull ModelDataCheck resultHandler,
                                  @NonNull RequestController... requestArray) {
        this.activity = activity;
        this.resultHandler = resultHandler;
        Collections.addAll(requests, requestArray);
    }

    /**
     * 核心处理
     */
    private void onResponse() {
        // Called by a wrapper once per answer, after it has stored the result.
        count++;
        dispatchIfComplete();
    }

    /**
     * The check runs only when a response arrives, so resultHandler must report ready by the time
     * the last answer comes in; otherwise the round is never delivered.
     */
    private void dispatchIfComplete() {
        if (!isActive()) {
            DebugLog.logInfo("MultiController", "!isActive");
            return;
        }

        if (EmptyUtils.isCollectionEmpty(responses)) {
            DebugLog.logInfo("MultiController", "mResponseList is empty");
            return;
        }

        DebugLog.logInfo("MultiController", "mCount:" + count + ", mMaxCount:" + maxCount +
                ", mResponseList.size:" + responses.size());
        // Example with two requests, where A succeeds and then B fails. After A the count is 1 of
        // 2, so nothing happens. After B the count of 2 equals maxCount and the two records, so
        // the round completes with success [A] and failed [B].
        if (maxCount != 0 && count == maxCount
                && maxCount == responses.size()) {
            Iterator<RequestController> requestIterator = requests.iterator();
            List<ResponseRecord> failedList = filterFailed(responses);
            List<ResponseRecord> successList = filterSuccessful(responses);
            DebugLog.logInfo("MultiController", "tempFail:" + failedList.size() + ", tempSuccess" +
                    ":" + successList.size());
            this.state = 1;
            // The three handler hooks are tried in order, and any one returning true consumes the
            // round so no view receives anything. checkItems runs only when nothing failed,
            // validateItems only when everything failed, and compareItems runs otherwise.
            if (EmptyUtils.isCollectionEmpty(failedList)) {
                if (resultHandler.checkItems(successList)) {
                    return;
                }
            }
            if (failedList.size() == responses.size()) {
                if (resultHandler.validateItems(failedList)) {
                    return;
                }
            }

            if (resultHandler.compareItems(successList, failedList)) {
                return;
            }

            RequestController controller;
            // Results go out in the order of the requests list, not arrival order. Each view first
            // gets setLoading(false), then its data or error with the record's index, which
            // startRequest sets to 1.
            while (requestIterator.hasNext()) {
                controller = requestIterator.next();

                for (ResponseRecord response : responses) {
                    if (response.getRequest() == controller) {
                        ModelContract.ViewCallback view = response.getRequest().getView();
                        // The wrapper has already restored the real view. A null view returns from
                        // the whole method, so requests later in the list receive nothing either.
                        if (view == null) {
                            return;
                        }
                        view.setLoading(false, response.getRequestIndex());

                        switch (response.getStatus()) {
                            case 3:
                                view.onError(response.getRequestIndex(), response.getError());
                                break;
                            case 4:
                                view.onSuccess4(response.getData(), response.getRequestIndex());
                                break;
                            default:
                                DebugLog.logError("MultiController", "unexception to run here!");
                                break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Clears only the counters and keeps the records, which restart relies on to find the failed
     * ones.
     */
    private synchronized void reset() {
        count = 0;
        maxCount = 0;
    }

    public void start() {
        state = 2;
        // Clears counters and records so a new round starts from zero even while the previous one
        // is still in flight.
        cancel();
        // Set before any request starts, so an early answer is compared against the full count.
        maxCount = requests.size();
        for (RequestController request : requests) {
            startRequest(request);
        }
    }

    /**
     * Installs a one-shot wrapper as the request's view, then starts the request through
     * refreshWithActivity with request code 1 and the request's constructor param.
     */
    private void startRequest(RequestController request) {
        ModelContract.ViewCallback current = request.getView();
        // If the current view is a wrapper from an earlier round, this recovers the real view
        // behind it.
        ModelContract.ViewCallback original = wrappers.remove(current);
        final ModelContract.ViewCallback view = original != null ? original : current;
        request.setView(new ModelContract.ViewCallback() {

            @Override
            public void onSuccess4(Object data, int requestCode) {
                // The real view is put back before the result is recorded, so dispatchIfComplete
                // later reaches it through request.getView().
                request.setView(view);
                wrappers.remove(this);
                // The record is appended only after refreshWithActivity returns. An answer with no
                // record, including one that arrives after cancel, is logged and dropped without
                // being counted.
                ResponseRecord response = findResponse(request);
                if (response == null) {
                    Logger.error("MultiController", "not found controller : " + request);
                    return;
                }
                response.setData(data);
                response.setStatus(4);
                onResponse();
            }

            @Override
            public void onError(int requestCode, NetException error) {
                request.setView(view);
                wrappers.remove(this);
                ResponseRecord response = findResponse(request);
                if (response == null) {
                    Logger.error("MultiController", "not found controller : " + request);
                    return;
                }
                response.setError(error);
                response.setStatus(3);
                onResponse();
            }

            // Always reports alive, so RequestController never drops the answer; the host's own
            // isAlive is not consulted on this path.
            @Override
            public boolean isAlive() {
                return true;
            }

            // Loading changes during the request go to ViewUpdater with the wrapper; the real view
            // only gets setLoading(false) at dispatch.
            @Override
            public void setLoading(boolean isLoading, int requestCode) {
                ViewUpdater.updateLoadingState(this, isLoading, requestCode);
            }
        });
        wrappers.put(request.getView(), view);
        // Without an activity no record is made and no request starts, so the expected count is
        // never reached.
        if (activity != null) {
            responses.add(new ResponseRecord(request, view, 1,
                    request.refreshWithActivity(activity, request.getParam(), 1)));
        }
    }

    /**
     * Readiness comes from the ModelDataCheck, and dispatch is skipped while it returns false.
     */
    public boolean isActive() {
        return resultHandler.isReady();
    }

    /**
     * 重新执行失败的请求
     */
    public void restart() {
        // Example where one of three requests failed. The old list is swapped out, maxCount
        // becomes 1 and only that request reruns. Its answer matches count 1, maxCount 1 and one
        // record, so only its result is dispatched and the earlier successes are not sent again.
        // With no failures, maxCount is 0 and nothing runs.
        reset();
        List<ResponseRecord> temp = responses;
        responses = new ArrayList<>();
        List<ResponseRecord> targetList = filterFailed(temp);
        maxCount = targetList.size();
        RequestController request;
        for (ResponseRecord response : targetList) {
            request = response.getRequest();
            startRequest(request);
        }
    }

    private List<ResponseRecord> filterSuccessful(@NonNull List<ResponseRecord> list) {
        List<ResponseRecord> temp = new ArrayList<>();
        for (ResponseRecord response : list) {
            if (response.getStatus() == 4) {
                temp.add(response);
            }
        }
        return temp;
    }

    private List<ResponseRecord> filterFailed(@NonNull List<ResponseRecord> list) {
        List<ResponseRecord> temp = new ArrayList<>();
        for (ResponseRecord response : list) {
            if (response.getStatus() == 3) {
                temp.add(response);
            }
        }
        return temp;
    }

    /**
     * Matches by reference and returns the first record for the request, or null when there is
     * none.
     */
    private ResponseRecord findResponse(RequestController request) {
        for (ResponseRecord response : responses) {
            if (response.getRequest() == request) {
                return response;
            }
        }
        return null;
    }

    /**
     * Answers still in flight find no record afterwards; a request keeps its wrapper view until it
     * answers or the next start unwraps it.
     */
    public void cancel() {
        reset();
        responses.clear();
    }

}

/*
 * Coordinates loading of cached tabs and downloading of new tab styles. The singleton runs
 * LocalTabRepository through tabRequest and receives its result in onSuccess4, which stores the
 * tab list; styleRequest drives HomeTabNetRepository, which diffs the styles against that list.
 * The download starts from whichever of onSuccess4 or handleDynamicTabStyleList runs second:
 * styles must have arrived, styleRequest must be at state 1, and on the second path tabRequest
 * must also be at state 4.
 */
package com.vivo.video.tabmanager.repository;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RequestController;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.tabmanager.storage.TabInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RemoteTabManager implements ModelContract.ViewCallback<List<TabInfo>> {
    private RequestController<List<TabInfo>, List<TabInfo>> tabRequest;
    private RequestController<List<TabInfo>, List<TabInfo>> styleRequest;

    private List<TabInfo> tabList = new ArrayList<>();

    private boolean styleReady;
    private List<TabInfo> dynamicTabStyleList = new LinkedList<>();

    private static volatile RemoteTabManager instance;

    private RemoteTabManager() {
        tabRequest = new RequestController<>(this, new LocalTabRepository());
        // Given null instead of this, so this manager's callbacks are wired only to tabRequest.
        styleRequest = new RequestController<>(null, new HomeTabNetRepository());
    }

    public static RemoteTabManager getInstance() {
        if (instance == null) {
            synchronized (RemoteTabManager.class) {
                if (instance == null) instance = new RemoteTabManager();
            }
        }
        return instance;
    }

    @Override
    public void onSuccess4(List<TabInfo> data, int pos) {
        Logger.info("RemoteTabManager", "onSuccess : " + "start");
        // An empty result keeps the previous tab list rather than clearing it.
        if (EmptyUtils.isCollectionEmpty(data)) {
            Logger.warn("RemoteTabManager", "onSuccess data is empty!");
        } else {
            tabList = data;
        }
        if (styleRequest.getState() == 1) {
            Logger.info("RemoteTabManager", "onSuccess: " + "donwload");
            // Styles that arrived before the local load finished are downloaded now.
            if (styleReady) styleRequest.refreshData(dynamicTabStyleList, 0);
        }
    }

    @Override
    public void onError(int errorType, NetException e) {
        Logger.logException("RemoteTabManager", "onFail", e);
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public void setLoading(boolean loading, int type) {
        ViewUpdater.updateLoadingState(this, loading, type);
    }

    public void handleDynamicTabStyleList(final List<TabInfo> styles) {
        // The style fields are updated and the refresh is started from the main-thread executor.
        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // An empty list is only logged; it is still stored, marks styles ready and can
                // still start a refresh.
                if (EmptyUtils.isCollectionEmpty(styles)) {
                    Logger.warn("RemoteTabManager", "handleDynamicTabStyleList: Utils.isEmpty(dynamicTabStyle)");
                }
                dynamicTabStyleList = styles;
                styleReady = true;
                if (tabRequest.getState() == 4
                        && styleRequest.getState() == 1) {
                    styleRequest.refreshData(styles, 0);
                }
            }
        });
    }

    /**
     * Returns the live list, not a copy; HomeTabNetRepository copies it before use.
     */
    public List<TabInfo> getTabList() {
        return tabList;
    }
}

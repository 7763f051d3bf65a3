/*
 * A thin front for tab queries. All instances delegate to one static TabManagerImpl created at
 * class load, so they share its state and BottomTabConfig's. The two apply methods are
 * synchronized on each manager instance.
 */
package com.vivo.video.tabmanager;

import android.support.annotation.NonNull;

import com.vivo.video.tabmanager.output.HomeTabOutput;

public class HomeTabManager {
    private static TabManagerImpl impl;

    private HomeTabCallback callback;

    static {
        impl = new TabManagerImpl(new TabManagerDeps());
    }

    public HomeTabManager(HomeTabCallback callback) {
        this.callback = callback;
    }

    public interface HomeTabCallback {
    }

    /**
     * Recomputed on every call from preferences; each call also passes the resolved type to
     * setOverrideTab.
     */
    public int getCurrentTabIndex() {
        return impl.resolveTabIndex();
    }

    /** The same as {@link #getCurrentTabIndex()}: the index of the tab the home page opens on. */
    public int getMainTabIndex() {
        return getCurrentTabIndex();
    }

    public synchronized void applyTabOutput(HomeTabOutput tabOutput) {
        impl.applyHomeTabOutput(tabOutput);
    }

    public synchronized void applyTabArrayOutput(HomeTabOutput tabOutput) {
        impl.applyOutputTabArray(tabOutput);
    }

    public int getTabIndex(@HomeTabConstant.HomeTabType String tabType) {
        return impl.getTabIndex(tabType);
    }

    public boolean hasMineTab() {
        return impl.hasMineTab();
    }

    public boolean hasTab(@NonNull String tabName) {
        return impl.hasTab(tabName);
    }

}

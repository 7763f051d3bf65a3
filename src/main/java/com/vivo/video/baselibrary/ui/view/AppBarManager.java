/*
 * Holds one process-wide AppBarManager, created lazily through the holder class, that maps integer
 * positions to an offset and a boolean flag and keeps one shared AppBarLayout reference. Callers
 * store values per position with the setters and read them back, and get defaults for positions
 * never set.
 */
package com.vivo.video.baselibrary.ui.view;

import android.support.design.widget.AppBarLayout;
import android.util.SparseArray;

/**
 * AppBar管理类
 */
public class AppBarManager {
    /**
     * Offset per position; a position without an entry reads as defaultOffset.
     */
    private SparseArray<Integer> offsets;
    /**
     * Flag per position; a position without an entry reads as false.
     */
    private SparseArray<Boolean> flags;
    private AppBarLayout appBarLayout;

    public static int defaultOffset = 1;
    public static int defaultFlag = 1;
    public static int initialFlag = 0;

    private AppBarManager() {
        offsets = new SparseArray<>();
        flags = new SparseArray<>();
    }

    private static class SingletonHolder {
        static final AppBarManager INSTANCE = new AppBarManager();
    }

    public static AppBarManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isFlagSet(int position) {
        if(flags.get(position) != null){
            return flags.get(position);
        }
        return false;
    }

    public void setFlag(int position, boolean flag) {
        this.flags.put(position, flag);
    }

    public int getOffset(int position) {
        if(offsets.get(position) != null){
            return offsets.get(position);
        }
        return defaultOffset;
    }

    public void setOffset(int position, int offset) {
        this.offsets.put(position, offset);
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

}

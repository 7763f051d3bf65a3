/*
 * Lets a DataSource stand in wherever a Repository is expected by forwarding each load call. The
 * activity variants pass selectMode on as the DataSource's request code and reorder the arguments
 * to match. The plain loadItem and loadList calls leave selectMode out, since their DataSource
 * counterparts take no code.
 */
package com.vivo.video.baselibrary.model;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

/**
 * 将 DataSource 适配为 Repository
 */
public class RepositoryAdapter<T, E> extends Repository<T, E> {

    /**
     * This is a raw DataSource, so its item and parameter types are not checked against T and E.
     */
    private DataSource dataSource;

    public RepositoryAdapter(DataSource dataSource ) {
        this.dataSource = dataSource;
    }

    /**
     * Returns the raw type, so the caller's T and E are not inferred from the data source.
     */
    public static RepositoryAdapter of(@NonNull  DataSource dataSource) {
        return new RepositoryAdapter(dataSource);
    }

    @Override
    public void loadItem(DataSource.ItemCallback<E> callback, int selectMode, T param) {
        dataSource.loadItem(callback, param);
    }

    @Override
    public int loadItemWithActivity(FragmentActivity activity, DataSource.ItemCallback<E> callback, int selectMode, T param) {
        // The arguments are reordered: the third Repository argument becomes the second DataSource
        // argument.
        return dataSource.loadItemWithActivity(activity, selectMode, callback, param);
    }

    @Override
    public void loadList(DataSource.ListCallback<E> callback, int selectMode, T param) {
        dataSource.loadList(callback, param);
    }

    @Override
    public int loadListWithActivity(FragmentActivity activity, DataSource.ListCallback<E> callback, int selectMode, T param) {
        return dataSource.loadListWithActivity(activity, selectMode, callback, param);
    }

}

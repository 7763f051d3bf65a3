/*
 * Maps a LiveData of X to a LiveData of Y through the subclass's convert, either on the main
 * thread or on a worker pool.
 */
package com.vivo.video.baselibrary.fetch;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.Nullable;

import com.vivo.video.baselibrary.utils.ThreadPools;

/**
 * Simple use of {@link Transformations}.
 * @param <X>  Source Type
 * @param <Y>  Transformed Type
 */
public abstract class LiveDataTransformer<X, Y> {

    public final LiveData<Y> transform(LiveData<X> source, boolean sync) {
        if (sync) {
            // Synchronous path: Transformations.map calls convert on the main thread for each
            // value, so convert must be quick here.
            return Transformations.map(source, new Function<X, Y>() {
                @Override
                public Y apply(X input) {
                    return convert(input);
                }
            });
        }
        MediatorLiveData<Y> result = new MediatorLiveData<Y>();
        // Asynchronous path: each source value is converted on the pool and posted back; postValue
        // keeps only the latest pending value, so a burst of values may skip intermediate results.
        result.addSource(source, x -> postTransformed(result, x));
        return result;
    }

    private void postTransformed(MediatorLiveData<Y> result, @Nullable X x) {
        ThreadPools.getThreadPoolExecutor().execute(() -> {
            result.postValue(convert(x));
        });
    }

    public abstract Y convert(X input);
}

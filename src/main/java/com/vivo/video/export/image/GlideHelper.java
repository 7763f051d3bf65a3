/*
 * Static pass-throughs to Glide. withManager returns the process-wide Glide instance. Each with
 * overload returns the RequestManager scoped to the given context, activity, fragment or view, so
 * requests made through it follow that owner's lifecycle.
 */
package com.vivo.video.export.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 获取 Glide 实例及其请求管理器的入口
 *
 */

public final class GlideHelper {
    @NonNull
    public static Glide withManager(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * The request manager of the context, activity, fragment or view.
     */
    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }

    @NonNull
    public static RequestManager with(@NonNull FragmentActivity activity) {
        return Glide.with(activity);
    }

    @NonNull
    public static RequestManager with(@NonNull Fragment fragment) {
        return Glide.with(fragment);
    }

    @NonNull
    public static RequestManager with(@NonNull View view) {
        // Glide looks up the fragment or activity that holds the view and returns that owner's
        // manager.
        return Glide.with(view);
    }
}

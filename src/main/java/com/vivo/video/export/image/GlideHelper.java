package com.vivo.video.export.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * 获取 Glide 实例及其请求管理器的入口
 *
 */

public final class GlideHelper {
    /**
     * Returns the Glide instance itself rather than a request manager. pauseRequests goes through
     * this.
     */
    @NonNull
    public static Glide withManager(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Each cast assumes Glide.with returns a GlideRequests. Any other request manager type makes
     * it throw ClassCastException.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}

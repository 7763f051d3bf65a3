package com.vivo.video.baselibrary.utils;

import android.content.Context;

import com.vivo.video.baselibrary.GlobalContext;

/**
 * The app's context, for its package name and files.
 */
public class PackageHelper {

    public static Context get() {
        return GlobalContext.getContext();
    }
}

package com.vivo.content.base.utils;

import android.content.Context;

/**
 * Core层全局变量工具类
 */
public class CoreContextHolder {
    private static Context appContext;

    /**
     * Null is ignored, so a context once stored is never cleared.
     */
    public static void setContext(Context context){
        if(context != null){
            appContext = context;
        }
    }

    public static Context getContext() {
        // DeviceInfo's constructor calls this, so setContext must run before the first
        // DeviceInfo.getInstance().
        if(appContext == null){
            throw new IllegalArgumentException("core context is no init !");
        }
        return appContext;
    }

    /** Same as getContext (the name some preference files use). */
    public static android.content.Context getContent() {
        return getContext();
    }
}

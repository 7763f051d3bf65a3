package com.vivo.adsdk.common;

import android.app.Application;
import android.content.Context;

import com.vivo.adsdk.common.impl.AdSdkImpl;

/**
 * Public SDK entry point. getInstance always returns the AdSdkImpl singleton, so every caller
 * shares one implementation.
 */
public abstract class AdLogger {

    /**
     * Gets the instance of AdLogger
     *
     * @return AdLogger
     */
    public static AdLogger getInstance() {
        return AdSdkImpl.getInstance2();
    }


    /**
     * @param context : The context of application.
     */
    public abstract void init(Application context);

    public abstract void setDebug(boolean debug);

    public abstract void setFileLogEnabled(boolean enable);

    /**
     * configUrl is handed to the implementation as given.
     */
    public abstract void setup(Context context, String configUrl);
}

/*
 * Declares core-wide operations: requesting or clearing server configs, a memory pressure
 * callback, version code and number queries, an app open type and the host app ID for a Context.
 * Each method has a MethodConfig timeout; the two version-code getters use -1, while the others
 * use positive values.
 */
package com.vivo.v5.interfaces;

import android.content.Context;
import android.support.annotation.Keep;

import com.vivo.v5.common.annotation.MethodConfig;
import com.vivo.v5.webkit.ValueCallback;

@Keep
public interface ICommonExtension {
    @MethodConfig(timeout = 21900)
    void requestServerConfigsAsync();

    @MethodConfig(timeout = 21900)
    void clearServerConfigs();

    @MethodConfig(timeout = 21900)
    void setMemoryPressureCallBack(ValueCallback<Integer> callback);

    @MethodConfig(timeout = -1)
    String getCoreVerCode();

    @MethodConfig(timeout = -1)
    long getCoreVerCodeLong();

    @MethodConfig(timeout = 20801)
    String getCoreVerNumber();

    @MethodConfig(timeout = 22000)
    void setAppOpenType(int appType);

    @MethodConfig(timeout = 20801)
    int getHostAppID(Context context);
}

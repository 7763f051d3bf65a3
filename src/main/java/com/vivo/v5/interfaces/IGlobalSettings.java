/*
 * Declares a settings store keyed by name, with typed setters and getters for int, float, boolean,
 * string and a string map. Only getIntValue has an overload taking a caller-supplied default, and
 * setStringMapValue has no matching getter here. Every method carries the same MethodConfig
 * timeout value.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

import com.vivo.v5.common.annotation.MethodConfig;

import java.util.Map;

@Keep
public interface IGlobalSettings {
    @MethodConfig(timeout = 20801)
    void setIntValue(String name, int value);

    @MethodConfig(timeout = 20801)
    int getIntValue(String name, int defaultValue);

    @MethodConfig(timeout = 20801)
    int getIntValue(String name);

    @MethodConfig(timeout = 20801)
    void setFloatValue(String name, float value);

    @MethodConfig(timeout = 20801)
    float getFloatValue(String name);

    @MethodConfig(timeout = 20801)
    boolean getBoolValue(String name);

    @MethodConfig(timeout = 20801)
    void setBoolValue(String name, boolean value);

    @MethodConfig(timeout = 20801)
    String getStringValue(String name);

    @MethodConfig(timeout = 20801)
    void setStringValue(String name, String value);

    @MethodConfig(timeout = 20801)
    void setStringMapValue(String name, Map<String, String> value);
}

/*
 * Passes two HashMaps of string parameters, one used for reports and one for URLs; both methods
 * carry the same MethodConfig timeout value.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

import com.vivo.v5.common.annotation.MethodConfig;

import java.util.HashMap;

@Keep
public interface IParamSetting {
    @MethodConfig(timeout = 20801)
    void setReportExtParams(HashMap<String, String> params);

    /**
     * 设置URL附加参数
     *
     * @param dictionary URL附加参数
     */
    @MethodConfig(timeout = 20801)
    void setUrlExtParams(HashMap<String, String> dictionary);
}

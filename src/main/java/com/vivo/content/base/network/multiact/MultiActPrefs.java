/*
 * Defines the preference keys and the shared store used by the failover interceptor. The
 * host-type, error-time, switch-time, failure-count and domain-index keys are concatenated with a
 * host name to hold per-host state, while the other keys are global.
 */
package com.vivo.content.base.network.multiact;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;

public interface MultiActPrefs {
    /**
     * 域名列表
     */
    String KEY_HOST_LIST = "key_host_list";
    /**
     * 当前主机域名类型
     */
    String KEY_HOST_TYPE = "key_host_type";
    /**
     * 错误时间
     */
    String KEY_ERROR_TIME = "key_error_time";
    /**
     * 切换有效时间
     */
    String KEY_SWITCH_TIME = "key_switch_time";
    /**
     * 错误累计次数，满足阀值则发起倒换
     */
    String KEY_FAILURE_NUM = "key_failure_num";
    /**
     * 时间阀值
     */
    String KEY_TIME_LIMITS = "key_time_threshold";
    /**
     * 次数阀值
     */
    String KEY_COUNT_LIMITS = "key_count_threshold";
    /**
     * 恢复为主域名时间
     */
    String KEY_RECOVER_TIME = "key_recover_time";
    /**
     * 备用域名序号
     */
    String KEY_DOMAIN_NUM = "key_domain_num";

    /**
     * Created on first access to prefs, using NetworkClient.appContext as it is at that moment, so
     * NetworkClient.init must already have run.
     */
    SharedPreferenceHelper prefs = SharedPreferenceFactory.create(NetworkClient.appContext, "multi_act_pref", 1);
}

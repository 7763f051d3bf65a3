/*
 * Declares one send operation taking an app id, payload, parameters, id list, count and two flags.
 */
package com.vivo.analytics.http;

import java.util.Map;
import java.util.Set;

public interface RequestSender {
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;

    /*! 发送数据 */
    void send(String appId, String data, Map<String, String> params, Set<String> idList,
              int dataCount, boolean flowControl, int extra);
}

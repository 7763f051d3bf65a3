/* Stand-in for the analytics SDK's callback that receives the pass-through parameters (trace id and last event ids). */
package com.vivo.analytics.listener;

import java.util.Map;

public interface PierceParamsCallback {
    void onPierceParams(Map<String, String> params);
}

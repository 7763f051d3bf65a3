/* Stand-in for the com.vivo.analytics.http SDK class DataLoadListener: only the members its callers use. */
package com.vivo.analytics.http;

public interface DataLoadListener {
    default void onDataLoadFailed2(com.vivo.analytics.http.RequestError a0) {  }
    default void onDataLoadSucceeded(org.json.JSONObject a0, long a1) {  }
    default void onError(com.vivo.analytics.http.RequestError a0) {  }
    default void onFailure(com.vivo.analytics.http.RequestError a0) {  }
    default void onLoadFailed(com.vivo.analytics.http.RequestError a0) {  }
    default void onLoaded(org.json.JSONObject a0, java.lang.Object a1) {  }
    default void onSuccess(org.json.JSONObject a0, long a1) {  }
}

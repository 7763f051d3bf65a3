/* Stand-in for the analytics SDK's upload/config request callback. */
package com.vivo.analytics.http;

import org.json.JSONObject;

public interface DataLoadListener {
    /** The server's answer, and the size of the body that was sent over mobile data (0 otherwise). */
    void onSuccess(JSONObject result, long extra);

    void onFailure(RequestError error);
}

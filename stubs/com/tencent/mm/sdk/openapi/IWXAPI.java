/* Stand-in for the WeChat SDK's API: it records the requests the app sends and sends nothing. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IWXAPI {

    private static final List<SendMessageToWX.Req> SENT = Collections.synchronizedList(new ArrayList<SendMessageToWX.Req>());

    private final String appId;
    private String registeredAppId;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return appId != null;
    }

    /** Records the request; false when it has no message or the app was not registered. */
    public boolean sendReq(SendMessageToWX.Req req) {
        if (req == null || req.message == null || registeredAppId == null) {
            return false;
        }
        SENT.add(req);
        return true;
    }

    public static List<SendMessageToWX.Req> sentRequests() {
        return new ArrayList<>(SENT);
    }
}

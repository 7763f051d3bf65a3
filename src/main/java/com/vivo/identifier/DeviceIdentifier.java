/*
 * Static entry points that each get an IdentifierClient for the given context and pass the request
 * on to it. When getClient returns null, isSupported returns false and the identifier getters
 * return null, so callers must handle null results.
 */
package com.vivo.identifier;

import android.content.Context;

public class DeviceIdentifier {

    /**
     * 接口是否已经生效。
     */
    public static boolean isSupported(Context context) {
        IdentifierClient client = IdentifierClient.getClient(context);
        if (client == null) {
            return false;
        }
        // The client is checked only for presence. Whether identifiers are supported is read from
        // a static method of IdentifierClient, not from this instance.
        return IdentifierClient.isSupported();
    }

    /**
     * 获取并返回设备的oaid标识
     * */
    public static String getOaid(Context context) {
        IdentifierClient client = IdentifierClient.getClient(context);
        if (client == null) {
            return null;
        }
        return client.getOaid();
    }

    /**
     * 获取并返回设备的vaid标识
     */
    public static String getVaid(Context context) {
        IdentifierClient client = IdentifierClient.getClient(context);
        if (client == null) {
            return null;
        }
        return client.getVaid();
    }

    /**
     * 获取并返回设备的aaid标识
     */
    public static String getAaid(Context context) {
        IdentifierClient client = IdentifierClient.getClient(context);
        if (client == null) {
            return null;
        }
        return client.getAaid();
    }

    /**
     * 获取并返回设备的udid标识
     */
    public static String getUdid(Context context) {
        IdentifierClient client = IdentifierClient.getClient(context);
        if (client == null) {
            return null;
        }
        return client.getUdid();
    }
}

/*
 * Builds request URLs and works out the directories of the core library. The core library lives
 * inside a fixed host package's data directory, and the path mirrors the layout of this app's own
 * dataDir. appendQuery encodes each map value and joins the entries into a query string. initPaths
 * fills the static path fields that V5Controls and CoreChecker read. initPaths must run before
 * those fields are used; V5Controls.init runs it.
 */
package com.vivo.v5.common.controls;

import android.content.Context;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

public final class V5Paths {

    /**
     * 将 query 对象 追加到url
     */
    protected static String appendQuery(String url, Map<String, Object> queryMap) {
        // For {code=X} the builder makes "&code=X" and turns its first "&" into "?", giving url +
        // "?code=X". An empty map returns the URL unchanged.
        StringBuilder urlBuilder = new StringBuilder(url);
        StringBuilder queryBuilder = new StringBuilder();
        try {
            // If an exception is thrown partway through, the entries already added are kept and
            // the URL is still returned.
            for (Map.Entry<String, Object> entry : queryMap.entrySet())
            {
                String key = entry.getKey();
                key = key.trim();
                String value = String.valueOf(entry.getValue());

                // Only values are URL-encoded, so keys must already be safe to use in a URL. The
                // one-argument encode uses the platform default charset.
                value = URLEncoder.encode(value);
                queryBuilder.append("&").append(key).append("=").append(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlBuilder.append(
                queryBuilder.toString().replaceFirst("&", "?"))
                .toString();
    }

    /**
     * These fields stay null until initPaths runs.
     */
    protected static String dataPath;
    protected static String libDir;
    protected static String nativeLibDir;
    protected static String coreLibPath;

    /**
     * Replaces this app's package in its data path with the host package and keeps the base path,
     * including the user segment. With no context, the default /data/data layout is used.
     */
    protected static void initPaths(Context context) {
        if (context != null) {
            String dataDir        = context.getApplicationInfo().dataDir;
            // "/data/user/0/pkg" splits into "", "data", "user", "0" and "pkg", giving company
            // "data", root "user" and id "0".
            String[] parmas       = dataDir.split("/");
            String strCompanyDir  = "data";
            String strRoot        = "data";
            String strLowerDir    = "user";
            String strUserIDDir   = "0";

            // For "/data/data/pkg" the id takes "pkg", but the root is not "user", so the id is
            // not used below.
            if (parmas != null && parmas.length >= 4) {
                if (parmas[1] != null && parmas[2] != null && parmas[3] != null) {
                    strCompanyDir = parmas[1];
                    strRoot       = parmas[2];
                    strUserIDDir  = parmas[3];
                }
            }

            // The root "user" gives "/data/user/0/<host>/"; any other root gives
            // "/<company>/<root>/<host>/".
            if (strRoot.equals(strLowerDir)) {
                dataPath = File.separator + strCompanyDir + File.separator + strRoot
                        + File.separator + strUserIDDir + File.separator
                        + "com.vivo.browser" + File.separator;
            } else {
                dataPath = File.separator + strCompanyDir + File.separator + strRoot + File.separator
                        + "com.vivo.browser" + File.separator;
            }
        } else {
            dataPath = File.separator + "data" + File.separator + "data" + File.separator + "com.vivo.browser" + File.separator;
        }

        // The library directory and the native library directory point to the same lib folder.
        libDir           = dataPath + "lib" + File.separator;
        nativeLibDir = dataPath + "lib" + File.separator;
        coreLibPath      = libDir + "libv5_core.so";
    }
}

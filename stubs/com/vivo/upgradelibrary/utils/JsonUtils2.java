// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.utils SDK class JsonUtils2: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class JsonUtils2 {
    public static int getInt(java.lang.String a0, org.json.JSONObject a1) { return 0; }
    public static org.json.JSONObject getJSONObject(java.lang.String a0, org.json.JSONObject a1) { return null; }
    public static java.lang.String getString(java.lang.String a0, org.json.JSONObject a1) { return null; }
}

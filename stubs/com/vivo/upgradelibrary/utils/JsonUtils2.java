// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.utils SDK class JsonUtils2: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class JsonUtils2 {
    public static java.lang.Object getInt(java.lang.String a0, org.json.JSONObject a1) { return null; }
    public static org.json.JSONObject getJSONObject(java.lang.String a0, org.json.JSONObject a1) { return null; }
    public static java.lang.Object getString(java.lang.String a0, org.json.JSONObject a1) { return null; }
}

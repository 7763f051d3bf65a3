// p12-generated
/* Stand-in for the com.vivo.turbo.utils SDK class JsonUtils2: only the members its callers use. */
package com.vivo.turbo.utils;

public class JsonUtils2 {
    public static boolean getBoolean(java.lang.String a0, org.json.JSONObject a1) { return false; }
    public static int getInt(java.lang.String a0, org.json.JSONObject a1) { return 0; }
    public static int getInt(java.lang.String a0, org.json.JSONObject a1, int a2) { return 0; }
    public static org.json.JSONArray getJSONArray(java.lang.String a0, org.json.JSONObject a1) { return null; }
    public static org.json.JSONObject getJSONObject(java.lang.String a0, org.json.JSONObject a1) { return null; }
    public static long getLong(java.lang.String a0, org.json.JSONObject a1) { return 0; }
    public static java.lang.String getString(java.lang.String a0, org.json.JSONObject a1) { return null; }
}

// p12-generated
/* Stand-in for the com.vivo.ic.jsonparser SDK class JsonParserUtil: only the members its callers use. */
package com.vivo.ic.jsonparser;

public class JsonParserUtil {
    public static boolean getBoolean(java.lang.String a0, org.json.JSONObject a1) { return false; }
    public static int getInt(java.lang.String a0, org.json.JSONObject a1) { return 0; }
    public static int getInt(java.lang.String a0, org.json.JSONObject a1, int a2) { return 0; }
    public static org.json.JSONArray getJSONArray(java.lang.String a0, org.json.JSONObject a1) { return null; }
    public static long getLong(java.lang.String a0, org.json.JSONObject a1) { return 0; }
    public static long getLong(java.lang.String a0, org.json.JSONObject a1, long a2) { return 0; }
    public static org.json.JSONObject getObject(java.lang.String a0, org.json.JSONObject a1) { return null; }
    public static java.lang.String getString(java.lang.String a0, org.json.JSONObject a1) { return null; }
    public static class Reads {
    }
}

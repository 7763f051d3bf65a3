/* Stand-in for the com.vivo.analytics.util SDK class ConfigJsonParser: only the members its callers use. */
package com.vivo.analytics.util;

public class ConfigJsonParser {
    public static boolean getBooleanChecked(java.lang.String a0, org.json.JSONObject a1, com.vivo.analytics.engine.ConfigCallback a2) { return false; }
    public static int getIntChecked(java.lang.String a0, org.json.JSONObject a1, com.vivo.analytics.engine.ConfigCallback a2) { return 0; }
    public static org.json.JSONObject getObject(java.lang.String a0, org.json.JSONObject a1) { return null; }
    public static org.json.JSONObject getObjectChecked(java.lang.String a0, org.json.JSONObject a1, com.vivo.analytics.engine.ConfigCallback a2) { return null; }
    public static java.lang.String getString(java.lang.String a0, org.json.JSONObject a1, java.lang.Object a2) { return null; }
    public static java.lang.String getString(java.lang.String a0, org.json.JSONObject a1, java.lang.String a2) { return null; }
    public static java.lang.String getStringChecked(java.lang.String a0, org.json.JSONObject a1, com.vivo.analytics.engine.ConfigCallback a2) { return null; }
}

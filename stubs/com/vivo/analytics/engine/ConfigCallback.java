/* Stand-in for the com.vivo.analytics.engine SDK class ConfigCallback: only the members its callers use. */
package com.vivo.analytics.engine;

public class ConfigCallback {
    public ConfigCallback(java.lang.String a0, java.lang.String a1, org.json.JSONObject a2) {  }
    public ConfigCallback() {  }
    public void addError(int a0, java.lang.String a1, java.lang.String a2) {  }
    public void onError(int a0, java.lang.String a1, java.lang.String a2) {  }
    public void report() {  }
}

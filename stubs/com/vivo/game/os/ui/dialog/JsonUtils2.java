/* Stand-in for the com.vivo.game.os.ui.dialog SDK class JsonUtils2: only the members its callers use. */
package com.vivo.game.os.ui.dialog;

public class JsonUtils2 {
    public static int getJsonInt(org.json.JSONObject json, java.lang.String key) { return 0; }
}

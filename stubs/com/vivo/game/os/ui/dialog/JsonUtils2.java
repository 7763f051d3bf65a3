/* Stand-in for the mini-game SDK's JSON helper: an int field of a JSON object, 0 when it is absent. */
package com.vivo.game.os.ui.dialog;

import org.json.JSONObject;

public class JsonUtils2 {
    public static int getJsonInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }
}

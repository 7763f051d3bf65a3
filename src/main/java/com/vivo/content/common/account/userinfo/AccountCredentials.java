/*
 * Plain holder for account identifiers and contact data, which toString turns into a flat JSON
 * string.
 */
package com.vivo.content.common.account.userinfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCredentials {

    public String vivoToken;
    public String openId;
    public String uuid;
    public String phoneNumber;
    public String userName;
    public String email;

    /**
     * Keys are lowercase and differ from the field names (phoneNumber becomes phonenum).
     * org.json's put drops a key whose value is null, and a JSONException yields an empty string.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vivotoken", vivoToken);
            jsonObject.put("openid", openId);
            jsonObject.put("phonenum", phoneNumber);
            jsonObject.put("username", userName);
            jsonObject.put("email", email);
            jsonObject.put("uuid", uuid);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public Object token;
}

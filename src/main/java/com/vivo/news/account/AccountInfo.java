/*
 * Plain holder for account fields; toString renders them as a JSON object with lowercase keys such
 * as openid and phonenum. org.json's put drops a key whose value is null, so unset fields are left
 * out, and a JSONException yields an empty string.
 */
package com.vivo.news.account;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
    public String openId;
    public String vivoToken;
    public String uuid;
    public String userName;
    public String phoneNumber;
    public String email;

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
}

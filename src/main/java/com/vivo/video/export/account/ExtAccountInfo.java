/*
 * A plain holder for an external account's fields, with toString rendering them as one JSON
 * object.
 */
package com.vivo.video.export.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.vivo.video.baselibrary.log.Logger;

public class ExtAccountInfo {
    public String openId;
    public String accountToken;
    public String phoneNum;
    public String userName;
    public String email;
    public String uuid;

    @Override
    public String toString() {
        // Keys use their own spellings, such as vivotoken for accountToken, and a null field is
        // left out because JSONObject.put with a null value removes the key. On a JSONException
        // the error is logged and an empty string is returned.
        JSONObject val = new JSONObject();
        try {
            val.put("vivotoken", accountToken);
            val.put("openid", openId);
            val.put("phonenum", phoneNum);
            val.put("username", userName);
            val.put("email", email);
            val.put("uuid", uuid);
            return val.toString();
        } catch (JSONException e) {
            Logger.logException(e);
            return "";
        }
    }
}

/*
 * Static helpers for MD5 hex digests and random hex identifiers built from UUIDs.
 */
package com.vivo.adsdk.common.report;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

public class HashUtils {

    /**
     * Each digest byte becomes two lowercase hex digits, padded with a leading zero, so byte 0x0A
     * gives "0a" and a 16-byte MD5 gives 32 characters; an exception such as from null data is
     * printed and an empty string returned.
     */
    public static String md5Hex(byte[] data) {
        StringBuilder hexBuilder = new StringBuilder();
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] md = md5.digest();
            for (int i = 0; i < md.length; i++) {
                String val = Integer.toHexString(0xFF & md[i]);
                if (val.length() < 2) {
                    val = "0" + val;
                }
                hexBuilder.append(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexBuilder.toString();
    }

    public static String md5HexOfString(String data) {
        // getBytes uses the platform default charset, so non-ASCII input hashes by that encoding.
        return md5Hex(data.getBytes());
    }

    public static String randomUuid(){
        return UUID.randomUUID().toString().replace("-","");
    }

    /**
     * A dashless random UUID is 32 hex characters, so this returns its first 16.
     */
    public static String shortRandomId(){
        String uuid = randomUuid();
        if(!TextUtils.isEmpty(uuid) && uuid.length() >= 16 ){
            uuid = uuid.substring(0,16);
        }
        return uuid;
    }
}

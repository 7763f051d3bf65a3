/*
 * Plain holder for what the native execute call returns: an error code, output bytes, a key
 * version and a public key hash. Arrays are stored and returned by reference, without copying.
 */
package com.vivo.seckeysdk.utils;

public class NativeResponse {
    private int err;

    private byte[] output;

    private int keyVersion;

    private byte[] pubicKeyHash;

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public byte[] getOutput() {

        return output;
    }

    public void setOutput(byte[] output) {
        // Null or empty output is only logged at debug level and is still stored, so getOutput may
        // return null.
        if (output == null || output.length == 0) {
            SecLog.debug("SecurityKey", "output is null");
        }
        this.output = output;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public byte[] getPubicKeyHash() {
        return pubicKeyHash;
    }

    public void setPubicKeyHash(byte[] pubicKeyHash) {
        this.pubicKeyHash = pubicKeyHash;
    }

    @Override
    public String toString() {
        String str = "err:" + err + ";";
        str += "key version:" + keyVersion + ";";
        // Null or empty arrays are left out, and bytes decode with the platform default charset,
        // giving for example "err:0;key version:1;".
        if (output != null && output.length != 0) {
            str += "output:" + new String(output) + ";";
        }

        if (pubicKeyHash != null && pubicKeyHash.length != 0) {
            str += "pubicKeyHash:" + new String(pubicKeyHash) + ";";
        }

        return str;
    }

}

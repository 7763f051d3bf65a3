/*
 * Lazily creates one process-wide instance that starts the native cipher layer, reads a
 * storage-device id and records key metadata in a SecurityConfig. Each key method fills a
 * NativeRequest with an operate type and an encrypt type, then runs SDKCipherNative.execute up to
 * three times under shouldRetry. A null response, native error or missing output becomes a
 * SecurityKeyException; verify instead returns false on a native error. Results of hash, sign and
 * decrypt are wrapped in a CipherPacket with the key alias, key version and a type code. encrypt,
 * wrap and verify parse such a packet to get its payload and key version.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;


public class SecurityKeyImpl implements SecurityKeyOperations
{

    private static final String TAG = "SecurityKey";

    /**
     * Assigned only inside the synchronized getInstance; volatile makes the assigned reference
     * visible to threads that read it later.
     */
    private static volatile SecurityKeyImpl instance = null;

    private SecurityConfig config = null;

    private SecurityKeyImpl(){
    }

    /**
     * Only the context from the call that builds the instance is kept; later calls get the
     * existing instance and ignore their argument. A failed initialization returns null, so
     * callers must check the result, and the next call starts over with a fresh instance.
     */
    public static synchronized SecurityKeyImpl getInstance(Context context) {
        if(instance != null) {
            return instance;
        }
        instance = new SecurityKeyImpl();
        instance.config = new SecurityConfig();
        instance.config.setContext(context);
        if (instance.initialize()) {
            return instance;
        }
        // Do not keep a half-initialized instance for later calls
        instance = null;
        return null;

    }

    /**
     * The steps run in a fixed order. The native init must succeed before the unique-id request,
     * and that request's response supplies the key version and public key hash stored below. A
     * missing storage id only falls back to "Unknown", but a native failure or a null package name
     * fails the whole initialization.
     */
    private boolean initialize() {
        if(config == null || config.getContext() == null) {
            SecLog.error(TAG, "Configure or context is null!");
            return false;
        }
        if(!SDKCipherNative.init(config.getContext())){
            SecLog.error(TAG, "SDKCipherNative init fail!");
            return false;
        }
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.GET_UNIQUE_ID.ordinal());
        request.setEncryptType(0);
        NativeResponse response = SDKCipherNative.execute(request);
        if(response.getErr() != 0){
            SecLog.error(TAG, "SDKCipherNative get unique id fail:"+response.getErr());
            return false;
        }
        // This id is the value getKeyName later returns.
        String deviceId = readStorageId();
        if(TextUtils.isEmpty(deviceId)) {
            SecLog.error(TAG,"get EmmcId fail");
            deviceId = "Unknown";
        }
        config.setDeviceId(deviceId);
        // Stored packed; getKeyByte later pulls single bytes out of it for keyVersionOf and
        // exportKey.
        config.setKeyVersion(response.getKeyVersion());
        config.setPublicKeyHash(ByteUtils.bytesToString(response.getPubicKeyHash()));
        String mPackageName = config.getContext().getPackageName();
        if(null == mPackageName){
            SecLog.error(TAG, "sdk cipher packageName fail");
            return false;
        }
        config.setCipherMode(4);
        // The package name has to be set before the alias, because the alias is built from
        // getPackageName and would otherwise end in "null".
        config.setPackageName(mPackageName);
        config.setKeyAlias("jnisgmain@"+ config.getPackageName());
        return true;
    }
    /**
     * Tries four sources in turn and returns the first value it gets: the first line of the eMMC
     * CID file, the first line of the UFS id file, then getEmmcId and, if that is empty, getUFSId
     * of android.util.FtDeviceInfo through reflection. getUFSId's result is returned even when
     * empty or null, and initialize treats both like a missing id. If both files fail and
     * reflection throws, the result is null.
     */
    private String readStorageId()
    {
        String info = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/block/mmcblk0/device/cid"));
            try {
                info = reader.readLine();
                // readLine gives null for an empty file, so control falls through to the next
                // source.
                if(info != null){
                    return info;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            SecLog.error(TAG, "File Not Found. /sys/block/mmcblk0/device/cid");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared so that a failed first attempt cannot leak into the value returned at the end.
        info = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/ufs/ufsid"));
            try {
                info = reader.readLine();
                if(info != null){
                    return info;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            SecLog.error(TAG, "File Not Found. /sys/ufs/ufsid");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Looked up by name at run time. If the class or either method is absent, the
            // exception is caught and info, which is null on every path that reaches here, is
            // returned.
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method getemmcid = cls.getMethod("getEmmcId");
            String emmcID = (String) getemmcid.invoke(null);
            SecLog.info(TAG, "getEmmcId() return:" + (emmcID == null ? "null" : emmcID) + "");
            if (!TextUtils.isEmpty(emmcID)) {
                return emmcID;
            }
            else {
                Method getufsid = cls.getMethod("getUFSId");
                String ufsID = (String) getufsid.invoke(null);
                SecLog.info(TAG, "getUFSId() return:" + (ufsID == null ? "null" : ufsID + "---" + ufsID.length()) + "");
                return ufsID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
    /**
     * Every attempt is reported, with code 1000 for a null response and the native error code
     * otherwise. Error code 0 stops at once with false; any other outcome returns true only while
     * attempt is below 3. For example, failures on attempts 1 and 2 return true and a failure on
     * attempt 3 returns false, so execute runs at most three times and the caller checks the last
     * response.
     */
    public boolean shouldRetry(int infoId, int attempt, NativeResponse response){
        if(response == null)
        {
            ActionReporter.report(config.getContext(), 4, attempt, infoId, 1000);
            SecLog.error(TAG,"Actiontype "+ActionReporter.getActionName(infoId)+"return null");
        }
        else
        {
            ActionReporter.report(config.getContext(), 4, attempt, infoId, response.getErr());
            if(response.getErr() == 0)
            {
                return false;
            }
            SecLog.error(TAG,"Actiontype "+ActionReporter.getActionName(infoId)+"error: "+response.getErr());
        }

        if(attempt < 3)
        {
            return true;
        }
        return false;
    }

    @Override
    public byte[] hash(byte[] pData) throws SecurityKeyException {
        NativeRequest aRequest = new NativeRequest();
        aRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        aRequest.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        aRequest.setData(pData);

        NativeResponse nativeResponse = null;
        int retry = 0;
        // The do-while runs execute once before shouldRetry is asked. The counter passed in is the
        // number of attempts made so far, starting at 1.
        do {
            nativeResponse = SDKCipherNative.execute(aRequest);
            retry++;
        }while(shouldRetry(21312, retry ,nativeResponse));
        // When retries run out, the last response can still be null or carry an error. A null
        // response throws with -1000, and an error throws with the native code.
        if(nativeResponse == null){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(nativeResponse.getErr() != 0){
            SecLog.error(TAG, "aesEncrypt fail:"+nativeResponse.getErr());
            throw new SecurityKeyException(nativeResponse.getErr());
        }
        if(nativeResponse.getOutput() == null){
            SecLog.error(TAG, "aesEncrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        CipherPacket result = new CipherPacket(config.getKeyAlias(),nativeResponse.getKeyVersion(),5,nativeResponse.getOutput());
        return result.toBytes();
    }

    @Override
    public byte[] encrypt(byte[] pData) throws SecurityKeyException {
        CipherPacket aes = CipherPacket.parse(pData);
        // Decipher
        NativeRequest aRequest = new NativeRequest();
        aRequest.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        aRequest.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        // The key version comes from the packet, not from the config, so the request names the
        // version the payload was produced under.
        aRequest.setKeyVersion(aes.getKeyVersion());
        aRequest.setData(aes.getData());
        int retry = 0;
        NativeResponse nativeResponse = null;
        do {
            nativeResponse = SDKCipherNative.execute(aRequest);
            retry++;
        }while(shouldRetry(21313, retry, nativeResponse));
        if(nativeResponse == null){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if (nativeResponse.getErr() != 0) {
            SecLog.error(TAG, "aesDecrypt fail:"+nativeResponse.getErr());
            throw new SecurityKeyException(nativeResponse.getErr());
        }
        if (nativeResponse.getOutput() == null) {
            SecLog.error(TAG, "aesDecrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        return nativeResponse.getOutput();
    }

    @Override
    public byte[] sign(byte[] pRawData) throws SecurityKeyException {
        NativeRequest aRequest = new NativeRequest();
        aRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        aRequest.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        aRequest.setData(pRawData);
        NativeResponse nativeResponse = null;
        int retry = 0;
        do {
            nativeResponse = SDKCipherNative.execute(aRequest);
            retry++;
        }while(shouldRetry(21314, retry, nativeResponse));
        if(nativeResponse == null){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(nativeResponse.getErr() != 0){
            SecLog.error(TAG, "rsaEncrypt fail:"+nativeResponse.getErr());
            throw new SecurityKeyException(nativeResponse.getErr());
        }
        if(nativeResponse.getOutput() == null){
            SecLog.error(TAG, "rsaEncrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        CipherPacket rsa = new CipherPacket(config.getKeyAlias(), nativeResponse.getKeyVersion(), 7, nativeResponse.getOutput());

        return rsa.toBytes();
    }

    @Override
    public byte[] wrap(byte[] pSignedData) throws SecurityKeyException {
        CipherPacket rsa = CipherPacket.parse(pSignedData);
        NativeRequest aRequest = new NativeRequest();
        aRequest.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        aRequest.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        aRequest.setKeyVersion(rsa.getKeyVersion());
        aRequest.setData(rsa.getData());
        NativeResponse nativeResponse = null;
        int retry = 0;
        do {
            nativeResponse = SDKCipherNative.execute(aRequest);
            retry++;
        }while(shouldRetry(21315, retry, nativeResponse));
        if(nativeResponse == null){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(nativeResponse.getErr() != 0){
            SecLog.error(TAG, "rsaDecrypt fail:"+nativeResponse.getErr());
            throw new SecurityKeyException(nativeResponse.getErr());
        }
        if(nativeResponse.getOutput() == null){
            SecLog.error(TAG, "rsaDecrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        return nativeResponse.getOutput();
    }

    @Override
    public byte[] decrypt(byte[] pHashData) throws SecurityKeyException {
        NativeRequest aRequest = new NativeRequest();
        aRequest.setOperateType(SDKCipherNative.OperateType.SIGN.ordinal());
        aRequest.setEncryptType(0);
        aRequest.setData(pHashData);
        NativeResponse nativeResponse = null;
        int retry = 0;
        do {
            nativeResponse = SDKCipherNative.execute(aRequest);
            retry++;
        }while(shouldRetry(21316, retry, nativeResponse));
        if(nativeResponse == null){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(nativeResponse.getErr() != 0){
            SecLog.error(TAG, "sign fail:"+nativeResponse.getErr());
            throw new SecurityKeyException(nativeResponse.getErr());
        }
        if(nativeResponse.getOutput() == null){
            SecLog.error(TAG, "sign output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        CipherPacket rsa = new CipherPacket(config.getKeyAlias(),nativeResponse.getKeyVersion(),9,nativeResponse.getOutput());
        return rsa.toBytes();
    }

    @Override
    public boolean verify(byte[] pHashData, byte[] pSignedData) throws SecurityKeyException {
        CipherPacket rsa = CipherPacket.parse(pSignedData);
        NativeRequest aRequest = new NativeRequest();
        aRequest.setOperateType(SDKCipherNative.OperateType.VERIFY.ordinal());
        aRequest.setEncryptType(0);
        aRequest.setKeyVersion(rsa.getKeyVersion());
        // For example, a 3-byte hash and a 5-byte payload give an 8-byte buffer, with the hash at
        // offsets 0-2 and the payload at 3-7.
        byte[] temp = new byte[pHashData.length + rsa.getData().length];
        System.arraycopy(pHashData, 0, temp, 0, pHashData.length);
        System.arraycopy(rsa.getData(), 0, temp, pHashData.length, rsa.getData().length);
        aRequest.setData(temp);
        NativeResponse nativeResponse = null;
        int retry = 0;
        do {
            nativeResponse = SDKCipherNative.execute(aRequest);
            retry++;
        }while(shouldRetry(21317, retry, nativeResponse));
        if(nativeResponse == null){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(nativeResponse.getErr() != 0){
            SecLog.error(TAG, "sign fail:"+nativeResponse.getErr());
            return false;
        }
        return true;
    }

    @Override
    public String getKeyName() {
        // The storage id read during initialization, or "Unknown" when no source gave one.
        return config.getDeviceId();
    }

    @Override
    public int keyVersionOf(int keyFlag) {
        // The flag goes straight to getKeyByte, so only 1, 2 and 4 can give a nonzero result.
        return config.getKeyByte(keyFlag);
    }

    @Override
    public int getVersion() {
        // Returns the cipher mode, which initialize sets to 4.
        return config.getCipherMode();
    }

    @Override
    public boolean supportsAlgorithm(int cipher) {
        // Only checks the value; accepts 3 and 4, stores nothing and leaves the config's cipher
        // mode unchanged.
        if(cipher != 3 && cipher != 4){
            SecLog.error(TAG, "setCipherMode not supported:"+cipher);
            return false;
        }
        return true;
    }

    @Override
    public byte[] exportKey(int algorithmId) throws SecurityKeyException {
        int mKeyVersion = 0;
        // Case 6 falls through to case 10
        switch (algorithmId){
            // Id 5 takes byte 1 of the key version, ids 6 and 10 byte 2.
            // Any other id keeps version 0.
            case 5:
                mKeyVersion = config.getKeyByte(1);
                break;
            case 6:
                mKeyVersion = config.getKeyByte(2);
            case 10:
                mKeyVersion = config.getKeyByte(2);
                break;
        }
        // No payload is passed, so the packet carries only the alias, the selected key-version
        // byte and the algorithm id.
        CipherPacket keyobj = new CipherPacket(config.getKeyAlias(),mKeyVersion,algorithmId,null);
        return keyobj.toKeyBytes();
    }

    @Override
    public byte[] generateKey(int algorithmId) throws SecurityKeyException {
        // Throws code 152 on every call without reaching the native layer.
        SecLog.error(TAG, "exportKey not supported");
        throw new SecurityKeyException("operate mode not match", 152);
    }

    @Override
    public boolean isInitialized() throws SecurityKeyException {
        return false;
    }


    // Names the key operations in logs; no action server receives the reports on this host.
    public static class ActionReporter {
        public static String getActionName(int actionId) {
            // For example, id 21312 gives "action21312".
            return "action" + actionId;
        }

        public static void report(android.content.Context context, int type, int attempt, int actionId, int code) {
            // Only logs at error level; context and type are accepted but not used.
            SecLog.error(TAG, "action " + actionId + " attempt " + attempt + " result " + code);
        }
    }

    // Lower-case hex of the bytes.
    public static class ByteUtils {
        /**
         * Each byte becomes two digits. Masking with 0xff maps negative bytes to 0-255 first, so
         * {0x0A, (byte)0xFF} gives "0aff". Null input returns null, and initialize then stores
         * null as the public key hash.
         */
        public static String bytesToString(byte[] bytes) {
            if (bytes == null) {
                return null;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        }
    }
}

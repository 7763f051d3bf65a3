/*
 * Sets up the security library and installs a string transformer for URL signing whose output
 * depends on whether that setup succeeded. init does nothing once a setup has succeeded. A failed
 * setup leaves the flag false, so a later init call tries again and installs a fresh transformer.
 */
package com.vivo.video.export.encrypt;

import android.content.Context;

import com.vivo.security.JVQException;
import com.vivo.security.SecurityCipher;
import com.vivo.security.SecurityInitializer;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.encrypt.StringEncryptor;
import com.vivo.video.baselibrary.encrypt.UrlSigner;
import com.vivo.video.baselibrary.log.Logger;

/**
 * 宿主加解密管理
 *
 */
public class HostEncryptManager {
    private static final String TAG = "HostEncryptManager";

    /**
     * Written only at the end of initSecurity and read by the transformer; volatile so reads from
     * other threads see the latest result.
     */
    private static volatile boolean securityPassed = false;

    static boolean isSecurityPassed() {
        return securityPassed;
    }

    public static void init(Context context) {
        if (securityPassed) {
            return;
        }
        initSecurity(context);
    }

    private static void initSecurity(Context context) {
        boolean result = false;
        try {
            result = SecurityInitializer.init(context);
        } catch (JVQException e) {
            Logger.e(TAG, "errorCode =" + e.getErrorCode());
        }
        Logger.e(TAG, "init: security result " + result);

        // Installed even when setup failed; in that case the transformer returns an empty string
        // for every input until a later init succeeds.
        UrlSigner.setEncryptor(new StringDecryptor());

        securityPassed = result;
    }

    private static class StringDecryptor implements StringEncryptor {
        @Override
        public String encrypt(String str) {
            if (!isSecurityPassed()) {
                return "";
            }
            return SecurityCipher.decrypt(GlobalContext.getContext(), str);
        }
    }
}

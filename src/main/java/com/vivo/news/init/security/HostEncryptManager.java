/*
 * Runs a one-time check through the library class c during network startup and installs a string
 * encryptor into UrlSigner. The volatile initialized flag links the two: it records the check's
 * result, and the encryptor returns an empty string whenever the flag is false.
 */
package com.vivo.news.init.security;

import android.content.Context;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.security.JVQException;
import com.vivo.security.c;
import com.vivo.security.e;
import com.vivo.video.baselibrary.encrypt.StringEncryptor;
import com.vivo.video.baselibrary.encrypt.UrlSigner;

/**
 * 安全加固sdk初始化
 */
public class HostEncryptManager {
    /**
     * 是否初始化安全加固sdk
     */
    private static volatile boolean initialized;

    static boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化安全加固sdk
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }

        // Only a true result sets the flag, so after a failed check each later call repeats the
        // check and installs a new encryptor.
        runSecurityCheck(context);
    }

    /**
     * 初始化安全加固sdk
     *
     * @param context 上下文
     */
    private static void runSecurityCheck(Context context) {
        boolean result;
        try {
            result = c.a(context);
        } catch (JVQException e) {
            HotNewsLog.logError("HostEncryptManager", "errorCode =" + e.a());
            result = false;
        }
        HotNewsLog.logError("HostEncryptManager", "init: security result " + result);

        UrlSigner.setEncryptor(new HostStringEncryptor());
        // Written after the encryptor is installed, so until this line runs the encryptor still
        // sees false and returns empty.
        initialized = result;
    }


    /**
     * 对Url等进行加密
     */
    private static class HostStringEncryptor implements StringEncryptor {

        @Override
        public String encrypt(String s) {
            if (!isInitialized()) {
                return "";
            }

            return e.a(GlobalContext.get(), s);
        }
    }
}

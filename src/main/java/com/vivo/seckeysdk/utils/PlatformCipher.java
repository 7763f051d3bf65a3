/*
 * Exposes the SecurityKeyOperations interface by forwarding each call, through reflection, to a
 * platform cipher class looked up by name. Every overridden method takes the same path: find the
 * class, get its instance from a static getInstance(Context), look up one public method by name
 * and parameter types, then invoke it with the caller's arguments unchanged. The only shared state
 * is the context given to the constructor. No platform instance or Method object is cached, so the
 * methods need no call order among themselves. Failures are logged and then turned into a
 * SecurityKeyException or, in some methods, into a fallback value.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Each interface method calls a platform method with a different name: hash→aesEncrypt,
 * encrypt→aesDecrypt, decrypt→sign, verify→signatureVerify, sign→rsaEncrypt, wrap→rsaDecrypt,
 * supportsAlgorithm→setCipherMode, isInitialized→updateKey, exportKey→getProtocolHeader,
 * keyVersionOf→getKeyVersion, getVersion→getCurCipherMode, getKeyName→getUniqueId,
 * generateKey→exportKey. Go by this table rather than the interface names when tracing behaviour.
 */
public class PlatformCipher implements SecurityKeyOperations {
    /**
     * The only argument passed to the platform getInstance on every call. It is set once by the
     * constructor and never changed afterwards.
     */
    private Context context = null;

    /**
     * Stores the context and does no lookup, so a missing platform class only shows up when a
     * method is first called.
     */
    public PlatformCipher(Context context) {
        this.context = context;
    }

    @Override
    public byte[] hash(byte[] data) throws SecurityKeyException {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            // getMethod finds public methods only, and the parameter types must match exactly, so
            // the platform factory must take a Context and not a subtype.
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            // The receiver is null because getInstance is called as a static method. If it were an
            // instance method, invoke would throw NullPointerException, and the catch below would
            // handle it.
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("aesEncrypt", new Class[]{byte[].class});
            // Anything aesEncrypt throws arrives wrapped in InvocationTargetException, and the
            // catch unwraps it through getCause(). A null return passes straight to the caller,
            // and a non-byte[] result fails the cast inside the try.
            return (byte[])call.invoke(object, data);

        } catch (Exception e) {
            // For an InvocationTargetException the message is usually null, so the log line then
            // reads "PlatformCipher Exception:null" and the real detail is only in the printed
            // stack trace.
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            // Each of the two platform exception types has its own SecurityKeyException
            // constructor. The keymaster type is checked first, and only the direct cause is
            // examined, so an exception nested deeper is not found.
            if(e.getCause() instanceof android.security.keymaster.SecurityKeyException){
                throw new SecurityKeyException((android.security.keymaster.SecurityKeyException)e.getCause());
            }

            if(e.getCause() instanceof com.vivo.services.cipher.utils.SecurityKeyException){
                throw new SecurityKeyException((com.vivo.services.cipher.utils.SecurityKeyException)e.getCause());
            }
            // Any other failure is rethrown using its cause when that cause is an Exception, and
            // e itself otherwise. A failure in the lookup itself, such as a missing class or
            // method, carries no cause of its own.
            throw new SecurityKeyException(e.getCause() instanceof Exception ? (Exception)e.getCause() : e);
        }
    }
    @Override
    public byte[] encrypt(byte[] data) throws SecurityKeyException {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("aesDecrypt", new Class[]{byte[].class});
            return (byte[])call.invoke(object, data);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            if(e.getCause() instanceof android.security.keymaster.SecurityKeyException){
                throw new SecurityKeyException((android.security.keymaster.SecurityKeyException)e.getCause());
            }

            if(e.getCause() instanceof com.vivo.services.cipher.utils.SecurityKeyException){
                throw new SecurityKeyException((com.vivo.services.cipher.utils.SecurityKeyException)e.getCause());
            }
            throw new SecurityKeyException(e.getCause() instanceof Exception ? (Exception)e.getCause() : e);
        }
    }
    @Override
    public byte[] decrypt(byte[] data) throws SecurityKeyException{
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("sign", new Class[]{byte[].class});
            return (byte[])call.invoke(object, data);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            if(e.getCause() instanceof android.security.keymaster.SecurityKeyException){
                throw new SecurityKeyException((android.security.keymaster.SecurityKeyException)e.getCause());
            }

            if(e.getCause() instanceof com.vivo.services.cipher.utils.SecurityKeyException){
                throw new SecurityKeyException((com.vivo.services.cipher.utils.SecurityKeyException)e.getCause());
            }
            throw new SecurityKeyException(e.getCause() instanceof Exception ? (Exception)e.getCause() : e);
        }
    }
    @Override
    public boolean verify(byte[] tobeverifieddata, byte[] signdata) throws SecurityKeyException{
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("signatureVerify", new Class[]{byte[].class, byte[].class});
            // The result is cast to Boolean and then unboxed. A null result raises
            // NullPointerException inside the try; it has no cause, so the final throw wraps that
            // NullPointerException itself.
            return (Boolean)call.invoke(object, tobeverifieddata, signdata);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            if(e.getCause() instanceof android.security.keymaster.SecurityKeyException){
                throw new SecurityKeyException((android.security.keymaster.SecurityKeyException)e.getCause());
            }

            if(e.getCause() instanceof com.vivo.services.cipher.utils.SecurityKeyException){
                throw new SecurityKeyException((com.vivo.services.cipher.utils.SecurityKeyException)e.getCause());
            }
            throw new SecurityKeyException(e.getCause() instanceof Exception ? (Exception)e.getCause() : e);
        }
    }
    @Override
    public byte[] sign(byte[] data) throws SecurityKeyException {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("rsaEncrypt", new Class[]{byte[].class});
            return (byte[])call.invoke(object, data);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            if(e.getCause() instanceof android.security.keymaster.SecurityKeyException){
                throw new SecurityKeyException((android.security.keymaster.SecurityKeyException)e.getCause());
            }

            if(e.getCause() instanceof com.vivo.services.cipher.utils.SecurityKeyException){
                throw new SecurityKeyException((com.vivo.services.cipher.utils.SecurityKeyException)e.getCause());
            }
            throw new SecurityKeyException(e.getCause() instanceof Exception ? (Exception)e.getCause() : e);
        }
    }
    @Override
    public byte[] wrap(byte[] data) throws SecurityKeyException {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("rsaDecrypt", new Class[]{byte[].class});
            return (byte[])call.invoke(object, data);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            if(e.getCause() instanceof android.security.keymaster.SecurityKeyException){
                throw new SecurityKeyException((android.security.keymaster.SecurityKeyException)e.getCause());
            }

            if(e.getCause() instanceof com.vivo.services.cipher.utils.SecurityKeyException){
                throw new SecurityKeyException((com.vivo.services.cipher.utils.SecurityKeyException)e.getCause());
            }
            throw new SecurityKeyException(e.getCause() instanceof Exception ? (Exception)e.getCause() : e);
        }
    }
    @Override
    public boolean supportsAlgorithm(int algorithm) throws SecurityKeyException {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("setCipherMode", new Class[]{int.class});
            // For example, supportsAlgorithm(3) boxes 3, invokes setCipherMode and unboxes
            // Boolean.TRUE to true. If setCipherMode instead throws an exception of neither
            // platform type, the call returns false at the end of the catch.
            return (boolean)(Boolean)call.invoke(object, algorithm);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            if(e.getCause() instanceof android.security.keymaster.SecurityKeyException){
                throw new SecurityKeyException((android.security.keymaster.SecurityKeyException)e.getCause());
            }

            if(e.getCause() instanceof com.vivo.services.cipher.utils.SecurityKeyException){
                throw new SecurityKeyException((com.vivo.services.cipher.utils.SecurityKeyException)e.getCause());
            }
            // Unlike the byte[] methods, every other failure, including a missing class or method,
            // returns false rather than throwing. A caller cannot tell "unsupported" from
            // "unavailable".
            return false;
        }
    }
    @Override
    public boolean isInitialized() throws SecurityKeyException {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("updateKey");
            return (boolean)(Boolean)call.invoke(object);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            if(e.getCause() instanceof android.security.keymaster.SecurityKeyException){
                throw new SecurityKeyException((android.security.keymaster.SecurityKeyException)e.getCause());
            }

            if(e.getCause() instanceof com.vivo.services.cipher.utils.SecurityKeyException){
                throw new SecurityKeyException((com.vivo.services.cipher.utils.SecurityKeyException)e.getCause());
            }
            // As in supportsAlgorithm, any failure other than the two platform exception types
            // reads as false.
            return false;
        }
    }
    @Override
    public byte[] exportKey(int format) throws SecurityKeyException {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("getProtocolHeader", new Class[]{int.class});
            return (byte[])call.invoke(object, format);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            if(e.getCause() instanceof android.security.keymaster.SecurityKeyException){
                throw new SecurityKeyException((android.security.keymaster.SecurityKeyException)e.getCause());
            }

            if(e.getCause() instanceof com.vivo.services.cipher.utils.SecurityKeyException){
                throw new SecurityKeyException((com.vivo.services.cipher.utils.SecurityKeyException)e.getCause());
            }
            // Other failures return null instead of throwing, so callers must check for null as
            // well as catching SecurityKeyException.
            return null;
        }
    }
    /**
     * This method declares no checked exception. Every failure, including the platform exception
     * types, is logged and turned into 0, so a genuine key version of 0 cannot be told apart from
     * a failure.
     */
    @Override
    public int keyVersionOf(int keyInstance) {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("getKeyVersion", new Class[]{int.class});
            // The Integer result is unboxed, so a null return becomes a NullPointerException,
            // which the catch turns into 0.
            return (int)(Integer)call.invoke(object, keyInstance);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    public int getVersion() {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("getCurCipherMode");
            // This reads the platform's getCurCipherMode. A failure or a null result gives 0, as
            // in keyVersionOf.
            return (int)(Integer)call.invoke(object);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String getKeyName() {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("getUniqueId");
            // A non-String result fails the cast and, like every other failure here, gives null.
            return (String)call.invoke(object);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
    /**
     * This is static and needs no context. It only checks that the class can be found. It does not
     * check getInstance or any method used above, so true does not mean those calls will succeed.
     */
    public static boolean isAvailable(){
        try {
            // check that the platform cipher class exists
            Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            return true;
        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public byte[] generateKey(int number) throws SecurityKeyException {
        try {
            // use reflect to get instance
            Class clazz = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            Method getInstance = clazz.getMethod("getInstance", new Class[]{Context.class});
            Object object = getInstance.invoke(null, context);

            // use reflect to call specific method
            Method call = clazz.getMethod("exportKey", new Class[]{int.class});
            return (byte[])call.invoke(object, number);

        } catch (Exception e) {
            Log.e("SecurityKey", "PlatformCipher Exception:" + e.getMessage());
            e.printStackTrace();
            if(e.getCause() instanceof android.security.keymaster.SecurityKeyException){
                throw new SecurityKeyException((android.security.keymaster.SecurityKeyException)e.getCause());
            }

            if(e.getCause() instanceof com.vivo.services.cipher.utils.SecurityKeyException){
                throw new SecurityKeyException((com.vivo.services.cipher.utils.SecurityKeyException)e.getCause());
            }
            // Failures here are handled as in hash: the two platform types are converted, and any
            // other cause that is an Exception is rethrown wrapped; otherwise e itself is wrapped.
            throw new SecurityKeyException(e.getCause() instanceof Exception ? (Exception)e.getCause() : e);
        }
    }
}

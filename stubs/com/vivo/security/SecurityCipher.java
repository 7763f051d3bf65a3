/* Stand-in for the security SDK's cipher: encrypts URL queries and decodes answers with the local
 * key. Text that was not encrypted with it (such as the local content server's plain answers) is
 * returned unchanged by decodeString. */
package com.vivo.security;

import android.content.Context;

public class SecurityCipher {

    public SecurityCipher(Context context) {
        if (context != null) {
            LocalKey.init(context.getPackageName());
        }
    }

    /** The query of the url is encrypted into one "jvq_param" value; a url without a query stays. */
    public String encodeUrl(String url) throws JVQException {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        if (index < 0 || index == url.length() - 1) {
            return url;
        }
        return url.substring(0, index + 1) + "jvq_param=" + LocalKey.encryptToString(url.substring(index + 1));
    }

    public String decodeString(String data) {
        return LocalKey.decryptOrSame(data);
    }

    /**
     * The video module's URL signer calls this: it answers the url's signature, the url encrypted
     * with the local key, as the request encryptor does.
     */
    public static String decrypt(Context context, String url) {
        return e.a(context, url);
    }
}

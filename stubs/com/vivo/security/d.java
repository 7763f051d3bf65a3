/* Stand-in for the security SDK's data encryptor: AES with the local key. */
package com.vivo.security;

import android.content.Context;

public class d {

    public d(Context context) {
        if (context != null) {
            LocalKey.init(context.getPackageName());
        }
    }

    public byte[] a(byte[] data) throws JVQException {
        return LocalKey.encrypt(data);
    }
}

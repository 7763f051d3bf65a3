/*
 * Native bridge: the static block loads the library at class initialization, before init or
 * execute can run. The enums list operation and cipher kinds.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;

public class SDKCipherNative {

	public static native boolean init(Context context);

	public static native NativeResponse execute(NativeRequest request);

	public enum OperateType {
		NONE, ENCRYPT, DECRYPT, SIGN, VERIFY, UPDATE, UPDATE_WITH_NAME, GET_UNIQUE_ID, WRITE_SFS, READ_SFS, END;
	}

	public enum EncryptType {
		NONE, AES, RSA, END;
	}

	static {
		System.loadLibrary("vivoseckey");
	}

}

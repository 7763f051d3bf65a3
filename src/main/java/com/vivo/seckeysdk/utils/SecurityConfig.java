/*
 * Mutable holder for the values that SecurityKeyImpl fills in during initialization: context,
 * device id, cipher mode, key version, public key hash, package name and key alias. Setting the
 * package name also derives a short form of it, and getKeyByte splits the packed key version into
 * single bytes.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;

public class SecurityConfig {
	private int cipherMode = 4;
	private Context context = null;
	private String packageName = null;
	private String shortPackageName = null;
	private int keyVersion = 0;
	private String keyAlias = null;
	private String publicKeyHash = null;
	private String deviceId;
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * getContext
	 * 
	 * @return android.content.Context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * setContext
	 * 
	 * @param mContext
	 */
	public void setContext(Context mContext) {
		this.context = mContext;
	}

	public int getCipherMode() {
		return cipherMode;
	}

	public void setCipherMode(int cipherMode) {
		this.cipherMode = cipherMode;
	}

	public void setPublicKeyHash(String hash) {
		publicKeyHash = hash;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * Keeps the text after the last dot, or "unknown" for null or empty input. A result longer
	 * than 16 characters is cut to its first 15. For example, "com.example.app" gives "app"; a
	 * 17-character last segment gives 15 characters, while one of exactly 16 stays whole.
	 */
	private void storeShortPackageName(String name) {
		shortPackageName = name;
		if (name == null || TextUtils.isEmpty(name)) {
			shortPackageName = "unknown";
		} else {
			int index = name.lastIndexOf('.');
			if (index != -1) {
				shortPackageName = name.substring(index + 1);
			}
		}
		if (shortPackageName.length() > 16) {
			shortPackageName = shortPackageName.substring(0, 15);
		}
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
		storeShortPackageName(packageName);
	}

	/**
	 * Index 1 selects bits 0-7, index 2 bits 8-15 and index 4 bits 16-23; any other index gives 0.
	 * For example, keyVersion 0x030201 yields 1 for index 1, 2 for index 2 and 3 for index 4.
	 */
	public int getKeyByte(int index) {
		switch (index) {
		case 1:
			return keyVersion & 0xFF;
		case 2:
			return (keyVersion >> 8) & 0xFF;
		case 4:
			return (keyVersion >> 16) & 0xFF;
		}
		return 0;
	}

	public void setKeyVersion(int keyVersion) {
		this.keyVersion = keyVersion;
	}

	public String getKeyAlias() {
		return keyAlias;
	}

	public void setKeyAlias(String keyAlias) {
		this.keyAlias = keyAlias;
	}

}

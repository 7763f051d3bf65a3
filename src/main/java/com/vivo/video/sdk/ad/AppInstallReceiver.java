/*
 * Turns package install and uninstall broadcasts into one onPackageChanged callback for
 * subclasses, with the package name taken from the broadcast's data URI. Subclasses register using
 * the filter from getIntentFilter.
 */
package com.vivo.video.sdk.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.video.baselibrary.utils.StringUtils;

public abstract class AppInstallReceiver extends BroadcastReceiver {

	public static IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED); // 安装
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED); // 卸载
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		return intentFilter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (StringUtils.isEmpty(intent.getAction())) return;
		String action = intent.getAction();
		String app = null;
		if (intent.getDataString() != null) {
			// Strips the scheme prefix, e.g. package:com.example.app becomes com.example.app; with
			// no data the name stays null.
			app = intent.getDataString().replace("package:", "");
		}
		// Any other action is ignored.
		if(action.equals(Intent.ACTION_PACKAGE_ADDED)){
			//安装
			onPackageChanged(true,app);
		}else if(action.equals(Intent.ACTION_PACKAGE_REMOVED)){
			//卸载
			onPackageChanged(false,app);
		}
	}

	protected abstract void onPackageChanged(boolean isInstall,String packageName);
}

/*
 * Shows short or long toasts from a string or a string resource on the main thread, and cancels
 * the previous toast so that back-to-back calls leave only the last one visible. Every show is
 * posted through one static Handler on the main looper, and the current toast is a static field
 * that only those posts touch. On API levels strictly between M and O, each new toast's internal
 * handler is wrapped by reflection, so exceptions thrown while it dispatches messages are logged
 * instead of propagating.
 */
package com.vivo.content.common.baseutils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 *
 * 多次连续调用简单Toast，只显示最后一条Toast。
 *
 */

public class ToastUtils {

	private static final Handler mainHandler;//无依赖的主线程

	private static Field tnField;
	private static Field handlerField;
	static {
		try {
			tnField = Toast.class.getDeclaredField("mTN");
			tnField.setAccessible(true);
			handlerField = tnField.getType().getDeclaredField("mHandler");
			handlerField.setAccessible(true);
		} catch (Exception e) {
			VivoLog.logError("ToastUtils", "init " + e);
		}

		mainHandler = new Handler(Looper.getMainLooper());
	}

	private static Toast currentToast;

	public static void show(@StringRes int resId) {
		// A zero resource id counts as no message and shows nothing.
		if (resId == 0) {
			return;
		}
		showToast(ResourceUtils.getString4(resId), Toast.LENGTH_SHORT);
	}

	public static void show(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public static void showWithCallback(@StringRes int resId, Callback2 callback) {
		if (resId == 0) {
			return;
		}
		showToastWithCallback(ResourceUtils.getString4(resId), Toast.LENGTH_SHORT, callback);
	}

	public static void showLong(String msg) {
		showToast(msg, Toast.LENGTH_LONG);
	}

	private static void showToast(String message, final int duration) {
		showToastWithCallback(message, duration, null);
	}

	private static void showToastWithCallback(String message, final int duration, Callback2 callback) {
		if (TextUtils.isEmpty(message)) {
			return;
		}

		// The callback runs before hookToast and show, so it can change the new toast before it
		// appears.
		mainHandler.post(() -> {
			if (currentToast != null) {
				currentToast.cancel();
			}

			currentToast = Toast.makeText(GlobalContext.get(), message, duration);
			if(callback != null) {
				callback.onToastCreated(currentToast);
			}
			hookToast(currentToast);
			currentToast.setText(message);
			currentToast.show();
		});
	}

	private static void hookToast(Toast toast) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			try {
				Object tn = tnField.get(toast);
				Handler originHandler = (Handler) handlerField.get(tn);
				handlerField.set(tn, new SafeHandler(originHandler));
			} catch (Exception e) {
				VivoLog.logError("ToastUtils", "hook " + e);
			}
		}
	}

	private static class SafeHandler extends Handler {
		private Handler delegate;

		public SafeHandler(Handler delegate) {
			this.delegate = delegate;
		}

		@Override
		public void dispatchMessage(Message msg) {
			try {
				super.dispatchMessage(msg);
			} catch (Exception e) {
				VivoLog.logError("ToastUtils", "dispatchMessage " + e);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// handleMessage goes straight to the original handler, so the wrapper changes only how
			// exceptions are handled.
			delegate.handleMessage(msg);
		}
	}


	public interface Callback2 {

		void onToastCreated(Toast toast);
	}
}

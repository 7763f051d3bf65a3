/*
 * Shows toasts from any thread by posting to the main looper, and keeps one toast at a time in
 * currentToast. A static block looks up Toast's private mTN field and its mHandler field once. On
 * API 24 and 25, hookToastHandler uses those fields to swap the toast's handler for a wrapper that
 * catches exceptions during message dispatch. After showing, the toast's text views get the
 * regular or KingGothic typeface, chosen the same way FontUtil does.
 */
package com.vivo.support.browser.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.content.base.utils.CoreContextHolder;

import java.lang.reflect.Field;

public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Field toastTnField;
    private static Field toastHandlerField;
    private static Toast currentToast;

    static {
        try {
            Field field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            toastTnField = field;
            Field tnField = toastTnField.getType().getDeclaredField("mHandler");
            tnField.setAccessible(true);
            toastHandlerField = tnField;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ToastCallback {
        void onToastCreated(Toast toast);
    }

    public static void showShortToast(@StringRes int resId) {
        // A resource id of 0 is skipped before getString is called.
        if (resId == 0) {
            return;
        }
        showToast(CoreContextHolder.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(@StringRes int resId) {
        if (resId == 0) {
            return;
        }
        showToast(CoreContextHolder.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLongToast(String content) {
        showToast(content, Toast.LENGTH_LONG);
    }

    private static void showToast(String content, int duration) {
        showToastWithCallback(content, duration, null);
    }

    private static void showToastWithCallback(final String content, final int duration, final ToastCallback callback) {
        // Null or empty content shows nothing.
        if (!TextUtils.isEmpty(content)) {
            mainHandler.post(() -> {
                // Cancelling the previous toast first means rapid calls replace one another
                // instead of queuing.
                if (currentToast != null) {
                    currentToast.cancel();
                }
                currentToast = Toast.makeText(CoreContextHolder.getContext(), content, duration);
                // The callback sees the toast before it is hooked and shown, so it can still
                // change it.
                if (callback != null) {
                    callback.onToastCreated(currentToast);
                }
                hookToastHandler(currentToast);
                currentToast.setText(content);
                currentToast.show();
                // Runs after show(). Only direct TextView children of the toast's root view are
                // changed, and if getView() is not a ViewGroup, null included, nothing changes.
                updateToastFont();
            });
        }
    }

    private static void updateToastFont() {
        if (currentToast != null) {
            Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL);
            if (TextUtils.equals(FontManager.fontPath, "DFPKingGothicGB")) {
                tf = FontManager.getInstance().getKingGothicTypeface();
            }
            View view = currentToast.getView();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setTypeface(tf);
                    }
                }
            }
        }
    }

    // 在 API 24、25 上替换 Toast 内部的 Handler，捕获消息分发时的异常
    private static void hookToastHandler(Toast toast) {
        // Only API 24 and 25 pass this check; 23 and below return, as do 26 and above.
        if (Build.VERSION.SDK_INT <= 23 || Build.VERSION.SDK_INT >= 26) {
            return;
        }
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) toastHandlerField.get(tn);
            // This runs inside the main-handler post, so the no-argument Handler constructor of
            // SafeToastHandler binds the wrapper to the main looper.
            toastHandlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SafeToastHandler extends Handler {
        private Handler impl;

        public SafeToastHandler(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Exceptions thrown while handling a toast message are printed instead of propagating
            // up the looper.
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Message handling is forwarded to the original handler, so the toast behaves as
            // before.
            impl.handleMessage(msg);
        }
    }

}

/*
 * Shows text toasts and custom toast views through one shared pair of Toast references, so each
 * new toast cancels the one shown before it. The text entry points resolve string resources and
 * route to showToast or showCenteredToast. These post their work to the main-thread executor,
 * cancel currentToast and centeredToast, build the new Toast, wrap its internal handler and show
 * it. Reflection reaches Toast's hidden TN object: its handler is wrapped on API 24 and 25, and
 * its window parameters get extra flags while the keyguard is active. The disabled flag silences
 * the text and speed-tip paths, but not the makeCustomToast and makeFloatingToast builders.
 */
package com.vivo.video.baselibrary.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.toast.ToastHelper;

import java.lang.reflect.Field;

public class ToastUtils {

    /**
     * Resolved once in the static block. If a lookup fails the field stays null and
     * hookToastHandler's get call throws; its own catch absorbs that, so toasts still show without
     * the wrapper.
     */
    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);

            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For messages without a Runnable, super.dispatchMessage calls handleMessage, which forwards
     * to the original TN handler. Any exception thrown during that handling is caught and printed
     * here instead of propagating out of the looper. Because it is built with no Looper argument,
     * it binds to the calling thread's Looper.
     */
    private static class SafeToastHandler extends Handler {
        private Handler target;

        private SafeToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }

    /**
     * 是否禁止toast
     */
    public static boolean disabled;

    /**
     * 当前Toast引用
     */
    private static Toast currentToast;
    /**
     * Holds the last toast made by showCenteredToast. Both it and currentToast are cancelled
     * before any new text toast, so only one is on screen at a time.
     */
    private static Toast centeredToast;

    /**
     * 显示toast短时间
     */
    public static void showResource(@StringRes int resId) {
        // Zero is never a valid resource id, so it is ignored instead of reaching getString.
        if (resId == 0) {
            return;
        }
        showToast(GlobalContext.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 显示toast短时间
     */
    public static void showText(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /** The same as {@link #showResource(int)}. */
    public static void show(@StringRes int resId) {
        showResource(resId);
    }

    /** The same as {@link #showResource(int)}. */
    public static void showToast(@StringRes int resId) {
        showResource(resId);
    }

    /** The same as {@link #showText(String)}. */
    public static void showShort(String text) {
        showText(text);
    }

    /**
     * 显示toast长时间
     */
    public static void showLongResource(@StringRes int resId) {
        if (resId == 0) {
            return;
        }
        showToast(GlobalContext.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void showToast(final String text, final int duration) {
        // When HostApp.isKaixinkan() is true, every text toast is shown centered with the
        // requested duration and this method stops here; the disabled check then happens inside
        // showCenteredToast.
        if (HostApp.isKaixinkan()) {
            showCenteredToast(text, duration);
            return;
        }

        if (disabled) {
            return;
        }

        // Toasts are created and shown on the main thread; the text and duration are captured as
        // finals for the Runnable.
        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // beforeShow runs even for empty text. Empty text then returns before any toast is
                // cancelled, so an empty request leaves the current toast on screen.
                ToastHelper.beforeShow();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (currentToast != null) {
                    currentToast.cancel();
                }
                if (centeredToast != null) {
                    centeredToast.cancel();
                }

                // For HostApp.isNews() the custom bottom layout is used, and the requested
                // duration is replaced by LENGTH_SHORT.
                if (HostApp.isNews()) {
                    showHotNewsToast(text);
                } else {
                    if (HostApp.isKaixinkan()) {
                        setUgcView(currentToast, text);
                    }
                    Context context = GlobalContext.getContext();
                    currentToast = Toast.makeText(context, text, duration);
                    hookToastHandler(currentToast);
                    // While the keyguard restricts input, FLAG_SHOW_WHEN_LOCKED is ORed into the
                    // hidden TN window parameters. The finally block shows the toast whether or
                    // not that reflection succeeds.
                    if (isInKeyguardMode(context)) {
                        try {
                            Object object = getHiddenField(currentToast, "mTN");
                            if (object != null) {
                                Object params = getHiddenField(object, "mParams");
                                if (params instanceof WindowManager.LayoutParams) {
                                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) params;
                                    layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                                }
                            }
                        } catch (Exception ex) {
                            Logger.logException(ex);
                        } finally {
                            currentToast.setText(text);
                            currentToast.show();
                        }
                    } else {
                        currentToast.setText(text);
                        currentToast.show();
                    }


                }

            }

        });
    }

    /**
     * Goes through makeCustomToast, which cancels both references and stores the new toast in
     * currentToast, so a later text toast or cancelAll can cancel it.
     */
    private static void showHotNewsToast(final String text) {
        View layout = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.toast_layout_hotnews, null);
        TextView textView = (TextView) layout.findViewById(R.id.toast_content);
        textView.setText(text);

        Toast toast = makeCustomToast(layout, Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, ResourceUtils.getDimensionOffset(R.dimen.hotnews_toast_margin_bottom));
        toast.show();
    }


    /**
     * Replaces the toast's whole view with the custom layout and sets its text there.
     */
    private static void setUgcView(Toast toast, String toastText) {
        View layout = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.toast_layout_ugc, null);
        TextView text = (TextView) layout.findViewById(R.id.txt_toast);
        text.setText(toastText);
        toast.setView(layout);
    }

    /**
     * 显示toast短时间居中
     */
    public static void showCenteredResource(@StringRes int resId) {
        if (resId == 0) {
            return;
        }
        showCenteredToast(GlobalContext.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showCentered(String text) {
        showCenteredToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 1.x不同的倍数的不同显示效果
     */
    public static void showSpeedTip(float speed) {
        if (disabled) {
            return;
        }

        final String format = ResourceUtils.getFormattedString(R.string.video_speed_tip, speed);
        // Runs on the calling thread rather than through the main-thread executor. The toast is
        // kept in neither reference, so cancelAll and later toasts do not cancel it.
        Toast toast = new Toast(GlobalContext.getContext());
        LayoutInflater inflate = (LayoutInflater) GlobalContext.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.lib_full_speed_play_toast_ui, null);
        TextView speedTx = (TextView)layout.findViewById(R.id.double_speed_tv);
        TextView start = (TextView)layout.findViewById(R.id.toast_start);
        TextView play = (TextView)layout.findViewById(R.id.toast_play);
        // A speed of exactly 1.0f hides the start and play labels and shows a fixed string in the
        // normal font; any other speed shows the formatted value with both labels visible.
        if(speed == 1.0f){
            start.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            FontTextUtil.applyNormalFont(speedTx);
            speedTx.setText(R.string.speed_1_0);
        }else{
            start.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
            speedTx.setText(format);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    private static void showCenteredToast(final String text, final int duration) {
        if (disabled) {
            return;
        }
        ThreadPools.getMainThreadExecutor().execute(new Runnable() {

            @Override
            public void run() {
                ToastHelper.beforeShow();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (currentToast != null) {
                    currentToast.cancel();
                }
                if (centeredToast != null) {
                    centeredToast.cancel();
                }
                // setText runs before setUgcView replaces the view, since Toast.setText works only
                // on the view that makeText created.
                centeredToast = Toast.makeText(GlobalContext.getContext(), text, duration);
                hookToastHandler(centeredToast);
                centeredToast.setGravity(Gravity.CENTER, 0, 0);
                centeredToast.setText(text);
                if (HostApp.isKaixinkan()) {
                    setUgcView(centeredToast, text);
                }
                centeredToast.show();

            }
        });
    }

    /**
     * Cancels the toasts but keeps both references.
     */
    public static void cancelAll() {
        if (currentToast != null) {
            currentToast.cancel();
        }

        if(centeredToast != null) {
            centeredToast.cancel();
        }

    }

    /**
     * 创建自定义toast。
     */
    public static Toast makeCustomToast(View view, int duration, int gravity, int x, int y) {
        // Cancelling first keeps the new view from overlapping a text toast. The result is stored
        // in currentToast and is not shown; the caller must call show.
        cancelAll();

        currentToast = new Toast(GlobalContext.getContext());
        hookToastHandler(currentToast);
        currentToast.setView(view);
        currentToast.setGravity(gravity, x, y);
        currentToast.setDuration(duration);
        return currentToast;
    }

    /**
     * 创建浮窗样式的自定义toast。不能获取焦点
     */
    public static Toast makeFloatingToast(View view, int duration, int gravity, int x, int y) {
        cancelAll();

        currentToast = new Toast(GlobalContext.getContext());
        hookToastHandler(currentToast);
        currentToast.setView(view);
        currentToast.setGravity(gravity, x, y);
        currentToast.setDuration(duration);
        try {
            Object object = getHiddenField(currentToast, "mTN");
            if (object != null) {
                Object params = getHiddenField(object, "mParams");
                if (params instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) params;
                    // This assignment replaces every flag TN had set with only KEEP_SCREEN_ON and
                    // NOT_FOCUSABLE, plus SHOW_WHEN_LOCKED while the keyguard restricts input. The
                    // toast is returned even if this reflection fails.
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    if (isInKeyguardMode(GlobalContext.getContext())) {
                        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return currentToast;
    }

    /**
     * Looks only at fields declared by the instance's exact runtime class, not its superclasses.
     * An absent name throws NoSuchFieldException, which both callers catch and log.
     */
    private static Object getHiddenField(Object instance, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = instance.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(instance);
        }
        return null;
    }

    private static boolean isInKeyguardMode(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (manager == null) {
            return false;
        }
        // Reports true while the keyguard restricts input; a missing KeyguardManager counts as
        // unlocked.
        return manager.inKeyguardRestrictedInputMode();
    }

    private static void hookToastHandler(Toast toast) {
        // Only API levels 24 and 25 get the wrapper; every other level returns unchanged. The TN
        // handler is replaced in place with a SafeToastHandler that wraps the previous handler.
        if (Build.VERSION.SDK_INT <= 23 || Build.VERSION.SDK_INT >= 26) {
            return;
        }

        try {
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

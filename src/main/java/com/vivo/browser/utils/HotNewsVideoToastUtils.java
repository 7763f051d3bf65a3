package com.vivo.browser.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.browser.feeds.R;

/**
 * The "playing on mobile data" hint of news videos. It is shown either as a system toast or by
 * fading in a container view of the player (whose first TextView gets the text); either way it
 * goes away by itself after a few seconds or on dismiss/hideToast. Calls from any thread are
 * run on the main thread.
 */
public class HotNewsVideoToastUtils {

    /** Where a system toast appears. */
    public enum ToastLocation {
        TOP, CENTER, BOTTOM
    }

    static final long SHOW_MILLIS = 3000L;
    private static final long FADE_MILLIS = 200L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static ViewGroup shownContainer;
    private static final Runnable HIDE = HotNewsVideoToastUtils::dismiss;

    /** Shows the hint as a system toast at the bottom. */
    public static void show(Context context) {
        showToast(context, ToastLocation.BOTTOM);
    }

    public static void showToast(final Context context, final ToastLocation location) {
        if (context == null) {
            return;
        }
        runOnMain(() -> {
            cancelToast();
            Toast t = Toast.makeText(context.getApplicationContext(), R.string.attention_flow_cost, Toast.LENGTH_SHORT);
            if (location == ToastLocation.CENTER) {
                t.setGravity(Gravity.CENTER, 0, 0);
            } else if (location == ToastLocation.TOP) {
                t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            toast = t;
            t.show();
        });
    }

    /** Fades in the given container (the player's toast area) with the hint text. */
    public static void show(final ViewGroup container) {
        if (container == null) {
            return;
        }
        runOnMain(() -> {
            hideContainer(false);
            TextView text = findText(container);
            if (text != null) {
                text.setText(R.string.attention_flow_cost);
            }
            container.setVisibility(View.VISIBLE);
            container.animate().cancel();
            container.animate().alpha(1f).setDuration(FADE_MILLIS).start();
            shownContainer = container;
            MAIN.removeCallbacks(HIDE);
            MAIN.postDelayed(HIDE, SHOW_MILLIS);
        });
    }

    /** Hides whatever hint is showing. */
    public static void dismiss() {
        runOnMain(() -> {
            MAIN.removeCallbacks(HIDE);
            cancelToast();
            hideContainer(true);
        });
    }

    public static void hideToast() {
        dismiss();
    }

    /** Toast for a free-data (operator package) network: the same hint, as a system toast. */
    public static void showFreeNetworkToast(Context context) {
        show(context);
    }

    private static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void hideContainer(boolean animate) {
        final ViewGroup c = shownContainer;
        shownContainer = null;
        if (c == null) {
            return;
        }
        c.animate().cancel();
        if (animate) {
            c.animate().alpha(0f).setDuration(FADE_MILLIS).start();
        } else {
            c.setAlpha(0f);
        }
    }

    private static TextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView t = findText((ViewGroup) child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}

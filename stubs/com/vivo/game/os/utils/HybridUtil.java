/* Stand-in for the mini-game runtime's entry points. The game container (GameActivity) is in the
 * app, but the engine that renders games off screen is a separate platform app that this host does
 * not have: launches open the container, and the engine start reports that no engine answered. */
package com.vivo.game.os.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.vivo.a.b.a;
import com.vivo.sdk.launch.callback.LaunchCallback;

public class HybridUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The container can host a game. */
    public static boolean isSupportOffscreen(Context context) {
        return context != null;
    }

    /** No game-card platform is present to choose the launcher, so the container opens directly. */
    public static boolean isSupportGameCardV7(Context context) {
        return false;
    }

    public static boolean isSupportGameCardV7(Activity activity) {
        return false;
    }

    /** Answers launcher type 1: the game opens in the app's own container. */
    public static void checkOffscreenLauncherType(Context context, String packageName, String sourceType,
                                                  int startup, final a.b callback) {
        post(callback, 0, "{\"launcherType\":1}");
    }

    /** No engine runs on this host, so the start fails with -1. */
    public static void startOffscreenGame(Context context, String appId, boolean keepAlive, final LaunchCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(-1, "{\"message\":\"game engine not installed\"}");
            }
        });
    }

    /** No shortcut card can be shown; response code 2 lets the game close. */
    public static void showQuitShortcutCard(Activity activity, String sourceType, String gamePackage, String gameVersion,
                                            int type, boolean forceShow, String channelInfo, boolean keepAlive,
                                            final a.b callback) {
        post(callback, 0, "{\"responseCode\":2}");
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The drawable resource scaled to width by height pixels (as it is when it is not a bitmap). */
    public static Drawable loadScaledDrawable(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return context.getResources().getDrawable(resId);
        }
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    private static void post(final a.b callback, final int code, final String data) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.a(code, data);
            }
        });
    }
}

/*
 * Static helpers around activities: finding which package launched an activity through reflection
 * on the system activity manager, task reordering on Android 7.x, unwrapping a Context to its
 * Activity, finding the visible support fragment, and two process-wide booleans. The static
 * initializer runs once at class load and resolves the activity manager object and two hidden
 * methods. getCallingPackage needs all three and returns null when any is missing. isFirstRun and
 * the flag accessors share only static fields, so their state lasts as long as the process.
 */
package com.vivo.video.baselibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.vivo.video.baselibrary.log.Logger;

import java.lang.reflect.Method;
import java.util.List;

/**
 * ActivityUtils class
 *
 * Some extension function of activity.
 */
@SuppressLint("PrivateApi")
public class ActivityUtils {
    /**
     * Starts false; isFirstRun sets it to true on its first call, and nothing in this class clears
     * it again.
     */
    private static boolean hasRunOnce = false;
    private static Object activityManagerService;//reflect eg: ActivityManager.getService()
    private static Method getLaunchedFromPackageMethod;//eg: activityManagerService.getLaunchedFromPackage()
    private static Method getActivityTokenMethod;// eg: Activity.getActivityToken()

    static {
        // Any exception in this block is swallowed, and every field not yet assigned stays null;
        // getCallingPackage checks all three before using them.
        try {
            // Chooses the accessor by API level: 25 and below use the hidden
            // ActivityManagerNative.getDefault(), later levels use ActivityManager.getService(),
            // both static and invoked with a null receiver.
            if (Build.VERSION.SDK_INT <= 25) {
                Class<?> activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
                Method getDefaultMethod = activityManagerNativeClass.getMethod("getDefault");
                activityManagerService = getDefaultMethod.invoke(null);
            } else {
                Method getServiceMethod = ActivityManager.class.getMethod("getService");
                activityManagerService = getServiceMethod.invoke(null);
            }
            // Looked up on the runtime class of the service object, with the activity's IBinder
            // token as its one parameter.
            getLaunchedFromPackageMethod = activityManagerService.getClass().getMethod("getLaunchedFromPackage", IBinder.class);

            getActivityTokenMethod = Activity.class.getMethod("getActivityToken");
        } catch (Exception e) {
        }
    }

    /**
     * return the caller's package name, empty string if the lookup fails,
     * or null if the reflection methods are unavailable.
     */
    @MainThread
    public static String getCallingPackage(Activity activity) {
        if (activityManagerService == null || getActivityTokenMethod == null ||
                getLaunchedFromPackageMethod == null) {
            return null;
        }

        String callingPackageName = "";
        try {
            // The hidden token identifies this activity to the activity manager, which answers
            // with the package that started it; if that call returns null, null is returned rather
            // than the empty string.
            IBinder token = (IBinder) getActivityTokenMethod.invoke(activity);
            callingPackageName = (String) getLaunchedFromPackageMethod.invoke(activityManagerService, token);

        } catch (Exception e) {
            Logger.logException("ActivityUtils", "getCallingPackage: ", e);
        }

        return callingPackageName;
    }

    @MainThread
    public static boolean isFirstRun() {
        // Returns the value from before the update: false on the very first call in the process,
        // true on every later call.
        boolean runOnce = hasRunOnce;
        if (!runOnce) {
            hasRunOnce = true;
        }
        return runOnce;
    }

    /**
     * move task to front on Android 7.x if the activity is not the task root
     */
    public static void moveTaskToFrontIfNeeded(final FragmentActivity activity) {
        // Only API 24 and 25 (N and N_MR1) qualify, and only when this activity is not the root of
        // its task; in every other case nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
                && !activity.isTaskRoot()) {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                // MOVE_TASK_NO_USER_ACTION marks the move as not started by the user.
                activityManager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
    }

    /**
     * getActivityFromContext，匹配关系：
     * Activity - Activity
     * Service - null
     * Application - null
     * BaseActivity - BaseActivity
     *
     * @param context 需要判断的Context
     */
    public static Activity getActivityFromContext(Context context) {
        // Walks the ContextWrapper chain through getBaseContext until it finds an Activity. A base
        // that is neither an Activity nor a wrapper, such as the one behind a Service or an
        // Application, ends in null.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivityFromContext(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static Fragment getVisibleFragment(@NonNull FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Only fragments held directly by this activity's support manager are scanned; nested
        // child fragments are not.
        final List<Fragment> fragments = fragmentManager.getFragments();
        /**
         * 当前显示的Fragment，不需要关心有多少Fragment实例化了
         * 通过检查Fragment的可见性判断是否要显示Fragment
         */
        for (int i = 0; i < fragments.size(); i++) {
            Fragment curFragment = fragments.get(i);
            // Returns the first match in the manager's list order, and null entries are skipped.
            if (curFragment != null && curFragment.isAdded() && curFragment.isVisible()) {
                return curFragment;
            }
        }
        return null;
    }

    /**
     * Process-wide value shared by setFlag and getFlag; it reads false until setFlag is called.
     */
    private static boolean flagValue;

    /**
     * 设置Flag值
     *
     * @param flag 要设置的Flag
     */
    public static void setFlag(boolean flag) {
        flagValue = flag;
    }

    /**
     * 获取Flag值
     */
    public static boolean getFlag() {
        return flagValue;
    }
}

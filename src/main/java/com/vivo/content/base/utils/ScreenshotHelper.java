/*
 * Captures a screen region as a Bitmap by calling hidden platform screenshot methods through
 * reflection, and offers small reflection helpers for static fields, declared methods and declared
 * fields. screenshot picks a method signature by API level, resolves it once into static fields
 * under the class lock, then invokes it with arguments shaped for that same level. On API 28 it
 * first turns a physical display id into a display token. Failures in screenshot, invokeMethod and
 * getFieldValue are logged and become null, while getStaticFieldValue and findMethod throw to
 * their caller.
 */
package com.vivo.content.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import com.vivo.android.base.log.LogUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenshotHelper {
    private static final String TAG = "z";
    /**
     * Resolved on the first screenshot call and reused afterwards; it stays null if the lookup
     * throws, so the next call retries. The API level cannot change at runtime, so one cached
     * method fits every later call.
     */
    private static Method screenshotMethod;
    /**
     * Resolved only on API 28, where the screenshot call needs a display token.
     */
    private static Method builtInDisplayMethod;


    /**
     * getField finds only public fields, inherited ones included; the Class passed to get is
     * ignored because the field is static. Lookup failures are thrown to the caller.
     */
    public static Object getStaticFieldValue(String className, String field) throws Exception {
        final Class<?> cls = Class.forName(className);
        return cls.getField(field).get(cls);
    }

    /**
     * getDeclaredMethod sees only methods declared on cls itself, not inherited ones, and throws
     * NoSuchMethodException when none matches; the returned method is already accessible.
     */
    public static Method findMethod(Class<?> cls, String methodName, Class<?>... params) throws Exception{
        final Method method = cls.getDeclaredMethod(methodName, params);
        method.setAccessible(true);
        return method;
    }


    /**
     * Synchronized so the lazy lookup of the cached methods cannot race between threads. Returns
     * null when any lookup or invocation fails.
     */
    public synchronized static Bitmap screenshot(Context context, int left, int top, int width, int height) {
        Bitmap ret = null;
        try {
            if(screenshotMethod == null) {
                // API 17 and below expose the method on Surface; 18 to 20 use SurfaceControl with
                // the same four int parameters.
                if(Build.VERSION.SDK_INT <= 17) {
                    screenshotMethod = findMethod(Class.forName("android.view.Surface"), "screenshot", int.class, int.class, int.class, int.class);
                } else if(Build.VERSION.SDK_INT <= 20) {
                    screenshotMethod = findMethod(Class.forName("android.view.SurfaceControl"), "screenshot", int.class, int.class, int.class, int.class);
                } else if (Build.VERSION.SDK_INT <= 27) {
                    screenshotMethod = findMethod(Class.forName("android.view.SurfaceControl"), "screenshot", Rect.class, int.class, int.class, int.class, int.class, boolean.class, int.class);
                } else if (Build.VERSION.SDK_INT <= 28) {
                    // The native method here takes a display token first, so the method that
                    // yields the token is resolved in the same step.
                    screenshotMethod = findMethod(Class.forName("android.view.SurfaceControl"), "nativeScreenshot", IBinder.class, Rect.class, int.class, int.class, int.class, int.class, boolean.class, boolean.class, int.class);
                    if(builtInDisplayMethod == null) {
                        builtInDisplayMethod = findMethod(Class.forName("android.view.SurfaceControl"), "getBuiltInDisplay", int.class);
                        builtInDisplayMethod.setAccessible(true);
                    }
                } else {
                    screenshotMethod = findMethod(Class.forName("android.view.SurfaceControl"), "screenshot", Rect.class, int.class, int.class, int.class);
                }
                screenshotMethod.setAccessible(true);
            }

            // These branches must mirror the lookup branches above, because each passes exactly
            // the argument list of the signature resolved for that level.
            if(Build.VERSION.SDK_INT <= 17) {
                ret = (Bitmap) screenshotMethod.invoke(null, left, top, width, height);
            } else if(Build.VERSION.SDK_INT <= 20) {
                ret = (Bitmap) screenshotMethod.invoke(null, left, top, width, height);
            } else if(Build.VERSION.SDK_INT <= 27) {
                // An empty Rect goes first; the trailing false and 0 fill the remaining parameters
                // of this signature.
                ret = (Bitmap) screenshotMethod.invoke(null, new Rect(), left, top, width, height, false, 0);
            } else if(Build.VERSION.SDK_INT <= 28) {
                // Falls back to display id 0 when the physical id cannot be read.
                int displayId = getPhysicalDisplayId(context);
                try {
                    IBinder displayToken = (IBinder) builtInDisplayMethod.invoke(null, displayId);
                    // Width and height are passed as 0 here, so only left and top of the requested
                    // region reach the call.
                    ret = (Bitmap) screenshotMethod.invoke(null, displayToken, new Rect(), left, top, 0, 0, true, false, 0);
                } catch (Exception e) {
                    LogUtils2.logException(TAG, "screenshot exception--", e);
                    // ret is still null here, so a failed token lookup or capture yields no
                    // bitmap.
                    return ret;
                }
            } else {
                // Only left and top are forwarded on this level; width and height are not used.
                ret = (Bitmap) screenshotMethod.invoke(null, new Rect(), left, top, 0);
            }
        } catch (Exception e) {
            LogUtils2.logException(TAG, "screenshot exception--", e);
            return ret;
        }
        return ret;
    }

    /**
     * Reads the physical id of the default display by invoking getPhysicalId, found on a display
     * class loaded by name, on the Display instance. Any failure, such as that class being absent,
     * is logged and yields 0.
     */
    private static int getPhysicalDisplayId(Context context) {
        int curDisplayId = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display currenDisplay = wm.getDefaultDisplay();
            Class<?> cls = Class.forName("android.view.VivoBaseDisplay");
            Method mMethod = findMethod(cls, "getPhysicalId");
            curDisplayId = (Integer) mMethod.invoke(currenDisplay);
        } catch (Exception e) {
            LogUtils2.error(TAG, "getCurrentDisplayId, e is " + e);
        }

        return curDisplayId;
    }


    /**
     * 静态method，只需要className
     */
    public static Object invokeMethod(Object objOrClassName, String methodName, Class[] argTypes, Object[] argValues) {
        // Returns null at once without a target or method name. A String is treated as a class
        // name whose static method is called with a null receiver; any other object has the method
        // looked up on its runtime class, which finds only methods declared there.
        if(objOrClassName == null || methodName == null) {
            return null;
        }

        Object result = null;
        try {
            Method method = null;
            Object obj = null;
            if(objOrClassName instanceof String) {
                //静态method
                Class className = Class.forName((String)objOrClassName);
                method = className.getDeclaredMethod(methodName, argTypes);
            } else {
                obj = objOrClassName;
                method = obj.getClass().getDeclaredMethod(methodName, argTypes);
            }
            if(method != null) {
                // The flag is reset only when this call enabled it, so a method that was already
                // accessible keeps its state.
                boolean reset = false;
                if(method.isAccessible() == false) {
                    method.setAccessible(true);
                    reset = true;
                }

                // result stays null both for void methods and when any step throws, since the
                // exception is logged and swallowed.
                result = method.invoke(obj, argValues);
                if(reset == true) {
                    method.setAccessible(false);
                }
            }

        } catch (Exception e) {
            LogUtils2.error(TAG, "An exception occured : " + e.getMessage());
        }
        return result;
    }

    /**
     * 反射读取声明的字段值，失败时返回null
     */
    public static <T> T  getFieldValue(Class aClass, Object instance, String fieldName) {
        // Finds only fields declared on aClass itself; pass null as instance for a static field.
        // The cast to T is unchecked, so a wrong type shows up as ClassCastException at the
        // caller, while any lookup failure returns null.
        Field field = null;
        T value = null;

        try {
            field = aClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = (T) field.get(instance);
        } catch (Exception e) {
            LogUtils2.warn(TAG, e.getMessage());
        }

        return value;
    }
}

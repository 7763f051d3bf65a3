/*
 * Asks the platform class android.util.FtFeature, through reflection, whether the device supports
 * a feature. It answers false whenever that class or method cannot be found, the call fails, or
 * the result is not a Boolean. The curved-screen answer is stored in a static field after the
 * first query.
 */
package com.vivo.video.baselibrary.utils;

import com.vivo.video.baselibrary.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CurvedScreenUtil {

    public static boolean isFeatureSupportedInt() {
        Method method = null;
        try {
            // Any lookup failure, such as the class being absent on this device, leaves method
            // null, and the method then returns false.
            method = getAccessibleMethod(Class.forName("android.util.FtFeature"), "isFeatureSupport", int.class);
        } catch (Exception e) {
            //ignore
        }
        if (method != null) {
            Object feature = null;
            try {
                // Static method, so the receiver is null; the integer argument is passed through
                // as it stands.
                feature = method.invoke(null, 0x00000020);
            } catch (IllegalAccessException e) {
                Logger.logException(e);
            } catch (InvocationTargetException e) {
                Logger.logException(e);
            }
            if (feature instanceof Boolean) {
                return (Boolean) feature;
            }

        }
        return false;
    }

    private static Method getAccessibleMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes)
        throws Exception {
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        // Lets a non-public platform method be invoked.
        method.setAccessible(true);
        return method;
    }


    /**
     * Null means the feature has not been queried yet.
     */
    private static Boolean curvedScreenSupported;

    public static boolean isCurvedScreen() {
        if (curvedScreenSupported != null) {
            return curvedScreenSupported;
        }
        // isFeatureSupported falls back to false rather than null, so the cache always holds a
        // definite value after this line.
        curvedScreenSupported = isFeatureSupported("vivo.hardware.curvedscreen");
        return curvedScreenSupported;
    }

    private static Boolean isFeatureSupported(String feature) {
        Method method = null;
        try {
            method = getAccessibleMethod(Class.forName("android.util.FtFeature"), "isFeatureSupport", String.class);
        } catch (Exception e) {
            //ignore
        }
        if (method != null) {
            Object feature1 = null;
            try {
                feature1 = method.invoke(null, feature);
            } catch (IllegalAccessException e) {
                Logger.logException(e);
            } catch (InvocationTargetException e) {
                Logger.logException(e);
            }
            if (feature1 instanceof Boolean) {
                return (Boolean) feature1;
            }

        }
        return false;
    }
}

/*
 * Asks the platform feature class through reflection whether the device has a hole-punch screen.
 * It returns false on any lookup or call failure or on a non-Boolean result, and repeats the
 * reflection on every call because nothing is cached.
 */
package com.vivo.video.baselibrary.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.vivo.video.baselibrary.log.Logger;

public class HoleScreenUtil {

    public static boolean isHoleScreen() {
        Method method = null;
        try {
            method = getAccessibleMethod(Class.forName("android.util.FtFeature"), "isFeatureSupport", String.class);
        } catch (Exception e) {
            //ignore
        }
        if (method != null) {
            Object feature = null;
            try {
                feature = method.invoke(null, "vivo.hardware.holescreen");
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


    /**
     * getDeclaredMethod finds only methods declared on the class itself, not inherited ones, and
     * setAccessible allows a non-public method to be invoked.
     */
    private static Method getAccessibleMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes)
        throws Exception {
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

}

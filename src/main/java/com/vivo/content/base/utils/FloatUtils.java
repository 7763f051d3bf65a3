package com.vivo.content.base.utils;

public class FloatUtils {

    /**
     * True when value lies within 1e-7 of zero, with both bounds inclusive.
     */
    public static boolean isNearZero(float value) {
        boolean result = false;
        if (value >= -0.0000001f && value <= 0.0000001f) {
            result = true;
        }
        return result;
    }
}

/* Stand-in for the com.vivo.turbo.utils SDK class TimeUtils2: only the members its callers use. */
package com.vivo.turbo.utils;

public class TimeUtils2 {
    public static java.lang.String formatTime(long a0) { return null; }
    public static java.lang.String now() { return null; }
}

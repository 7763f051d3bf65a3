/* Stand-in for the com.vivo.vcard.utils SDK class TimeUtils: only the members its callers use. */
package com.vivo.vcard.utils;

public class TimeUtils {
    public static long getFirstDayOfNextMonth() { return 0; }
}

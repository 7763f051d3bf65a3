/* Stand-in for the com.vivo.vcard.utils SDK class ReflectUtils: only the members its callers use. */
package com.vivo.vcard.utils;

public class ReflectUtils {
    public static java.lang.Class getClass(java.lang.String a0) { return null; }
    public static java.lang.reflect.Method getMethod(java.lang.Class a0, java.lang.String a1, java.lang.Class[] a2) { return null; }
    public static java.lang.Object invokeMethod(android.telephony.TelephonyManager a0, java.lang.reflect.Method a1) { return null; }
    public static java.lang.Object invokeMethod(android.telephony.TelephonyManager a0, java.lang.reflect.Method a1, int a2) { return null; }
    public static java.lang.Object invokeMethod(android.telephony.TelephonyManager a0, java.lang.reflect.Method a1, long a2) { return null; }
    public static java.lang.Object invokeMethod(java.lang.Object a0, java.lang.reflect.Method a1) { return null; }
    public static java.lang.Object invokeMethod(java.lang.Object a0, java.lang.reflect.Method a1, android.content.Context a2) { return null; }
    public static java.lang.Object invokeMethod(java.lang.Object a0, java.lang.reflect.Method a1, android.content.Context a2, int a3) { return null; }
    public static java.lang.Object invokeMethod(java.lang.Object a0, java.lang.reflect.Method a1, android.content.Context a2, long a3) { return null; }
    public static java.lang.Object invokeMethod(java.lang.Object a0, java.lang.reflect.Method a1, int a2) { return null; }
    public static java.lang.Object invokeMethod(java.lang.Object a0, java.lang.reflect.Method a1, java.lang.Object[] a2) { return null; }
    public static java.lang.Object invokeMethod(java.lang.Object a0, java.lang.reflect.Method a1, java.lang.String a2, int a3, java.lang.String a4) { return null; }
}

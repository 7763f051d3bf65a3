/* Stand-in for the com.vivo.telephony SDK class SimInfoProvider: only the members its callers use. */
package com.vivo.telephony;

public interface SimInfoProvider {
    long getDefaultDataSubId(android.content.Context a0);
    int getDualSimMode();
    java.lang.String getSimOperator(android.content.Context a0, long a1);
    java.lang.String getSimOperatorName(android.content.Context a0, long a1);
    java.lang.String getSimSerialNumber(android.content.Context a0, int a1);
    long getSubId(android.content.Context a0, int a1);
    public static class PropertyUtils {
        public static java.lang.String get(java.lang.String a0, java.lang.String a1) { return null; }
    }
}

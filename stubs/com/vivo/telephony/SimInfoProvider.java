/* Stand-in for the com.vivo.telephony SDK class SimInfoProvider: only the members its callers use. */
package com.vivo.telephony;

public interface SimInfoProvider {
    long getDefaultDataSubId(android.content.Context context);
    int getDualSimMode();
    java.lang.String getSimOperator(android.content.Context context, long subId);
    java.lang.String getSimOperatorName(android.content.Context context, long subId);
    java.lang.String getSimSerialNumber(android.content.Context context, int slotId);
    long getSubId(android.content.Context context, int slotId);
    public static class PropertyUtils {
        public static java.lang.String get(java.lang.String solutionProperty, java.lang.String text) { return null; }
    }
}

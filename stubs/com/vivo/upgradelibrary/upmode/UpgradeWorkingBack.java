// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.upmode SDK class UpgradeWorkingBack: only the members its callers use. */
package com.vivo.upgradelibrary.upmode;

public class UpgradeWorkingBack {
    public static java.lang.Object UpgradeWorkState;
    public static java.lang.Object getWorkState() { return null; }
    public static java.lang.Object isNotificationShowing() { return null; }
    public static class UpgradeWorkState {
    }
}

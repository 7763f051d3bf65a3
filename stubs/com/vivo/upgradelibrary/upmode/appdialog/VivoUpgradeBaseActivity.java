/* Stand-in for the com.vivo.upgradelibrary.upmode.appdialog SDK class VivoUpgradeBaseActivity: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.appdialog;

public class VivoUpgradeBaseActivity {
    public static boolean isActive() { return false; }
    public static void showToast(android.content.Context a0, java.lang.String a1) {  }
}

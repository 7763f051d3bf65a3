/* Stand-in for the com.vivo.upgradelibrary.upmode.appdialog SDK class VivoUpgradeActivityDialog: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.appdialog;

public class VivoUpgradeActivityDialog {
    public static void dismissDialog() {  }
    public static void finishDialog() {  }
    public static android.os.Handler getHandler() { return null; }
    public static boolean isDialogInfoExists() { return false; }
    public static boolean isForeground() { return false; }
    public static void resetDialog() {  }
}

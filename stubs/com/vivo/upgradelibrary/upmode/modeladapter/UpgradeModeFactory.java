/* Stand-in for the com.vivo.upgradelibrary.upmode.modeladapter SDK class UpgradeModeFactory: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.modeladapter;

public class UpgradeModeFactory {
    public static void clear() {  }
    public static com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeBase create(android.content.Context a0, com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo a1) throws com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeFactory.UnknownModeException { return null; }
    public static class UnknownModeException extends java.lang.Exception {
    }
}

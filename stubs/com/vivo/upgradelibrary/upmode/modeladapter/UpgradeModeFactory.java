// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.upmode.modeladapter SDK class UpgradeModeFactory: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.modeladapter;

public class UpgradeModeFactory {
    public static java.lang.Object clear() { return null; }
    public static java.lang.Object create(android.content.Context a0, com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo a1) { return null; }
    public static class UnknownModeException {
        public java.lang.Object printStackTrace() { return null; }
    }
}

// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.log SDK class LogPrinter: only the members its callers use. */
package com.vivo.upgradelibrary.log;

public class LogPrinter {
    public static void print(java.lang.Object[] a0) {  }
    public static java.lang.Object print(java.lang.String a0) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1) { return null; }
    public static void print(java.lang.String a0, java.lang.String a1, boolean a2, java.lang.String a3, java.lang.String a4) {  }
    public static void print(java.lang.String a0, java.lang.String a1, com.vivo.upgradelibrary.request.NetRequestParams.RequestType a2) {  }
    public static void print(java.lang.String a0, java.lang.String a1, com.vivo.upgradelibrary.request.NetRequestParams.RequestType a2, java.lang.String a3, boolean a4) {  }
    public static void print(java.lang.String a0, java.lang.String a1, com.vivo.upgradelibrary.request.QueryNetThread.RequestState a2) {  }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo a2) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, com.vivo.upgradelibrary.upmode.systemdialog.SystemUpdateInfo a2) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, int a2) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, int a2, java.lang.String a3, int a4) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, int a2, java.lang.String a3, int a4, java.lang.String a5) { return null; }
    public static void print(java.lang.String a0, java.lang.String a1, java.lang.Integer a2, java.lang.String a3, java.lang.Long a4) {  }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.Object a2) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.String a2) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.String a2, boolean a3) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.String a2, boolean a3, java.lang.String a4) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.String a2, com.vivo.upgradelibrary.upmode.appdialog.DialogListener a3, java.lang.String a4) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.String a2, com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeBase a3) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3, java.lang.String a4) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, boolean a4) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4) { return null; }
    public static java.lang.Object print(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, boolean a5, java.lang.String a6, com.vivo.upgradelibrary.UpgrageModleHelper.OnUpgradeQueryListener a7, java.lang.String a8, boolean a9) { return null; }
    public static void print(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5) {  }
    public static void print(java.lang.String a0, java.lang.String a1, java.lang.Throwable a2) {  }
}

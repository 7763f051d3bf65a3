/* Stand-in for the com.vivo.upgradelibrary.upmode.systemdialog SDK class SystemUpdateInfo: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.systemdialog;

public class SystemUpdateInfo {
    public java.lang.String appName;
    public java.lang.String instruction;
    public int stat;
    public java.lang.String url;
    public int verCode;
    public java.lang.String verName;
}

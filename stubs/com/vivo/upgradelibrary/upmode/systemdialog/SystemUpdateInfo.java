// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.upmode.systemdialog SDK class SystemUpdateInfo: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.systemdialog;

public class SystemUpdateInfo {
    public java.lang.Object appName;
    public java.lang.Object instruction;
    public int stat;
    public java.lang.String url;
    public java.lang.Object verCode;
    public java.lang.Object verName;
}

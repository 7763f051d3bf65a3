// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.utils SDK class EventPoster: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class EventPoster {
    public static java.lang.Object post(com.vivo.upgradelibrary.report.UpgradeEvent a0) { return null; }
}

/* Stand-in for the com.vivo.upgradelibrary.utils SDK class EventPoster: only the members its callers use. */
package com.vivo.upgradelibrary.utils;

public class EventPoster {
    public static void post(com.vivo.upgradelibrary.report.UpgradeEvent upgradeEvent) {  }
}

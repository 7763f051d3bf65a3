/* Stand-in for the com.vivo.upgradelibrary.report SDK class UpgradeEvent: only the members its callers use. */
package com.vivo.upgradelibrary.report;

public class UpgradeEvent {
    public UpgradeEvent(int value, int vercode, int level, boolean enabled) {  }
    public UpgradeEvent() { }
}

/* Stand-in for the com.vivo.upgradelibrary.report SDK class UpgradeEvent: only the members its callers use. */
package com.vivo.upgradelibrary.report;

public class UpgradeEvent {
    public UpgradeEvent(int a0, int a1, int a2, boolean a3) {  }
    public UpgradeEvent() { }
}

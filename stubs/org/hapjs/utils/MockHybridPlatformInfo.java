/* Stand-in for the org.hapjs.utils SDK class MockHybridPlatformInfo: only the members its callers use. */
package org.hapjs.utils;

public class MockHybridPlatformInfo {
    private static org.hapjs.utils.MockHybridPlatformInfo sInstance1;
    public static org.hapjs.utils.MockHybridPlatformInfo getInstance() { if (sInstance1 == null) sInstance1 = new org.hapjs.utils.MockHybridPlatformInfo(); return sInstance1; }
}

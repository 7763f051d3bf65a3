// p12-generated
/* Stand-in for the org.hapjs.utils SDK class MockHybridPlatformInfo: only the members its callers use. */
package org.hapjs.utils;

public class MockHybridPlatformInfo {
    public static org.hapjs.utils.MockHybridPlatformInfo getInstance() { return null; }
}

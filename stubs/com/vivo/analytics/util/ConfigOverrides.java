// p12-generated
/* Stand-in for the com.vivo.analytics.util SDK class ConfigOverrides: only the members its callers use. */
package com.vivo.analytics.util;

public class ConfigOverrides {
    public static int getInstance() { return 0; }
}

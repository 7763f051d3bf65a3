/* Stand-in for the analytics SDK's system properties: the product and system version the common parameters carry. */
package com.vivo.analytics.util;

import android.os.Build;

public class SystemProps {
    public static final String PRODUCT = Build.PRODUCT;
    public static final String SYS_VERSION = Build.DISPLAY;
}

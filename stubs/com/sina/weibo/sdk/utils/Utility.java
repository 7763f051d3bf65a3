// p12-generated
/* Stand-in for the com.sina.weibo.sdk.utils SDK class Utility: only the members its callers use. */
package com.sina.weibo.sdk.utils;

public class Utility {
    public static java.lang.String generateGUID() { return null; }
}

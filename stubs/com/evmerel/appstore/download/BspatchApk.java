/* Stand-in for the com.evmerel.appstore.download SDK class BspatchApk: only the members its callers use. */
package com.evmerel.appstore.download;

public class BspatchApk {
    public static boolean isSupportPatch() { return false; }
}

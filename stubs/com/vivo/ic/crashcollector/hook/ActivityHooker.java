/* Stand-in for the com.vivo.ic.crashcollector.hook SDK class ActivityHooker: only the members its callers use. */
package com.vivo.ic.crashcollector.hook;

public class ActivityHooker {
    public static void hook() {  }
}

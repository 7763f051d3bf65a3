/* Stand-in for the com.vivo.v5.util SDK class ScrollbarMath: only the members its callers use. */
package com.vivo.v5.util;

public class ScrollbarMath {
    public static int getThumbOffset(int a0, int a1, int a2, int a3, int a4) { return 0; }
}

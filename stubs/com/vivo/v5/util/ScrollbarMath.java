/* Stand-in for the com.vivo.v5.util SDK class ScrollbarMath: only the members its callers use. */
package com.vivo.v5.util;

public class ScrollbarMath {
    public static int getThumbOffset(int extent, int range, int offset, int thumbMin, int thumbLength) { return 0; }
}

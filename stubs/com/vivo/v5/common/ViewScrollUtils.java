/* Stand-in for the com.vivo.v5.common SDK class ViewScrollUtils: only the members its callers use. */
package com.vivo.v5.common;

public class ViewScrollUtils {
    public static float getHorizontalScrollFactor(android.widget.FrameLayout a0) { return 0; }
    public static float getVerticalScrollFactor(android.widget.FrameLayout a0) { return 0; }
    public static void setScrollX(android.widget.FrameLayout a0, int a1) {  }
    public static void setScrollY(android.widget.FrameLayout a0, int a1) {  }
}

/* Stand-in for the com.vivo.v5.common SDK class ViewScrollUtils: only the members its callers use. */
package com.vivo.v5.common;

public class ViewScrollUtils {
    public static float getHorizontalScrollFactor(android.widget.FrameLayout view) { return 0; }
    public static float getVerticalScrollFactor(android.widget.FrameLayout view) { return 0; }
    public static void setScrollX(android.widget.FrameLayout view, int x) {  }
    public static void setScrollY(android.widget.FrameLayout view, int y) {  }
}

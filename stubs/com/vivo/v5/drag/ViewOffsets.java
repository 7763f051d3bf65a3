/* Stand-in for the com.vivo.v5.drag SDK class ViewOffsets: only the members its callers use. */
package com.vivo.v5.drag;

public class ViewOffsets {
    public static void offsetLeft(java.lang.Object a0, int a1) {  }
    public static void offsetTop(java.lang.Object a0, int a1) {  }
}

/* Stand-in for the com.vivo.v5.drag SDK class ViewOffsets: only the members its callers use. */
package com.vivo.v5.drag;

public class ViewOffsets {
    public static void offsetLeft(java.lang.Object view, int offset) {  }
    public static void offsetTop(java.lang.Object view, int offset) {  }
}

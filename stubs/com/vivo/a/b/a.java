/* Stand-in for the com.vivo.a.b SDK class a: only the members its callers use. */
package com.vivo.a.b;

public class a<T> {
    public static class b {
        public void a(int a0, java.lang.String a1) {  }
    }
}

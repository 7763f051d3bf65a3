// p12-generated
/* Stand-in for the com.vivo.security SDK class a_2: only the members its callers use. */
package com.vivo.security;

public class a_2 {
    public static class a {
        public a(android.content.Context a0) {  }
        public a() {  }
        public java.lang.Object a() { return null; }
    }
}

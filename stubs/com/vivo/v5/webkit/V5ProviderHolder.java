// p12-generated
/* Stand-in for the com.vivo.v5.webkit SDK class V5ProviderHolder: only the members its callers use. */
package com.vivo.v5.webkit;

public class V5ProviderHolder {
    public static java.lang.Object getCoreLoader() { return null; }
    public static int getInstance() { return 0; }
    public static java.lang.Object getProvider() { return null; }
    public static com.vivo.v5.common.reflect.ReflectPackage getReflector() { return null; }
    public static void init(java.lang.ClassLoader a0) {  }
}

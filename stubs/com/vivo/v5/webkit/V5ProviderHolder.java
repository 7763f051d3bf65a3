// p12-generated
/* Stand-in for the com.vivo.v5.webkit SDK class V5ProviderHolder: only the members its callers use. */
package com.vivo.v5.webkit;

public class V5ProviderHolder {
    public static java.lang.ClassLoader getCoreLoader() { return null; }
    public static com.vivo.v5.webkit.V5ProviderHolder getInstance() { return null; }
    public static java.lang.ClassLoader getProvider() { return null; }
    public com.vivo.v5.common.reflect.ReflectClass getReflectClass(java.lang.String a0) { return null; }
    public static com.vivo.v5.common.reflect.ReflectPackage getReflector() { return null; }
    public static void init(java.lang.ClassLoader a0) {  }
}

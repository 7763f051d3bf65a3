/* Stand-in for the com.vivo.v5.webkit SDK class V5ProviderHolder: only the members its callers use. */
package com.vivo.v5.webkit;

/**
 * Each lookup returns null and init ignores its loader, so this stub reaches no engine classes.
 */
public class V5ProviderHolder {
    public static com.vivo.v5.webkit.V5ProviderHolder.CoreClassLoader getCoreLoader() { return null; }
    private static com.vivo.v5.webkit.V5ProviderHolder sInstance2;
    public static com.vivo.v5.webkit.V5ProviderHolder getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.v5.webkit.V5ProviderHolder(); return sInstance2; }
    public static com.vivo.v5.webkit.V5ProviderHolder.CoreClassLoader getProvider() { return null; }
    public com.vivo.v5.common.reflect.ReflectClass getReflectClass(java.lang.String className) { return null; }
    public static com.vivo.v5.common.reflect.ReflectPackage getReflector() { return null; }
    public static void init(java.lang.ClassLoader loader) {  }
    public static class CoreClassLoader {
        public com.vivo.v5.common.reflect.ReflectClass loadClass(java.lang.String className) { return null; }
    }
}

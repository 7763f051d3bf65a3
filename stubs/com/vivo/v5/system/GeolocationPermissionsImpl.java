/* Stand-in for the com.vivo.v5.system SDK class GeolocationPermissionsImpl: only the members its callers use. */
package com.vivo.v5.system;

public class GeolocationPermissionsImpl {
    private static com.vivo.v5.system.GeolocationPermissionsImpl sInstance1;
    public static com.vivo.v5.system.GeolocationPermissionsImpl getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.v5.system.GeolocationPermissionsImpl(); return sInstance1; }
}

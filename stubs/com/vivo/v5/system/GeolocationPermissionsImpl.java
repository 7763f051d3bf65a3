// p12-generated
/* Stand-in for the com.vivo.v5.system SDK class GeolocationPermissionsImpl: only the members its callers use. */
package com.vivo.v5.system;

public class GeolocationPermissionsImpl {
    public static com.vivo.v5.system.GeolocationPermissionsImpl getInstance() { return null; }
}

/* Stand-in for the com.vivo.v5.webkit SDK class GeolocationPermissions: only the members its callers use. */
package com.vivo.v5.webkit;

public class GeolocationPermissions {
    public static class Callback {
    }
}

/* Stand-in for the com.vivo.analytics.identifier SDK class IdentifierApi: only the members its callers use. */
package com.vivo.analytics.identifier;

public interface IdentifierApi {
    java.lang.String getAAID();
    java.lang.String getOAID();
    java.lang.String getUDID();
    java.lang.String getVAID();
    void init(android.content.Context context);
    boolean isSupported();
}

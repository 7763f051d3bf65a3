/* Stand-in for the com.vivo.analytics.identifier SDK class IdentifierGenerator: only the members its callers use. */
package com.vivo.analytics.identifier;

public class IdentifierGenerator {
    public IdentifierGenerator(int a0) {  }
    public IdentifierGenerator() {  }
    public java.lang.String getAAID() { return null; }
    public java.lang.String getOAID() { return null; }
    public java.lang.String getVAID() { return null; }
    public void init(android.content.Context a0) {  }
    public boolean isSupported() { return false; }
}

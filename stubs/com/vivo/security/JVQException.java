// p12-generated
/* Stand-in for the com.vivo.security SDK class JVQException: only the members its callers use. */
package com.vivo.security;

public class JVQException extends java.lang.Exception {
    public java.lang.String a() { return null; }
    public java.lang.String getErrorCode() { return null; }
}

/* Stand-in for the com.vivo.services.cipher.utils SDK class SecurityKeyException: only the members its callers use. */
package com.vivo.services.cipher.utils;

public class SecurityKeyException extends java.lang.Exception {
}

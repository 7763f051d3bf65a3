/* Stand-in for the com.vivo.analytics.util SDK class ConfigException: only the members its callers use. */
package com.vivo.analytics.util;

public class ConfigException extends java.lang.Exception {
    public ConfigException(java.lang.String message) { super(message); }
    public ConfigException() {  }
}

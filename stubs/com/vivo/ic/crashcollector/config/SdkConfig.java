/* Stand-in for the com.vivo.ic.crashcollector.config SDK class SdkConfig: only the members its callers use. */
package com.vivo.ic.crashcollector.config;

public class SdkConfig {
    public static final java.lang.String SDK_VERSION = "";
}

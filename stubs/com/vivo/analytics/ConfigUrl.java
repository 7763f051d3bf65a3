/* Stand-in for the com.vivo.analytics SDK class ConfigUrl: only the members its callers use. */
package com.vivo.analytics;

public class ConfigUrl {
}

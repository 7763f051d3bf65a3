/* Stand-in for the com.vivo.analytics SDK class NoPorGuard: only the members its callers use. */
package com.vivo.analytics;

public @interface NoPorGuard {
}

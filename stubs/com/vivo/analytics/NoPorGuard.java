/* Stand-in for the analytics SDK's marker annotation that keeps a member out of code shrinking. */
package com.vivo.analytics;

public @interface NoPorGuard {
}

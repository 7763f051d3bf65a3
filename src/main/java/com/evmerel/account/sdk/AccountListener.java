/*
 * Declares an empty interface with no methods to implement.
 */
package com.evmerel.account.sdk;

public interface AccountListener {
}

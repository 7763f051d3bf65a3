/*
 * Declares a one-method callback that receives a single string argument.
 */
package com.evmerel.account.sdk;

public interface OnAccountChangeListener {
    void onAccountChange(String str);
}

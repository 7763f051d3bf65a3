/*
 * Declares a one-method callback that receives a single string result.
 */
package com.evmerel.account.sdk;

public interface OnVerifyPwdListener {
    void onVerifyResult(String str);
}

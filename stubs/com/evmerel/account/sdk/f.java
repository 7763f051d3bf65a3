/* Stand-in for the account SDK's account-change listener. */
package com.evmerel.account.sdk;

public interface f {
    void a(String account);
}

/* Stand-in for the account SDK's password-verification listener: called with the result JSON. */
package com.evmerel.account.sdk;

public abstract class h {
    public abstract void a(String result);
}

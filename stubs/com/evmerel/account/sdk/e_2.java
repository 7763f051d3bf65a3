/* Stand-in for the com.evmerel.account.sdk SDK class e_2: only the members its callers use. */
package com.evmerel.account.sdk;

public interface e_2 {
}

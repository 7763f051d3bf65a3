/* Stand-in for the com.bun.miitmdid.core SDK class JLibrary: only the members its callers use. */
package com.bun.miitmdid.core;

public class JLibrary {
    public static void InitEntry(android.content.Context context) {  }
}

/* Stand-in for the com.vivo.vcard.ic SDK class BaseLib: only the members its callers use. */
package com.vivo.vcard.ic;

public class BaseLib {
    public static android.content.Context getContext() { return null; }
    public static boolean isContextNull() { return false; }
}

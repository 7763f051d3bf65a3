/* Stand-in for the com.vivo.vcard.utils SDK class HookManager: only the members its callers use. */
package com.vivo.vcard.utils;

public class HookManager {
    public static java.lang.Object getStaticFieldValue(java.lang.Class a0, java.lang.String a1) { return null; }
}

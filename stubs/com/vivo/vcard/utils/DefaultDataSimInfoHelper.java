/* Stand-in for the com.vivo.vcard.utils SDK class DefaultDataSimInfoHelper: only the members its callers use. */
package com.vivo.vcard.utils;

public class DefaultDataSimInfoHelper {
    public static void clearMemoryOperator() {  }
    public static int getOperatorType() { return 0; }
}

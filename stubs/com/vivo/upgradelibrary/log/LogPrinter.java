/* Stand-in for the com.vivo.upgradelibrary.log SDK class LogPrinter: only the members its callers use. */
package com.vivo.upgradelibrary.log;

public class LogPrinter {
    public static void print(java.lang.Object... a0) {  }
}

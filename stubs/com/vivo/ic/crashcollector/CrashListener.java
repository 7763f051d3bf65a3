/* Stand-in for the com.vivo.ic.crashcollector SDK class CrashListener: only the members its callers use. */
package com.vivo.ic.crashcollector;

public class CrashListener {
}

/* Stand-in for the com.vivo.ic.crashcollector.thread SDK class ThreadPools: only the members its callers use. */
package com.vivo.ic.crashcollector.thread;

public class ThreadPools {
    public static final java.util.concurrent.Executor EXECUTOR = null;
}

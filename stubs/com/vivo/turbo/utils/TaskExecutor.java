/* Stand-in for the com.vivo.turbo.utils SDK class TaskExecutor: only the members its callers use. */
package com.vivo.turbo.utils;

public class TaskExecutor {
    public static void execute(java.lang.Runnable a0) {  }
}

// p12-generated
/* Stand-in for the com.vivo.turbo.utils SDK class TaskExecutor: only the members its callers use. */
package com.vivo.turbo.utils;

public class TaskExecutor {
    public static void execute(com.vivo.turbo.core.WebTurboRemoteConfigManager.ConfigFetchTask a0) {  }
    public static java.lang.Object execute(java.lang.Runnable a0) { return null; }
}

// p12-generated
/* Stand-in for the com.vivo.ic.crashcollector SDK class DefaultActivityLifeCycle: only the members its callers use. */
package com.vivo.ic.crashcollector;

public class DefaultActivityLifeCycle implements android.app.Application.ActivityLifecycleCallbacks {
    public void onActivityStarted(android.app.Activity a0) {  }
    public void onActivityStopped(android.app.Activity a0) {  }
}

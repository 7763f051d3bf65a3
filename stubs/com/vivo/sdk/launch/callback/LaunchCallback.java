/* Stand-in for the com.vivo.sdk.launch.callback SDK class LaunchCallback: only the members its callers use. */
package com.vivo.sdk.launch.callback;

public class LaunchCallback {
    public void onResult(int a0, java.lang.String a1) {  }
}

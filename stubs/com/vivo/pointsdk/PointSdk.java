// p12-generated
/* Stand-in for the com.vivo.pointsdk SDK class PointSdk: only the members its callers use. */
package com.vivo.pointsdk;

public class PointSdk {
    public android.content.Context getContext() { return null; }
    public static com.vivo.pointsdk.PointSdk getInstance() { return null; }
    public void onEvent(java.lang.String a0, java.util.Map a1) {  }
}

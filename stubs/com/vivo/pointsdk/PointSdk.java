/* Stand-in for the com.vivo.pointsdk SDK class PointSdk: only the members its callers use. */
package com.vivo.pointsdk;

public class PointSdk {
    public android.content.Context getContext() { return null; }
    private static com.vivo.pointsdk.PointSdk sInstance2;
    public static com.vivo.pointsdk.PointSdk getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.pointsdk.PointSdk(); return sInstance2; }
    public void onEvent(java.lang.String eventId, java.util.Map stringMap) {  }
}

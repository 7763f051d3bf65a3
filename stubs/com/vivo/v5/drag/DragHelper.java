/* Stand-in for the com.vivo.v5.drag SDK class DragHelper: only the members its callers use. */
package com.vivo.v5.drag;

public class DragHelper {
    public int activePointerId;
    public com.vivo.v5.drag.DragHelper.DragCallback callback;
    public android.view.View capturedView;
    public int dragState;
    public int[] initialEdgesTouched;
    public float[] initialMotionX;
    public float[] initialMotionY;
    public float[] lastMotionX;
    public float[] lastMotionY;
    public boolean releaseInProgress;
    public int trackingEdges;
    public android.view.VelocityTracker velocityTracker;
    public void cancel() {  }
    public boolean checkTouchSlop(android.view.View a0, float a1) { return false; }
    public void clearMotionHistory(int a0) {  }
    public static com.vivo.v5.drag.DragHelper create(com.vivo.v5.webkit.WebView a0, com.vivo.v5.drag.DragHelper.DragCallback a1) { return null; }
    public void dispatchViewReleased(float a0, float a1) {  }
    public android.view.View findTopChildUnder(int a0, int a1) { return null; }
    public boolean isSettling() { return false; }
    public boolean isValidPointerForActionMove(int a0) { return false; }
    public void releaseViewForPointerUp() {  }
    public void reportNewEdgeDrags(float a0, float a1, int a2) {  }
    public void saveInitialMotion(float a0, float a1, int a2) {  }
    public void saveLastMotion(android.view.MotionEvent a0) {  }
    public boolean settleCapturedViewAt(int a0, int a1, int a2, int a3) { return false; }
    public boolean tryCaptureViewForDrag(android.view.View a0, int a1) { return false; }
    public static class DragCallback {
        public int clampViewPositionVertical(int a0, int a1) { return 0; }
        public int getMaxDragRange() { return 0; }
        public void onViewPositionChanged(android.view.View a0, int a1, int a2, int a3, int a4) {  }
        public void onViewReleased(android.view.View a0, float a1, float a2) {  }
        public boolean tryCaptureView(android.view.View a0) { return false; }
    }
}

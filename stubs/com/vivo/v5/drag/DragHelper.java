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
    public boolean checkTouchSlop(android.view.View child, float dx) { return false; }
    public void clearMotionHistory(int pointerId) {  }
    public static com.vivo.v5.drag.DragHelper create(com.vivo.v5.webkit.WebView webView, com.vivo.v5.drag.DragHelper.DragCallback callback) { return null; }
    public void dispatchViewReleased(float xvel, float yvel) {  }
    public android.view.View findTopChildUnder(int x, int y) { return null; }
    public boolean isSettling() { return false; }
    public boolean isValidPointerForActionMove(int pointerId) { return false; }
    public void releaseViewForPointerUp() {  }
    public void reportNewEdgeDrags(float dx, float dy, int pointerId) {  }
    public void saveInitialMotion(float x, float y, int pointerId) {  }
    public void saveLastMotion(android.view.MotionEvent event) {  }
    public boolean settleCapturedViewAt(int finalLeft, int finalTop, int xvel, int yvel) { return false; }
    public boolean tryCaptureViewForDrag(android.view.View toCapture, int pointerId) { return false; }
    public static class DragCallback {
        public int clampViewPositionVertical(int top, int dy) { return 0; }
        public int getMaxDragRange() { return 0; }
        public void onViewPositionChanged(android.view.View changedView, int left, int top, int dx, int dy) {  }
        public void onViewReleased(android.view.View releasedChild, float xvel, float yvel) {  }
        public boolean tryCaptureView(android.view.View view) { return false; }
    }
}

/*
 * Polls an ad view's visibility through a Handler bound to the constructing thread's Looper, and
 * sends one exposure report once enough of the view is on screen. startTrack registers the tracker
 * in the static activeTrackers list and posts the first check. Each check rebuilds a ViewState
 * through updateViewState and measureView, reports through ReportSDK when the view is visible, and
 * then either stops or reschedules itself. Tracking ends after the report, when the view is
 * collected, after the timeout, or once the tracker leaves activeTrackers.
 */
package com.vivo.reportsdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.common.report.OpenLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
* 监听器
*/
public class ExposureTracker {

        /**
         * Same object as this; the anonymous Handler uses it because inside the Handler, this
         * means the Handler.
         */
        private ExposureTracker self;

        private Context context;
        /**
         * Held weakly so tracking does not keep the view alive; a cleared reference ends tracking
         * at the next check.
         */
        private WeakReference<View> viewRef;

        /**
         * Shared by all trackers; staying in this list is what keeps a tracker's polling loop
         * going.
         */
        private static List<ExposureTracker> activeTrackers = Collections.synchronizedList(new ArrayList<ExposureTracker>());
        // 监测间隔
        private int trackIntervalMillis;
        // 可视百分比
        private int minVisiblePercent;
        // 可视信息
        private ViewState viewState;
        // 开始时间
        private long startTimeSeconds;
        private int timeoutSeconds;

        private ADModel adModel;

        private HashMap<String,String> params;

        private boolean visible = false;

        private boolean reported = false;

        private TrackListener listener;

        /**
         * Copies the ReportConfig values at construction, so later config changes affect only new
         * trackers. The Handler field is created during construction too, so the constructing
         * thread must have a Looper.
         */
        public ExposureTracker(Context context, View view, ADModel adModel, HashMap params) {

        this.context = context;

        viewRef = new WeakReference<View>(view);
        trackIntervalMillis = ReportConfig.trackIntervalMillis;
        minVisiblePercent = ReportConfig.minVisiblePercent;
        startTimeSeconds = TimeUtil.nowSeconds();
        timeoutSeconds = ReportConfig.trackTimeoutSeconds;
        this.adModel = adModel;
        this.self = this;
        this.params = params;
        }


        private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
        // Drops any other queued check, so each tracker keeps at most one pending message.
        handler.removeMessages(0);


        if (!reported){
        updateViewState();
        if (self.isVisible()) {
            AdsdkLog.logDebug("ViewVisible", "checked " + getViewRef().get() + " Exposure");
            ReportSDK.getInstance().reportExposure(adModel, params);
            reported = true;
            if (listener != null){
                try {
                    listener.onExposed();
                } catch (Exception e) {
                    OpenLog.logWarn("ViewVisible", "warn: " +  e.getMessage());
                }

            }
        }
        }
        // Example: a tracker started at 1000 s with the 300 s default timeout stops on the first
        // check after 1300 s.
        if (!activeTrackers.contains(self) || TimeUtil.nowSeconds() > (self.startTimeSeconds + self.timeoutSeconds) || null == self.viewRef.get() || reported == true) {
        AdsdkLog.logDebug("ViewVisible", "in Handler stop track " + getViewRef().get() +  " Exposure");


        self.stopTrack();

        return;
        }
        if (listener != null){
        try {
            listener.onTick();
        } catch (Exception e) {
            OpenLog.logWarn("ViewVisible", "warn: " +  e.getMessage());
        }
        }
        // The next check runs one interval later, which is 100 ms by default.
        this.sendEmptyMessageDelayed(0,
        trackIntervalMillis);
        break;
        }
        }

        };

        public WeakReference<View> getViewRef() {
        return viewRef;
        }

        /**
         * trackExposure calls this; the first check runs after one interval, not immediately.
         */
        void startTrack() {
        AdsdkLog.logDebug("ViewVisible", "startTrack " +  getViewRef().get() + " Exposure");
        // Ends any tracker already on this view, so each new start replaces earlier trackers of
        // that view.
        stopTrackingView(getViewRef().get());
        activeTrackers.add(self);
        handler.sendEmptyMessageDelayed(0, trackIntervalMillis);
        }


        /**
         * Collects matches first and stops them afterwards, because stopTrack removes entries from
         * the list being iterated. Trackers whose views were already collected are stopped
         * whatever view is passed. A null view stops nothing.
         */
        public static void stopTrackingView(View view) {
        if (view == null) {
        return;
        }

        List<ExposureTracker> found = new ArrayList<>();
        for (ExposureTracker trr : activeTrackers) {
        View oldView = trr.getViewRef().get();
        if (oldView == null || view == oldView) {
        found.add(trr);
        }
        }
        for (ExposureTracker trr : found) {
            trr.stopTrack();
        }
        }

        /**
         * Stop tracking.
         */
        private void stopTrack() {
        AdsdkLog.logDebug("ViewVisible", "stopTrack " +  getViewRef().get() + " Exposure");
        // The Handler loop is not cancelled here; it ends at its next check, when it finds the
        // tracker gone from the list.
        activeTrackers.remove(self);

        if (listener != null){
            try {
                listener.onStop();
            } catch (Exception e) {
                OpenLog.logWarn("ViewVisible", "warn: " +  e.getMessage());
            }
        }
        }

        /**
         * Update view state.
         *
         */
        private void updateViewState() {

        // A fresh ViewState is made on every check; if the view was collected it stays empty and
        // visible keeps its previous value.
        viewState = new ViewState();
        viewState.setTimestamp(System.currentTimeMillis());

        final View view = viewRef.get();

        if (view == null)
        return;

        measureView(view);
        viewState.setAlpha(view.getAlpha());
        viewState.setVisibility(view.getVisibility() == View.VISIBLE && view.isShown() ? 1 : 0);

        // All three conditions must hold: percent at least minVisiblePercent, VISIBLE and shown,
        // and alpha above zero.
        visible = (viewState.getVisiblePercent() >= minVisiblePercent && viewState.getVisibility() == 1 && viewState.getAlpha() > 0d);
        }

        /**
         * Check if a view is visible.
         *
         * @return True if visible, false otherwise.
         */
        private boolean isVisible() {
        return visible;
        }

        /**
         * Measure view.
         *
         * @param view Origin view to measure.
         */
        private void measureView(View view) {
        if (view == null) {
        return;
        }

        // Clamps the global visible rect to the screen. Example: on a 1080x1920 screen, a 1080x600
        // view with rect top 1600 and bottom 2200 clamps its bottom to 1920. That leaves 320
        // visible rows, and (320*1080*100)/(600*1080) = 53 percent passes the default 50.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;

        int height = view.getMeasuredHeight();

        int width = view.getMeasuredWidth();

        viewState.setSize(width + "*" + height);

        Rect globalVisibleRect = new Rect();

        view.getGlobalVisibleRect(globalVisibleRect);

        int l = globalVisibleRect.left;

        l = Math.max(l, 0);
        l = Math.min(l, screenWidth);

        int r = Math.max(globalVisibleRect.right, 0);
        r = Math.min(r, screenWidth);

        int t = Math.max(globalVisibleRect.top, 0);
        t = Math.min(t, screenHeight);

        int b = Math.max(globalVisibleRect.bottom, 0);
        b = Math.min(b, screenHeight);

        int visibleWidth = r - l;
        int visibleHeight = b - t;



        int[] windowPosition = new int[] { Integer.MAX_VALUE, Integer.MAX_VALUE };
        view.getLocationOnScreen(windowPosition);

        // a view lying fully outside the screen has no visible area
        if (windowPosition[0] >= screenWidth || windowPosition[0] + width <= 0) {
        visibleWidth = 0;
        }

        if (windowPosition[1] >= screenHeight || windowPosition[1] + height <= 0) {
        visibleHeight = 0;
        }

        // windowPosition receives the visible width*height; visibleRect below receives the view's
        // location in its window.
        viewState.setWindowPosition(visibleWidth + "*" + visibleHeight);

        int[] visibleRect = new int[]{ Integer.MAX_VALUE, Integer.MAX_VALUE };
        view.getLocationInWindow(visibleRect);

        viewState.setVisibleRect(visibleRect[0] + "*" + visibleRect[1]);

        // A view that has not been measured has zero size and counts as 0 percent, which avoids
        // dividing by zero. Integer division truncates the result.
        if (0 == height || 0 == width) {
        viewState.setVisiblePercent(0);
        } else {
        viewState.setVisiblePercent((visibleHeight * visibleWidth * 100) / (height * width));
        }
        }
}

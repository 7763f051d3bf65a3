/*
 * Buffers pending progress report beans in memory by event id. It writes them to the
 * player_progress_videos store three seconds after the last change. On flush, a worker thread
 * reads the stored list back, turns each valid entry into a TraceEvent, sends all of them in one
 * batch and clears the store. Writes are debounced through a Handler on the main looper. Reads run
 * on a pool of two threads, and because reportPending is synchronized, concurrent flushes run one
 * after another.
 */
package com.vivo.video.player.progress;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayerProgressReporter {

    // 实体Bean
    private static ArrayMap<String, PlayerProgressReportBean> reportBeans = new ArrayMap<>(5);
    /**
     * The pool has two threads, but reportPending is synchronized, so flushes never overlap.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Debounce timer; persistReports runs on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void addReport(String eventId, PlayerProgressReportBean reportBean) {
        putReport(eventId, reportBean);
    }

    public static void removeReport(String eventId) {
        dropReport(eventId);
    }

    /**
     * Asynchronous: returns before anything is read or sent.
     */
    public static void flush() {
        executor.execute(() -> reportPending());
    }

    private static void putReport(String eventId, PlayerProgressReportBean reportBean) {
        // When more than two entries are held, the next add empties the buffer and does not store
        // the new bean or schedule a write. A write already pending then sees an empty map and
        // clears the store.
        if (reportBeans.size() > 2) {
            reportBeans.clear();
            return;
        }

        reportBeans.put(eventId, reportBean);

        // removeCallbacksAndMessages(null) cancels every pending task on this private handler and
        // restarts the 3000 ms delay, so a burst of changes produces one write 3 s after the last
        // change.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(() -> persistReports(), 3000);
    }

    private static void dropReport(String eventId) {
        reportBeans.remove(eventId);
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(() -> persistReports(), 3000);
    }

    private static void persistReports() {
        // When HostApp.isMusic() is true, the store is cleared on this thread before the write.
        if (HostApp.isMusic()) {
            PreferenceManager.getInstance().getStore("player_progress_videos").clear();
        }

        // An empty buffer wipes the stored list, so removing the last report also removes it from
        // storage.
        if (reportBeans.size() == 0) {
            PreferenceManager.getInstance().getStore("player_progress_videos").clear();
            return;
        }

        Set<String> keys = reportBeans.keySet();
        List<PlayerProgressReportBean> reportBeanList = new ArrayList<>();
        for (String k : keys) {
            PlayerProgressReportBean reportBean = reportBeans.get(k);
            if (reportBean == null) continue;

            reportBeanList.add(reportBean);
        }

        // If every value was null, the write is skipped and any list an earlier run stored stays
        // in place.
        if (reportBeanList.size() == 0) return;

        // Writes the whole list under one key, replacing whatever an earlier run stored.
        PreferenceManager.getInstance().getStore("player_progress_videos").putList("sp_player_progress_reporter", reportBeanList);
    }

    private static synchronized void reportPending() {
        // get
        List<PlayerProgressReportBean> playerProgressReportBeans = PreferenceManager.getInstance().getStore("player_progress_videos").getList("sp_player_progress_reporter", PlayerProgressReportBean.class);

        // With nothing stored there is nothing to send, and the store is not cleared.
        if (playerProgressReportBeans == null || playerProgressReportBeans.size() == 0) return;

        List<TraceEvent> eventList = new ArrayList<>();
        for (PlayerProgressReportBean playerProgressReportBean : playerProgressReportBeans) {

            // Entries without an event id or payload, or whose payload maps to no parameters, are
            // not sent, and they are still erased when the store is cleared below.
            if (playerProgressReportBean == null
                    || TextUtils.isEmpty(playerProgressReportBean.eventId)
                    || playerProgressReportBean.reportBean == null) continue;
            Map<String, String> reportMap = ReportFacade.getParamMap(playerProgressReportBean.reportBean);

            if (reportMap == null
                    || reportMap.size() == 0) continue;

            eventList.add(new TraceEvent(playerProgressReportBean.eventId, 1, reportMap));
        }

        if (eventList.size() > 0) {
            // All events go out together in one immediate batch call.
            ReportFacade.onTraceImediateEvent(eventList);
        }

        //clear
        PreferenceManager.getInstance().getStore("player_progress_videos").clear();
    }
}

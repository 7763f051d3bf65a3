/*
 * Keeps an in-memory list of read stamps for hot news detail pages and hands each ended stamp to
 * the data reporter. addStamp pushes a stamp and bindOnlyMark ties it to a caller's mark; that
 * mark later restarts, ends or discards it. The list's last stamp is mirrored into preferences as
 * JSON. A background handler writes the current time to preferences every minute, so
 * restoreLastStamp can report a read cut short by process death with an end no earlier than the
 * last write. Only onDocCompletion does its work on the handler thread; the other methods run on
 * the caller's thread.
 */
package com.vivo.browser.dataanalytics.articledetail.hotnews;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.dataanalytics.articledetail.ArticleDetailPreferences;
import com.vivo.content.common.baseutils.ListUtils;

import java.util.LinkedList;

public class HotNewsDetailReadReportManager {
    /**
     * Runs on its own HandlerThread. Message 1 is a repeating one-minute time write, and message 2
     * writes once more and cancels it.
     */
    private Handler handler;

    private HotNewsDetailReadStampListener reporter;

    /**
     * Stamps are kept in push order with the newest last, and lookups by mark walk from the end.
     */
    private LinkedList<HotNewsDetailReadStamp> stamps;

    /**
     * Lazy holder: the singleton, and with it the handler thread, is built on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final HotNewsDetailReadReportManager instance = new HotNewsDetailReadReportManager();
    }

    private HotNewsDetailReadReportManager() {
        reporter = new HotNewsDetailReadDataReporter();
        stamps = new LinkedList<>();
        HandlerThread thread = new HandlerThread("hot_news_detail_stay_time_reporter");
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        LogUtils.d("HotNewsDetailReadReportMgr", "record time");
                        ArticleDetailPreferences.getInstance().putLong("hot_news_user_last_time", System.currentTimeMillis());
                        // Re-posting itself keeps the write repeating every 60 000 ms until
                        // message 2 or release removes it.
                        handler.sendEmptyMessageDelayed(1, 60 * 1000);
                        return true;
                    }
                    case 2: {
                        LogUtils.d("HotNewsDetailReadReportMgr", "pause record time");
                        ArticleDetailPreferences.getInstance().putLong("hot_news_user_last_time", System.currentTimeMillis());
                        if (handler != null) {
                            handler.removeMessages(1);
                        }
                        return true;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public static HotNewsDetailReadReportManager getInstance() {
        return HotNewsDetailReadReportManager.InstanceHolder.instance;
    }

    public void addStamp(HotNewsDetailReadStamp stamp) {
        if (handler == null || stamps == null || stamp == null) {
            return;
        }

        // The time write is started only when none is pending, so adding many stamps does not keep
        // pushing the one-minute timer back.
        if (!handler.hasMessages(1)) {
            scheduleRecordTime();
        }

        // Start and end are both set to now, so a stamp ended at once reports a duration near
        // zero.
        stamp.updateStartTime()
                .updateEndTime();

        // The new stamp is not written to preferences here; it is persisted only by later calls
        // that use saveLastStamp.
        stamps.add(stamp);
    }

    /**
     * @param onlyMark only mark
     * @param fatal    strict mode
     */
    public boolean bindOnlyMark(@NonNull String onlyMark, boolean fatal) {
        // Only the newest stamp can be bound, and only once. If it already has a mark, the call
        // returns false and leaves it unchanged. With an empty list, fatal true throws a
        // RuntimeException asking for the stay-time parameters at the detail page entry, and fatal
        // false just returns false.
        boolean result = false;
        if (isStampListEmpty()) {
            if (fatal) {
                throw new RuntimeException("需要在进入详情页入口处增加详情页停留时长埋点相关参数");
            }
        } else {
            HotNewsDetailReadStamp stamp = stamps.get(stamps.size() - 1);
            if (stamp != null && !stamp.hasBind()) {
                stamp.setOnlyMark(onlyMark).setHasBind(true);
                result = true;
            }
        }
        return result;
    }

    public void restartStamp(@NonNull String onlyMark) {
        if (isStampListEmpty()) {
            return;
        }

        // Every stamp with this mark is reset, not only the newest, because the loop goes on after
        // a match. saveLastStamp persists the list's last stamp, whichever one matched.
        for (int i = stamps.size() - 1; i >= 0; i--) {
            String mark = stamps.get(i).getOnlyMark();
            if (onlyMark.equals(mark)) {
                stamps.get(i).updateStartTime().updateEndTime();
                saveLastStamp();
            }
        }

    }

    public void endStamp(@NonNull String onlyMark) {
        if (isStampListEmpty()) {
            return;
        }

        // Ended stamps stay in the list; only discardStamp removes them, so a later restartStamp
        // with the same mark resets the same stamp.
        for (int i = stamps.size() - 1; i >= 0; i--) {
            String mark = stamps.get(i).getOnlyMark();
            if (onlyMark.equals(mark)) {
                stamps.get(i).updateEndTime();
                // When the ended stamp is the newest, the persisted copy is cleared so
                // restoreLastStamp cannot report it a second time; otherwise the newest stamp is
                // saved again.
                if (i == stamps.size() - 1) {
                    ArticleDetailPreferences.getInstance().putString("hot_news_detail_stay_stamp", "");
                } else {
                    saveLastStamp();
                }
                reportStamp(stamps.get(i), false);
            }

        }
    }

    public void discardStamp(@NonNull String onlyMark) {
        if (isStampListEmpty()) {
            return;
        }

        // Walking backward means removing index i leaves the indices still to visit unchanged.
        for (int i = stamps.size() - 1; i >= 0; i--) {
            String mark = stamps.get(i).getOnlyMark();
            if (onlyMark.equals(mark)) {
                stamps.get(i).updateEndTime();
                // This check runs before the removal, so it compares against the size that still
                // includes this stamp.
                if (i == stamps.size() - 1) {
                    ArticleDetailPreferences.getInstance().putString("hot_news_detail_stay_stamp", "");
                } else {
                    saveLastStamp();
                }
                // remove(Object) drops the first entry equal to this stamp; the stamp class does
                // not override equals, so that entry is this same instance.
                stamps.remove(stamps.get(i));
            }
        }
    }

    /**
     * enter true would go to onStampStarted, but both callers pass false, so each call ends in
     * reportStamp.
     */
    private void reportStamp(HotNewsDetailReadStamp stamp, boolean enter) {
        if (stamp == null) {
            LogUtils.warn("HotNewsDetailReadReportMgr", "report null stamp!");
            return;
        }
        LogUtils.d("HotNewsDetailReadReportMgr", "news read report,enter:" + stamp + ", " + enter + ", duration:" + stamp.getDuration());
        if (reporter != null) {
            if (enter) {
                reporter.onStampStarted(stamp);
            } else {
                reporter.reportStamp(stamp);
            }
        }
    }

    /**
     * Returns the newest stamp with this mark, or null when none matches.
     */
    public HotNewsDetailReadStamp findStampByMark(@NonNull String OnlyMark) {
        if (isStampListEmpty()) {
            return null;
        }

        for (int i = stamps.size() - 1; i >= 0; i--) {
            String mark = stamps.get(i).getOnlyMark();
            if (OnlyMark.equals(mark)) {
                return stamps.get(i);
            }
        }

        return null;
    }

    public HotNewsDetailReadStamp getLastStamp() {
        return isStampListEmpty() ? null : stamps.get(stamps.size() - 1);
    }

    public void clearStamps() {
        if (!isStampListEmpty()) {
            stamps.clear();
        }
    }

    private void saveLastStamp() {
        if (!isStampListEmpty()) {
            String stampJson = HotNewsDetailReadStamp.toJson(stamps.get(stamps.size() - 1));
            ArticleDetailPreferences.getInstance().putString("hot_news_detail_stay_stamp", stampJson);
        }
    }

    /**
     * Drops any pending write and posts a new one, so the next write comes a full minute from now.
     */
    public void scheduleRecordTime() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 60 * 1000);
    }

    /**
     * Fills in the missing article info of the last stamp on the reporter thread.
     */
    public void onDocCompletion(final String docId, final int source, final String channelId, final boolean isVideo) {
        if (handler == null) {
            return;
        }
        // The lookup and updates run later on the handler thread, not on the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                HotNewsDetailReadStamp lastStamp = getLastStamp();
                // Only a newest stamp still lacking a doc id gets filled; one that already has an
                // id is left alone and nothing is saved.
                if (lastStamp != null && !TextUtils.isEmpty(lastStamp.getDocId())) {
                    LogUtils.d("HotNewsDetailReadReportMgr", "not empty doc ,no need update");
                    return;
                } else {
                    LogUtils.d("HotNewsDetailReadReportMgr", "compeletion docId:" + docId
                            + " article source:" + source + " channelId:" + channelId + " isVideo:" + isVideo);
                }
                if (lastStamp != null && TextUtils.isEmpty(lastStamp.getDocId())) {
                    getLastStamp().setDocId(docId);
                }
                if (lastStamp != null && channelId != null) {
                    getLastStamp().setChannelId(channelId);
                }
                if (lastStamp != null) {
                    // A video maps to news type 2 and anything else to 1; a source of -1 is
                    // ignored by setNewsSource.
                    getLastStamp().setNewsSource(source).setNewsType(isVideo ? 2 : 1);
                }

                // Persists the updated stamp so that a stamp restored after process death carries
                // these fields.
                saveLastStamp();
            }
        });
    }

    public void restoreLastStamp() {
        String stampJson = ArticleDetailPreferences.getInstance().getString("hot_news_detail_stay_stamp", "");
        if (!TextUtils.isEmpty(stampJson)) {
            HotNewsDetailReadStamp stamp = HotNewsDetailReadStamp.fromJson(stampJson);
            LogUtils.d("HotNewsDetailReadReportMgr", "last stamp:" + stamp);
            if (stamp != null) {
                long lastTime = ArticleDetailPreferences.getInstance().getLong("hot_news_user_last_time", 0L);
                LogUtils.d("HotNewsDetailReadReportMgr", "last time:" + lastTime);
                // Example: a stamp saved with start 1 000 and end 1 000, with a last time write at
                // 121 000, gets end 121 000 and reports 120 000 ms. The inner max keeps the end
                // from falling before the start.
                stamp.updateEndTime(Math.max(lastTime, Math.max(stamp.getEnd(), stamp.getStart())));
                reportStamp(stamp, false);
            }
            // The saved value is cleared even when parsing failed, so a bad JSON string is dropped
            // and not retried; the in-memory list is emptied as well.
            ArticleDetailPreferences.getInstance().putString("hot_news_detail_stay_stamp", "");
            clearStamps();
        }

    }

    /**
     * Cancels the time write and any pending doc completion, then empties the list. The handler
     * thread keeps running and the persisted stamp is left in place.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        clearStamps();
    }

    public boolean isStampListEmpty() {
        return ListUtils.isEmpty(stamps);
    }
}

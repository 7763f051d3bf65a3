/*
 * Tracks how long the user stays on news detail pages and forwards start and end reports to two
 * listeners. Public calls only wrap their data in a NewsDetailReadStamp and post work to a private
 * HandlerThread, so the stamp list, the remembered channel and the top flag are touched only on
 * that thread, in posting order. The list acts as a stack of open pages: enter pushes, background
 * and foreground flip the top stamp between actions 2 and 1, and exit pops. Each transition marks
 * times and reports through reportDuration, and after each change the top stamp is saved as JSON
 * to ArticleDetailPrefs.
 */
package com.vivo.browser.dataanalytics.articledetail;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ReadReportManager {

    /**
     * Bound to the news_detail_read_reporter thread; its callback also handles messages 1 and 2,
     * which record the last active time.
     */
    private Handler handler;
    /**
     * Top flag of the last non-relative stamp that had a doc id; it is copied onto relative
     * stamps.
     */
    private boolean lastTop;
    /**
     * Last non-empty channel id and name seen; they are filled into relative stamps.
     */
    private String channelId;
    private String channelName;
    /**
     * Checked both before posting and again inside each posted task.
     */
    private boolean blocked = false;
    private List<ReadStampListener> readReporters = new ArrayList<>();
    /**
     * Open detail pages in entry order; getLastStamp treats the tail as the current page.
     */
    private List<NewsDetailReadStamp> stamps = new LinkedList<>();

    /**
     * The holder class creates the instance, its thread and its listeners on the first call; class
     * initialization makes that happen once.
     */
    public static ReadReportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ReadReportManager() {
        // reportDuration calls listeners in this list order: the data reporter first, then the
        // cooperator reporter.
        readReporters.add(new ReadStampDataReporter());
        readReporters.add(new CooperatorReadReporter());
        HandlerThread t = new HandlerThread("news_detail_read_reporter");
        t.start();
        // Message 1 stores the current time and reschedules itself after 60000 ms, so the stored
        // time is at most a minute old while it runs. Message 2 stores the time once and cancels
        // the pending message 1. Any other message is left unhandled by returning false.
        handler = new Handler(t.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        LogUtils2.debug("NewsDetailReadReportMgr", "record time");
                        ArticleDetailPrefs.getInstance().putLong("user_last_time", System.currentTimeMillis());
                        handler.sendEmptyMessageDelayed(1, 60000);
                        return true;
                    }
                    case 2: {
                        LogUtils2.debug("NewsDetailReadReportMgr", "pause record time");
                        ArticleDetailPrefs.getInstance().putLong("user_last_time", System.currentTimeMillis());
                        if (handler != null) {
                            handler.removeMessages(1);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void reportAction(@NewsDetailReadConst.ReadAction final int action) {
        // The content type, article type and relative setters receive null here.
        reportActionWithDetail(action, null, null, null);
    }

    public void reportActionWithDetail(@NewsDetailReadConst.ReadAction final int action, @NewsDetailReadConst.ReadContentType final Integer contentType,
            @NewsDetailReadConst.ReadType final Integer articleType, final Boolean isRelative) {
        NewsDetailReadStamp stamp = new NewsDetailReadStamp().setAction(action).setContentType(contentType).setArticleType(articleType).setRelative(isRelative);
        reportStamp(stamp);
    }

    public void reportStamp(final NewsDetailReadStamp stamp) {
        // Null stamps and a blocked state are dropped here, and the blocked check repeats on the
        // worker thread because the flag may change before the task runs.
        if (handler != null && stamp != null && !isBlocked()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isBlocked()) {
                        LogUtils2.debug("NewsDetailReadReportMgr", "block,return!");
                        return;
                    }
                    // Relative stamps take the remembered channel; any stamp with a non-empty
                    // channel then becomes the new remembered one, so a relative stamp writes back
                    // the same values.
                    if (stamp.isRelative()) {
                        stamp.setChannelId(channelId);
                        stamp.setChannelName(channelName);
                    }
                    if (!TextUtils.isEmpty(stamp.getChannelId())) {
                        channelId = stamp.getChannelId();
                    }
                    if (!TextUtils.isEmpty(stamp.getChannelName())) {
                        channelName = stamp.getChannelName();
                    }
                    LogUtils2.debug("NewsDetailReadReportMgr", "handle stamp:" + stamp + "\nlast channel id:" + channelId + " channel name:" + channelName);
                    // 0 进入，1 回到前台，2 切到后台，3 退出，4 退出并清空，5 视频停止
                    switch (stamp.getAction()) {
                        // Only enter and foreground pass through updateTopNews.
                        case 0:
                            updateTopNews(stamp);
                            handleEnter(stamp);
                            break;
                        case 1:
                            updateTopNews(stamp);
                            handleForeground(stamp);
                            break;
                        case 2:
                            handleBackground(stamp);
                            break;
                        // A plain exit restarts the page beneath only when the stamp came from
                        // another activity; action 4 never restarts it and then empties both the
                        // list and the saved copy.
                        case 3:
                            handleExit(stamp, stamp.isOtherActivity());
                            break;
                        case 4:
                            handleExit(stamp, false);
                            clearStamps();
                            break;
                        case 5:
                            reportVideoStop(stamp);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            LogUtils2.debug("NewsDetailReadReportMgr", "cannot stamp:" + handler + " stamp:" + stamp);
        }
    }

    /**
     * Returns the newest stamp, or null when the list is empty.
     */
    private NewsDetailReadStamp getLastStamp() {
        return stamps.size() > 0 ? stamps.get(stamps.size() - 1) : null;
    }

    private NewsDetailReadStamp popLastStamp() {
        NewsDetailReadStamp last = getLastStamp();
        if (last != null) {
            stamps.remove(last);
        }
        // Saves even when nothing was removed, which writes an empty string for an empty list.
        saveStamps();
        return last;
    }

    /**
     * Returns false when the stamp is null or repeats the current article, so handleEnter sends no
     * start report for it.
     */
    private boolean cacheStamp(NewsDetailReadStamp stamp) {
        if (stamp == null) {
            return false;
        }
        NewsDetailReadStamp s = getLastStamp();
        LogUtils2.debug("NewsDetailReadReportMgr", "cache stamp,current:" + s);
        LogUtils2.debug("NewsDetailReadReportMgr", "cache stamp,coming:" + stamp);
        // On a repeat, the current stamp only inherits the other-activity flag, so its later
        // action 3 exit will restart the page beneath it.
        if (NewsDetailReadStamp.isSameArticle(s, stamp)) { // 连续进入相同文章，丢弃
            LogUtils2.debug("NewsDetailReadReportMgr", "same doc id ,drop! coming stamp is other activity:" + stamp.isOtherActivity());
            if (stamp.isOtherActivity()) {
                s.setOtherActivity(true); // flag change,need update last stamp.
            }
            return false;
        }
        if (s != null) { //  连续进入不同文章
            // A previous page still in the foreground (action 0 or 1) is closed as if it were sent
            // to background: its end is reported with action 2.
            if (s.getAction() == 1 || // 上一篇文章是正常进入逻辑
                    s.getAction() == 0) {
                s.setAction(2).markEnd(); // 先模拟退出动作，并上报时长
                LogUtils2.debug("NewsDetailReadReportMgr", "report prev");
                reportDuration(s, false);
                // 上一篇是视频且与新文章不同，移除该视频记录
                if (!TextUtils.equals(stamp.getDocId(), s.getDocId()) &&
                        (s.isVideoScene2() || s.isVideoScene3())) {
                    LogUtils2.debug("NewsDetailReadReportMgr", "remove prev list video");
                    stamps.remove(s);
                }
            }
        }
        // Example: with the list [A at action 0] and B entered normally, A is reported as ended,
        // the list is cleared and becomes [B]. If B came from another activity, the list becomes
        // [A at action 2, B], so exiting B can later resume A.
        if (!stamp.isOtherActivity()) {
            stamps.clear(); // 不是从其他页面进入时，清空已有记录
        }
        stamps.add(stamp);
        saveStamps();
        LogUtils2.debug("NewsDetailReadReportMgr", "add stamp!size:" + stamps.size());
        return true;
    }

    private void updateTopNews(NewsDetailReadStamp stamp) {
        if (stamp == null) {
            return;
        }
        LogUtils2.debug("NewsDetailReadReportMgr", "checkTopNews,stamp top:" + stamp.isTop()
                + ", isRelative:" + stamp.isRelative() + ", last is top:" + lastTop);

        // refresh last top article info
        if (!stamp.isRelative() && !TextUtils.isEmpty(stamp.getDocId())) {
            // Only a non-relative stamp with a doc id updates lastTop; relative stamps copy it,
            // e.g. a top article followed by a relative article reports both as top.
            lastTop = stamp.isTop();
        }
        // use last top article info for relative
        if (stamp.isRelative()) {
            stamp.setTop(lastTop);
        }
    }

    private void reportVideoStop(NewsDetailReadStamp stamp) {
        NewsDetailReadStamp currentStamp = getLastStamp();
        LogUtils2.debug("NewsDetailReadReportMgr", "videoStop,currentStamp:" + currentStamp);

        // Acts only when the current page is a video scene 2 or 3. That page is ended with action
        // 3, its forward-report flag is turned off, its end is reported and it is popped.
        if (currentStamp != null && (currentStamp.isVideoScene2() || currentStamp.isVideoScene3())) {
            // Video fields of 0 are passed to the setters as null.
            currentStamp.markEnd().setAction(3).
                    setVideoPer(stamp.getVideoPer() == 0 ? null : stamp.getVideoPer()).
                    setVideoStart(stamp.getVideoStart() == 0 ? null : stamp.getVideoStart()).
                    setVideoEnd(stamp.getVideoEnd() == 0 ? null : stamp.getVideoEnd());
            currentStamp.setShouldReportToVivo(false);
            reportDuration(currentStamp, false);
            popLastStamp();
        }
    }

    private void handleEnter(NewsDetailReadStamp enterStamp) {
        // Start and end are both marked before caching; a start is reported only when cacheStamp
        // accepted the stamp.
        enterStamp.markStart().markEnd();
        if (cacheStamp(enterStamp)) {
            reportDuration(enterStamp, true);
        }
    }

    private void handleBackground(NewsDetailReadStamp resumeStamp) {
        NewsDetailReadStamp currentStamp = getLastStamp();
        // Requires the current page to match the incoming other-activity flag and to be in the
        // foreground (action 0 or 1). Otherwise the event is only logged, so repeated background
        // events report once.
        if (currentStamp != null && currentStamp.isOtherActivity() == resumeStamp.isOtherActivity() &&
                (currentStamp.getAction() == 1 || // 连续浏览的background步骤，要上报
                        currentStamp.getAction() == 0)) {
            currentStamp.markEnd().
                    setVideoPer(resumeStamp.getVideoPer() == 0 ? null : resumeStamp.getVideoPer()).
                    setVideoStart(resumeStamp.getVideoStart() == 0 ? null : resumeStamp.getVideoStart()).
                    setVideoEnd(resumeStamp.getVideoEnd() == 0 ? null : resumeStamp.getVideoEnd()).
                    setAction(2);
            if (currentStamp.isVideoScene2() || currentStamp.isVideoScene3()) {
                stamps.remove(currentStamp); // 切后台移除视频记录
            }
            // Saved after the possible removal, so the stored JSON may now describe the page
            // beneath a removed video.
            saveStamps();
            reportDuration(currentStamp, false);
        } else {
            LogUtils2.debug("NewsDetailReadReportMgr", "exception!background,but current stamp is not invalid or not main activity：" + currentStamp);
        }
    }

    private void handleForeground(NewsDetailReadStamp resumeStamp) {
        NewsDetailReadStamp currentStamp = getLastStamp();
        // Only a page in the background (action 2) with the same other-activity flag resumes;
        // unlike background and exit, video values are copied as given, 0 included.
        if (currentStamp != null && currentStamp.isOtherActivity() == resumeStamp.isOtherActivity() &&
                currentStamp.getAction() == 2) {
            currentStamp.markStart().markEnd().
                    setVideoPer(resumeStamp.getVideoPer()).
                    setVideoStart(resumeStamp.getVideoStart()).
                    setVideoEnd(resumeStamp.getVideoEnd()).
                    setAction(1);
            saveStamps();
            reportDuration(currentStamp, true);
        } else {
            LogUtils2.debug("NewsDetailReadReportMgr", "exception!foreground,but current stamp is not background or not mainactivity:" + currentStamp);
        }
    }

    private void handleExit(NewsDetailReadStamp exitStamp, boolean needBackToMainView) {
        // The current page is popped before its action is checked, so even a page already in the
        // background leaves the list, just without an end report.
        NewsDetailReadStamp currentStamp = popLastStamp();
        if (currentStamp == null) {
            LogUtils2.debug("NewsDetailReadReportMgr", "exception!exit,but no stamp!");
            return;
        } else if (currentStamp.getAction() == 1 ||
                currentStamp.getAction() == 0) {
            currentStamp.markEnd().
                    setVideoPer(exitStamp.getVideoPer() == 0 ? null : exitStamp.getVideoPer()).
                    setVideoStart(exitStamp.getVideoStart() == 0 ? null : exitStamp.getVideoStart()).
                    setVideoEnd(exitStamp.getVideoEnd() == 0 ? null : exitStamp.getVideoEnd()).
                    setAction(3);
            // Video scenes 2 and 3 and article type 1 have their forward-report flag turned off
            // before the end report.
            if (currentStamp.isVideoScene2() || currentStamp.isVideoScene3() || currentStamp.getArticleType() == 1) {
                currentStamp.setShouldReportToVivo(false);
            }
            reportDuration(currentStamp, false);
        } else {
            LogUtils2.debug("NewsDetailReadReportMgr", "exception!exit,but current stamp is not enter or resume");
        }
        // Example: with [A at action 2, B] and B exited from another activity, B is popped and
        // ended, then A restarts as action 1 with a new start report, unless A is a video scene.
        if (needBackToMainView) {
            NewsDetailReadStamp s = getLastStamp();
            if (s != null && !s.isVideoScene2() && !s.isVideoScene3()) { // 上一层不是视频时，重新开始计时
                s.markStart().markEnd().setAction(1);
                saveStamps();
                reportDuration(s, true);
            }
        }
    }

    /**
     * Fills in details of the current page once they are known; updates apply only when the
     * current stamp has no doc id yet or already has the same one.
     */
    public void reportCompletion(final String docId, final Integer articleSource, @NewsDetailReadConst.ReadContentType final Integer contentType,
            @NewsDetailReadConst.ReadType final Integer articleType, final String tunnel, final Long videoPos,
            final Integer videoPercent, final boolean isEnd) {
        if (handler != null && !isBlocked()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NewsDetailReadStamp currentStamp = getLastStamp();
                    if (currentStamp == null || isBlocked()) {
                        LogUtils2.debug("NewsDetailReadReportMgr", "compeletion,but stamp is null or block:" + isBlocked());
                        return;
                    }
                    if (TextUtils.isEmpty(currentStamp.getDocId()) || TextUtils.equals(docId, currentStamp.getDocId())) {
                        LogUtils2.debug("NewsDetailReadReportMgr", "compeletion docid:" + docId + " article source:" + articleSource + " content type:" +
                                contentType + " article type:" + articleType + " video play pos:" + videoPos + " video play percent:" + videoPercent + " isPlayEnd:" + isEnd);
                        String oldDocId = currentStamp.getDocId();
                        // 更新详情页数据
                        currentStamp.setDocId(docId).setArticleSource(articleSource).setContentType(contentType).
                                setArticleType(articleType).setTunnel(tunnel).
                                setVideoPer(videoPercent).setVideoStart(isEnd ? null : videoPos).setVideoEnd(isEnd ? videoPos : null);
                        // CooperatorReadReporter ignores stamps without a doc id, so this second
                        // start lets that listener see the page.
                        if (TextUtils.isEmpty(oldDocId) && !TextUtils.isEmpty(docId) && (currentStamp.getAction() == 0 ||
                                currentStamp.getAction() == 1)) { // 先出正文再出docid,先上报一次正文
                            LogUtils2.debug("NewsDetailReadReportMgr", "last scene has no docid,now valid docid,report start again.");
                            reportDuration(currentStamp, true);
                        }
                        saveStamps();
                    } else {
                        LogUtils2.debug("NewsDetailReadReportMgr", "not same doc ,no need update");
                    }
                }
            });
        }
    }

    /**
     * Sets the finished flag on the current page, which CooperatorReadReporter sends as isFinished
     * for content type 1.
     */
    public void reportFinished(final Boolean isFinished) {
        if (handler != null && !isBlocked()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NewsDetailReadStamp currentStamp = getLastStamp();
                    if (currentStamp == null || isBlocked()) {
                        LogUtils2.debug("NewsDetailReadReportMgr", "compeletion,but stamp is null or block:" + isBlocked());
                        return;
                    }
                    LogUtils2.debug("NewsDetailReadReportMgr", "compeletion isFinished:" + isFinished);
                    currentStamp.setFinished(isFinished);
                    saveStamps();
                }
            });
        }
    }

    /**
     * Only the top stamp is persisted, not the whole list; an empty list stores an empty string.
     */
    private void saveStamps() {
        LogUtils2.debug("NewsDetailReadReportMgr", "updateLocalData:" + stamps.size());
        NewsDetailReadStamp current = getLastStamp();
        ArticleDetailPrefs.getInstance().putString("news_detail_read_stamps", current == null ? "" : NewsDetailReadStamp.toJson(current));
    }

    /**
     * Empties the in-memory list and the saved copy together.
     */
    private void clearStamps() {
        LogUtils2.debug("NewsDetailReadReportMgr", "clear");
        stamps.clear();
        ArticleDetailPrefs.getInstance().putString("news_detail_read_stamps", "");
    }

    /**
     * isStart selects reportStart or reportEnd on every listener, in list order.
     */
    private void reportDuration(NewsDetailReadStamp stamp, boolean isStart) {
        if (stamp == null) {
            LogUtils2.warn("NewsDetailReadReportMgr", "report null stamp!");
            return;
        }
        // 视频未设置展示样式（-1）时，使用视频样式 21
        if (stamp.getDisplayStyle() == -1 && (stamp.isVideoScene2() || stamp.isVideoScene3())) {
            stamp.setDisplayStyle(21);
        }
        LogUtils2.debug("NewsDetailReadReportMgr", "news read report," + "enter:" + isStart + ", duration:" + stamp.getDuration());
        LogUtils2.debug("NewsDetailReadReportMgr", "news read report:" + stamp);
        if (readReporters != null && readReporters.size() > 0) {
            if (isStart) {
                for (int i = 0; i < readReporters.size(); i++) {
                    readReporters.get(i).reportStart(stamp);
                }
            } else {
                for (int i = 0; i < readReporters.size(); i++) {
                    readReporters.get(i).reportEnd(stamp);
                }
            }
        }
    }

    private static class SingletonHolder {
        private static final ReadReportManager INSTANCE = new ReadReportManager();
    }

    /**
     * Logs on every check, including both checks made for each posted call.
     */
    private boolean isBlocked() {
        LogUtils2.debug("NewsDetailReadReportMgr", "block:" + blocked);
        return blocked;
    }
}

/*
 * An in-process publish/subscribe bus. Listeners register for each Event value, and post calls
 * every listener registered for that event, synchronously and on the calling thread. post,
 * addListener and removeListener all hold one static lock, so listener callbacks run while that
 * lock is held and other threads that register or post wait until delivery ends. The listener map
 * belongs to the singleton that getInstance creates lazily.
 */
package com.vivo.support.browser.common;

import com.vivo.android.base.log.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventManager {
    /**
     * getInstance creates this on its first call, and the synchronized method ensures only one
     * instance is created.
     */
    private static EventManager instance;
    /**
     * Each list keeps the order in which listeners registered. The three methods below read and
     * change the lists only while holding lock.
     */
    public final Map<Event, List<EventListener>> listeners;
    /**
     * A zero-length array used only as the monitor object for the three methods below.
     */
    private static final byte[] lock = new byte[0];
    private static final String TAG = "EventManager";

    private EventManager() {
        this.listeners = new HashMap();
    }

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public enum Event {
        PersonalCenterActivityClose,
        MyCommentsActivityClose,
        MyMessageActivityClose,
        CommentDataReady,
        ShowCommentDialog,
        AuthenticateSuccess,
        DeleteComment,
        DeleteCommentByDetail,
        DeleteRelyByDetail,
        GotoCommentDetail,
        DetailCommentLiked,
        DetailMyCommentLiked,
        CommentByDetail,
        ReplyByDetail,
        ReaderModeActivityClosed, NightModeChangedByReaderMode, WebViewBgChanged,
        ChangeStatusBarColor,

        ShowSearchFragment,
        RemoveSearchFragmentAfterTabChange, RemoveSearchFragment, HomepageNomalMode, HomepageNewsMode, HomepageNewsDetailMode, HomepageNewsSeletedChannel, HomepageNewsUnSeletedChannel, MainActivityOnResumed, MainActivityOnPaused,  MainActivityCardModeExit, MainActivityEnterWeb, MainActivityEnterCustomFragment, MainActivityExitCustomFragment, ChangeDayAndNightModeStart, ChangeDayAndNightModeEnd, LocalPageViewSwiched,
        RecommendVideoClicked,
        RecommendVideoListLoaded,
        DialogShowStatus,
        ShareMoreDialogShowStatus,
        WebViewScrollY,
        RefreshDetailWebPage,
        SyncPlayStatus,
        WifiAuthSuccess,
        SmallVideoControllerViewShow,
        SmallVideoControllerViewHide,
        SmallVideoPageClick,
        SmallVideoPageBtnClick,
        ShowSmallVideoMainFragment,
        HideSmallVideoMainFragment,
        ShowRealNameDialog,
        SmallVideoPlay,
        AccuseArticle,
        AppDetailActivityDestroy,
        PendantShowCommentDialog,
        PendantShowRealNameDialog,
        PendantNewsCommentAreaChange,
        PendantDeleteComment,
        SaveApkDownloadWebUrl,
        PointTaskJumpLogin,
        VerifyCode,
        ShowVideoCustomToast,
        PendantSideBar,

        LOADURL,

        WebTextSizeChanged,
        RECEIVE_WIFI_SMS,
        DISMISS_WIFI_SMS,

        OnColledtedCoolShadow,

        FullScreenSwitchInTopicNews,
        SkinModeSwitchInTopicNews,
    }

    /**
     * The meaning and type of obj depend on the event that was posted, so listeners cast it
     * themselves.
     */
    public interface EventListener {
        void onEvent(Event event, Object obj);
    }

    public void post(Event event, Object data) {
        synchronized (lock) {
            List<EventListener> list = listeners.get(event);
            if (list != null) {
                // 先复制一份，防止ConcurrentModification
                List<EventListener> copy = new ArrayList(list);
                for (int i = 0, size = copy.size(); i < size; i++) {
                    EventListener eventListener = copy.get(i);
                    if (eventListener != null) {
                        // An exception from one listener is logged, and the remaining listeners
                        // are still called. Errors are not caught.
                        try {
                            eventListener.onEvent(event, data);
                        } catch (Exception e) {
                            LogUtils2.debug(TAG, "post error: " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    public void addListener(Event event, EventListener listener) {
        synchronized (lock) {
            List<EventListener> list = listeners.get(event);
            if (list == null) {
                list = new ArrayList();
                listeners.put(event, list);
            }
            // A listener equal to one already registered is ignored, so adding it twice still
            // means one call per post.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeListener(Event event, EventListener listener) {
        synchronized (lock) {
            List<EventListener> list = listeners.get(event);
            if (list != null) {
                // Removes the first equal entry. The list stays in the map even when it becomes
                // empty.
                list.remove(listener);
            }
        }
    }

}

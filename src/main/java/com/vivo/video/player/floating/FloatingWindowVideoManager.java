/*
 * Keeps one floating video window above other apps. A handler queue runs show and hide requests;
 * the show path builds the window layout parameters, the inflated window, a control view and a
 * player bean, then attaches the video to a player wrapper. In service mode a bound remote
 * floating-window service stores the window position and gets a flag on each show and hide;
 * otherwise the position lives in shared preferences. While the window is visible, broadcast
 * receivers, a media-store observer and a call-state listener pause playback or hide the window on
 * screen lock, storage removal, calls, alarms, low battery and similar events; they are registered
 * on show and removed on hide. Drag listeners move and save the window, and the previous/next
 * buttons step through a video list and rebuild the player.
 */
package com.vivo.video.player.floating;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.player.R;
import com.vivo.video.player.floating.floatreport.FloatingPlayReporter;
import com.vivo.video.player.floating.floatreport.FloatingReportBean;
import com.vivo.video.player.floating.videolist.VideoListCallback;
import com.vivo.video.player.floating.videolist.VideoListItem;
import com.vivo.video.player.floating.videolist.VideoListLoader;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.player.utils.VideoSharedPreferencesUtil;
import com.vivo.video.player.view.FloatingViewFactory.Creator;
import com.vivo.video.sdk.report.ReportFacade;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the control view's orientation and completion listener. Almost all state sits in
 * fields shared by the handler, receivers and view listeners, so the order in which the show, hide
 * and reload paths set these fields matters.
 */
public class FloatingWindowVideoManager implements FloatingControlView.OrientationChangeListener, FloatingControlView.CompletionListener {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FloatingWindowVideoManager instance;

    private Context context;
    private WindowManager windowManager;
    /**
     * Built by backToMovieViewActivity and started later when the handler gets the exit message.
     */
    private Intent backIntent;
    private View floatingView;
    private WindowManager.LayoutParams layoutParams;

    private PlayControlView<FloatingControlView> playerController;
    private FloatingControlView controlView;
    private ArrayList<VideoListItem> videoList;
    private VideoListItem currentVideo;
    private FloatingErrorHandler fallbackHelper;


    private FrameLayout mVideoContainer;
    private ImageButton toMainButton, closeButton;
    private TextView titleView;
    private RelativeLayout titleLayout;
    private FrameLayout contentFrame;
    private AudioManager audioManager;
    private TelephonyManager telephonyManager;

    private String packageName;
    private IFloatingWindowService floatingService = null;
    /**
     * Id that the remote service returns for the name "video"; stays -1 until the first
     * connection, and every setFlag call passes it.
     */
    private int floatingServiceId = -1;
    /**
     * Set true only in onServiceConnected and false on disconnect, so it stays false while a bind
     * is still pending.
     */
    private boolean serviceConnected = false;

    /**
     * Marks a video that was switched away within 100 ms of its end; the title messages clear it
     * again.
     */
    private boolean isNearEnd = false;
    private boolean isShowing = false;
    /**
     * Raw coordinates of the previous touch event. Each move resets them, so every move applies
     * only the distance since the last event.
     */
    private float touchDownRawX = 0.0f;
    private float touchDownRawY = 0.0f;
    private int statusBarHeight = 0;
    /**
     * 0 when no switch is in progress, 1 after stepping to the previous video, 2 after stepping to
     * the next; reset on hide and on a repeated show.
     */
    private int switchDirection = 0;
    /**
     * Cleared on every first show; while true, isPowerSaveActive blocks drags, title buttons and
     * repositioning.
     */
    private boolean forceHidden;

    /**
     * Last battery values from the battery broadcast, kept so the next broadcast can compare old
     * and new levels.
     */
    private int batteryLevel = 100;
    private int batteryPlugged = 0;
    /**
     * Low-battery thresholds {10, 3}, filled in on each battery broadcast before getBatteryBucket
     * uses them.
     */
    private int[] batteryBuckets = new int[2];

    /**
     * Time of the last previous/next click on the videoList path, used for the 500 ms debounce.
     */
    private long lastClickTime = 0;

    /**
     * Set at the end of each show; the close button reports the time shown since then.
     */
    private long showStartTimeMs = 0;
    /**
     * Start source; its values 1 to 4 pick the preference key and the local or media-store
     * branches throughout.
     */
    private int startFrom = 0;

    /**
     * Passed to the control view on attach and to the full player on return; reset to 1.0 on every
     * previous/next click.
     */
    private float playbackSpeed = 1.0f;

    private static final String ACTION_ALARM_REMINDER = "android.intent.action.EVENT_REMINDER";
    /**
     * Columns requested from calendar alerts; the alarm receiver uses only the row count.
     */
    private static final String[] CALENDAR_PROJECTION = new String[]{"_id", "event_id", "state", "title",
            "description", "selfAttendeeStatus", "allDay", "alarmTime", "minutes", "begin", "end", "Bir_privacy"};
    /**
     * Arguments for the two state placeholders in the alert selection: fired or scheduled.
     */
    private static final String[] ALERT_STATE_ARGS = {Integer.toString(CalendarContract.CalendarAlerts.STATE_FIRED),
            Integer.toString(CalendarContract.CalendarAlerts.STATE_SCHEDULED)};

    /**
     * Turns a raw playList entry into a VideoListItem for the local-source lookups.
     */
    private Creator itemConverter;
    private List playList;

    /**
     * Field initializers, including the handler and the service connection, run before this body,
     * so bindFloatingService already gets a non-null connection. Only service mode binds here; the
     * show and hide paths bind again later if the service is still missing.
     */
    private FloatingWindowVideoManager(Context context) {
        this.packageName = GlobalContext.getContext().getPackageName();
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

        if (FloatingUtils.getFloatingMode() == FLOATING_MODE_SERVICE) {
            this.bindFloatingService();
        }

        this.fallbackHelper = new FloatingErrorHandler();
    }

    /**
     * The intent names its target package, so the action resolves to that one service, and
     * BIND_AUTO_CREATE starts the service if needed. serviceConnected turns true only in
     * onServiceConnected, so each call made before the connection arrives issues another
     * bindService.
     */
    private void bindFloatingService() {
        if (this.serviceConnected) {
            return;
        }

        Logger.i("FloatingWindowVideoManager", "try to bind FloatingWindowService");
        Intent intent = new Intent("com.vivo.floatingwindow.IFloatingWindowService");
        intent.putExtra("name", "video");
        intent.setPackage("com.vivo.floatingwindow");

        this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Lazily builds the single manager with the context from GlobalContext. Every listener in this
     * class uses the same instance.
     */
    public static FloatingWindowVideoManager getInstance() {
        if (instance == null) {
            instance = new FloatingWindowVideoManager(GlobalContext.getContext());
        }

        return instance;

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Caches the remote interface and the id the service assigns to "video"; every later
        // setFlag call passes that id.
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.i("FloatingWindowVideoManager", "on FloatingWindowService connected");

            try {
                floatingService = IFloatingWindowService.Stub.asInterface(service);
                if (floatingService != null) {
                    floatingServiceId = floatingService.getIdByName("video");
                }

                // A show that ran before the connection is pushed to the service now, so its flag
                // matches the visible window.
                if (isShowing() && floatingService != null) {
                    floatingService.setFlag(floatingServiceId, true);
                }
            } catch (RemoteException e) {
                Logger.printStackTrace(e);
            }

            // Also set after a RemoteException, so bindFloatingService skips any later bind.
            serviceConnected = true;
        }

        public void onServiceDisconnected(ComponentName className) {
            Logger.i("FloatingWindowVideoManager", "on FloatingWindowService disconnected");
            floatingService = null;
            serviceConnected = false;

            // Only a disconnect while the window is visible triggers a rebind. A hidden window
            // waits until the next show or hide needs the service.
            if (isShowing()) {
                Logger.i("FloatingWindowVideoManager", "FloatingWindowService disconnect unexpected, reconnect again");
                bindFloatingService();
            }
        }
    };

    /**
     * Builds the window parameters once, sized from dimension resources. A saved position is
     * reused as is. With none saved (-1 in either coordinate) the window is centered: on a
     * 1080x2340 screen a 600x400 window gets x = (1080 - 600) / 2 = 240 and y = (2340 - 400) / 2 =
     * 970.
     */
    private void initLayoutParams() {
        this.statusBarHeight = StatusBarUtils.getStatusBarHeight();

        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.format = PixelFormat.TRANSPARENT;
        this.layoutParams.type = FloatingUtils.WINDOW_TYPE;
        this.layoutParams.flags = 40;
        this.layoutParams.gravity = 0x800033;
        this.layoutParams.width = (int) this.context.getResources().getDimension(R.dimen.player_floatingwindowvideo_totalwidth);
        this.layoutParams.height = (int) this.context.getResources().getDimension(R.dimen.player_floatingwindowvideo_totalheight);

        // In service mode without a connected service this is {0, 0}, which counts as a saved
        // position, not as the -1 marker.
        int[] position = loadPosition();
        int savedX = position[0], savedY = position[1];

        if (savedX == -1 || savedY == -1) {
            Point size = new Point();
            this.windowManager.getDefaultDisplay().getSize(size);

            this.layoutParams.x = size.x - layoutParams.width;
            this.layoutParams.x = this.layoutParams.x / 2;

            this.layoutParams.y = size.y - layoutParams.height;
            this.layoutParams.y = this.layoutParams.y / 2;

        } else {
            this.layoutParams.x = savedX;
            this.layoutParams.y = savedY;
        }
    }

    /**
     * Picks the control view type from the player bean's URI, so setupPlayerView must run first.
     * With no bean or no URI an existing control view is kept, and a default one is made only if
     * none exists. A new PlayControlWrapper is built every time, and the buttons and touch
     * listener are wired to the view in use.
     */
    private void initControlView() {
        if (mPlayerBean != null) {
            if (mPlayerBean.videoUri != null) {
                controlView = createControlView(mPlayerBean.videoUri);
            } else {
                Logger.i("FloatingWindowVideoManager", "mPlayerBean.videoUri is null!");
            }
        }

        if (controlView == null) {
            controlView = new FloatingControlView(context, this);
        }

        controlView.setOrientationChangeListener(this);
        playerController = new PlayControlWrapper<>(controlView);

        controlView.getFloatingWindowImageViewBtn().setOnClickListener(floatingImageClickListener);
        controlView.getPrevBtn().setOnClickListener(prevNextClickListener);

        controlView.getNextBtn().setOnClickListener(prevNextClickListener);
        // The content touch listener returns false, so the control view still handles its own taps
        // while drags move the window.
        controlView.setOnTouchListener(floatingTouchListener);
    }

    /**
     * The window content is inflated once and reused, because a hide only removes it from the
     * window manager.
     */
    private void initFloatingView() {
        floatingView = View.inflate(context, R.layout.player_floatingwindowvideo_totalview, null);

        mVideoContainer = (FrameLayout)floatingView.findViewById(R.id.player_float_video_container);
        initTitleViews();
    }

    /**
     * The title bar drags the window with its own listener; both title buttons share one click
     * listener that tells them apart by id.
     */
    private void initTitleViews() {
        titleLayout = (RelativeLayout) floatingView.findViewById(R.id.videoplayer_floatingwindowvideo_title);
        titleLayout.setOnTouchListener(titleTouchListener);
        toMainButton = (ImageButton) floatingView.findViewById(R.id.videoplayer_floatingwindowvideo_title_tomain);
        toMainButton.setOnClickListener(titleClickListener);

        closeButton = (ImageButton) floatingView.findViewById(R.id.videoplayer_floatingwindowvideo_title_tobutton);
        closeButton.setOnClickListener(titleClickListener);
        titleView = (TextView) floatingView.findViewById(R.id.videoplayer_floatingwindowvideo_title_ivideo);
        contentFrame = (FrameLayout) floatingView.findViewById(R.id.frame_player_content);
    }

    /**
     * Goes through getInstance, the same singleton, to hide the window and reopen the full player
     * on the current video.
     */
    private View.OnClickListener floatingImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getInstance().backToMovieViewActivity();
            ReportFacade.onTraceImmediateEvent("061|007|01|051", null);
        }
    };

    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Both title buttons do nothing while power save is active or the window is force
            // hidden.
            if (isPowerSaveActive()) {
                return;
            }

            if (v.getId() == R.id.videoplayer_floatingwindowvideo_title_tobutton) {
                hideFloatingWindowVideo(true);

                ReportFacade.onTraceImmediateEvent("061|004|01|051", null);

                // Reports how long the window was shown: shown at 10,000 ms and closed at 70,000
                // ms gives 60,000 ms.
                Long floatingTotalTime = System.currentTimeMillis() - showStartTimeMs;
                ReportFacade.onTraceImmediateEvent("061|000|30|051",
                        new FloatingReportBean(floatingTotalTime.longValue()));

            } else if (v.getId() == R.id.videoplayer_floatingwindowvideo_title_tomain) {
                backToMovieViewActivity();
            }
        }
    };

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that creates the
     * manager. Show, hide, reposition and relaunch steps all pass through this one queue, which
     * keeps them in order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_UPDATE_POSITION:
                    updateFloatingWindowViewPosition();
                    break;
                case CODE_SHOW_FLOATINGWINDOW:
                    showFloatingWindowInternal();
                    break;
                case CODE_HIDE_FLOATINGWINDOW:
                    // arg1 holds the resumeAudio flag that hideFloatingWindowVideo packs: 1 for
                    // true, 0 for false.
                    hideFloatingWindowVideoOne(msg.arg1 == 1);
                    break;
                case CODE_EXIT_FLOATINGWINDOW:
                    // Runs 250 ms after backToMovieViewActivity, after the hide message that was
                    // posted before it.
                    context.startActivity(backIntent);
                    break;
                case CODE_RESET_VIDEO_ID:
                    resetVideoIdFromPrefs();
                    break;
                case CODE_SHOW_TITLE_IF_IDLE:
                    showTitleIfIdle();
                    break;
                case CODE_SHOWTITLE:
                    // arg1 == 1 only clears the near-end mark; any other value shows the title.
                    if (msg.arg1 == 1) {
                        isNearEnd = false;
                    } else {
                        showTitle();
                    }
                    break;
                // Posted by the media observer; the reload checks that the current file still
                // exists.
                case CODE_UPDATE_VIDEO_LIST_DELAY_FOR_VERIFY:
                    updateVideoList(1);
                    break;
                // Posted one second after a show for non-local sources, so that previous/next have
                // a list.
                case CODE_UPDATE_VIDEO_LIST_DELAY_FOR_START:
                    updateVideoList(0);
                    break;
                case CODE_CHECK_AUDIO_MODE:
                    Logger.i("FloatingWindowVideoManager", "audio mode:" + audioManager.getMode());
                    // Ringtone and in-call audio modes hide the window; any other mode leaves it
                    // as it is.
                    if (audioManager.getMode() == AudioManager.MODE_RINGTONE) {
                        hideFloatingWindowVideo(true);
                    } else if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                        hideFloatingWindowVideo(true);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drags the window by its title bar. It returns true, consuming every event. Each move applies
     * the delta since the previous event and then moves the baseline: down at rawX 100 and a move
     * to 130 shift x by 30, and the next move is measured from 130.
     */
    private View.OnTouchListener titleTouchListener = (v, event) -> {
        if (isPowerSaveActive()) {
            return true;
        }

        Point screenSize = new Point();
        FloatingWindowVideoManager.this.windowManager.getDefaultDisplay().getSize(screenSize);
        // Largest x and y that keep the whole window on screen: screen size minus window size.
        int x_right = screenSize.x - layoutParams.width;
        int y_bottom = screenSize.y - layoutParams.height;
        int[] location = new int[2];

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();

                // Saves the final position on release, then applies it again through the clamping
                // in updateFloatingWindowViewPosition.
                savePosition(layoutParams.x, layoutParams.y);
                v.performClick();

                updateFloatingWindowViewPosition();
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = (int)(event.getRawX() - touchDownRawX);
                int dy = (int)(event.getRawY() - touchDownRawY);

                floatingView.getLocationOnScreen(location);
                int viewTopY = location[1];

                // When the window's on-screen top already sits at the bottom limit, only upward
                // moves (dy < 0) apply, so the window is not pushed past the bottom edge. The
                // first branch also sets layoutParams.y to the limit minus the status bar height.
                if (viewTopY == y_bottom && layoutParams.y < y_bottom) {
                    layoutParams.y = y_bottom - statusBarHeight;
                    layoutParams.y = dy < 0 ? layoutParams.y + dy : layoutParams.y;
                } else if (location[1] == y_bottom && layoutParams.y >= y_bottom) {
                    layoutParams.y = y_bottom;
                    layoutParams.y = dy < 0 ? layoutParams.y + dy : layoutParams.y;
                } else {
                    // In any other position the move applies and y is kept at 0 or more.
                    layoutParams.y = layoutParams.y + dy;
                    layoutParams.y = layoutParams.y < 0 ? 0 : layoutParams.y;
                }

                // x is clamped to [0, x_right]: with x_right 480, x 470 plus dx 30 gives 480.
                layoutParams.x = layoutParams.x + dx;
                layoutParams.x = layoutParams.x >= 0 ? layoutParams.x : 0;
                layoutParams.x = layoutParams.x <= x_right ? layoutParams.x : x_right;
                updateViewLayoutSafe();

                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();

                break;
            default:
                break;
        }
        return true;
    };


    /**
     * Same drag logic as the title listener, for the video area. It returns false, so the control
     * view also receives each touch.
     */
    private View.OnTouchListener floatingTouchListener = (v, event) -> {
        Logger.i("FloatingWindowVideoManager", "mFloatingWindowVideoContentViewOnTouchListener");

        if (isPowerSaveActive()) {
            return true;
        }

        Point screenSize = new Point();
        FloatingWindowVideoManager.this.windowManager.getDefaultDisplay().getSize(screenSize);
        int x_right = screenSize.x - layoutParams.width;
        int y_bottom = screenSize.y - layoutParams.height;
        int[] location = new int[2];

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                savePosition(layoutParams.x, layoutParams.y);
                v.performClick();
                updateFloatingWindowViewPosition();

                break;

            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - touchDownRawX);
                int dy = (int) (event.getRawY() - touchDownRawY);

                floatingView.getLocationOnScreen(location);

                if (location[1] == y_bottom && layoutParams.y < y_bottom) {
                    layoutParams.y = y_bottom - statusBarHeight;
                    layoutParams.y = dy < 0 ? layoutParams.y + dy : layoutParams.y;
                } else if (location[1] == y_bottom && layoutParams.y >= y_bottom) {
                    layoutParams.y = y_bottom;
                    layoutParams.y = dy < 0 ? layoutParams.y + dy : layoutParams.y;
                } else {
                    layoutParams.y = layoutParams.y + dy;
                    layoutParams.y = layoutParams.y < 0 ? 0 : layoutParams.y;
                }

                layoutParams.x = layoutParams.x + dx;
                layoutParams.x = layoutParams.x < 0 ? 0 : layoutParams.x;
                layoutParams.x = layoutParams.x <= x_right ? layoutParams.x : x_right;
                updateViewLayoutSafe();

                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                break;

            default:
                break;
        }
        return false;
    };


    /**
     * Shows without delay; the overload below can wait 800 ms.
     */
    public void showFloatingWindowVideo() {
        showFloatingWindowVideo(false);
    }

    /**
     * Cancels a pending hide, so a hide queued just before cannot remove the window afterward,
     * then posts the show with no delay or 800 ms. The visibility manager is told at once, before
     * the show runs.
     */
    public void showFloatingWindowVideo(boolean is_delay) {
        Logger.i("FloatingWindowVideoManager", "showFloatingWindowVideo,is_delay:" + is_delay);
        int delayTime = is_delay ? 800 : 0;

        handler.removeMessages(CODE_HIDE_FLOATINGWINDOW);
        handler.sendEmptyMessageDelayed(CODE_SHOW_FLOATINGWINDOW, delayTime);

        com.vivo.video.baselibrary.visibility.VisibilityManager.getInstance().enterForeground();
    }

    /**
     * Finds the foreground process by reading the processState field of RunningAppProcessInfo
     * through reflection, because that field is not public API. Returns the name of the first
     * process with importance 100 and processState 2. Returns null when reflection fails, when no
     * process list is available or when no process matches.
     */
    private static String getForegroundPackageName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        Field field = null;
        try {
            field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            Logger.e("FloatingWindowVideoManager", "  getCurrentPkgName() , " + e);
            return null;
        }

        if (field != null && activityManager != null) {
            ActivityManager.RunningAppProcessInfo app = null;
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (null == processes) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.importance == 100) {
                    Integer state = null;
                    try {
                        // A read failure leaves state null, and that process is skipped.
                        state = field.getInt(processInfo);
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }

                    if (state == null || state != 2) {
                        continue;
                    }
                    app = processInfo;
                    break;
                }
            }
            return app != null ? app.processName : null;
        } else {
            return null;
        }
    }

    /**
     * Runs on the handler and retries itself while a precondition is missing: every 200 ms until
     * the service connects in service mode, and every 100 ms while this app's full player is on
     * top, after sending it an exit broadcast. It then builds the layout parameters and window
     * view if needed, reloads the video id, player bean and control view, adds the window on the
     * first show and attaches playback.
     */
    private void showFloatingWindowInternal() {
        if (this.floatingService == null && FloatingUtils.getFloatingMode() == FLOATING_MODE_SERVICE) {
            Logger.i("FloatingWindowVideoManager", "Floating Window Service is not ready, delay 200ms");
            this.bindFloatingService();
            this.handler.sendEmptyMessageDelayed(CODE_SHOW_FLOATINGWINDOW, 200);
            return;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top task; a null manager, an empty list or a null entry leave the
        // activity name null.
        List<ActivityManager.RunningTaskInfo> runningList = activityManager == null ? null : activityManager.getRunningTasks(1);
        String topActivityName = runningList == null || runningList.isEmpty() || runningList.get(0) == null ? null : runningList.get(0).topActivity.getClassName();
        Logger.i("FloatingWindowVideoManager", "TopActivityName: " + topActivityName);
        String topPkgName = getForegroundPackageName(this.context);
        Logger.i("FloatingWindowVideoManager", "TopPkgName: " + topPkgName);

        // Both the package and the top activity must match. In every other case the window is
        // shown over whatever is on top.
        if (topPkgName != null && this.packageName.equals(topPkgName) && topActivityName != null && "com.vivo.video.local.localplayer.LocalInnerPlayerActivity".equals(topActivityName)) {
            this.context.sendBroadcast(new Intent("action.FloatingWindowVideoManager.exit.movieviewactivity"));

            handler.sendEmptyMessageDelayed(CODE_SHOW_FLOATINGWINDOW, 100);
            return;
        }

        if (this.windowManager == null || this.layoutParams == null) {
            initLayoutParams();
        }

        if (this.floatingView == null) {
            initFloatingView();
        }

        // Reads the id of the last played video from preferences; start sources 2 to 4 use the
        // folder key.
        if (isFromLocalPlayer()) {
            mVideoId = VideoSharedPreferencesUtil.getRecentFolderVideoId();
        } else {
            mVideoId = VideoSharedPreferencesUtil.getRecentVideoId();
        }

        // With no recent id (-1), currentVideo keeps its previous value, and setupPlayerView
        // builds on that.
        if (mVideoId != -1) {
            Logger.i("FloatingWindowVideoManager", "_showFloatingWindowVideo()-->findSingleVideoByIdSyn()");
            // Local sources look the id up in playList. Other sources query synchronously and also
            // schedule a full list load one second later for previous/next.
            if (isLocalVideo()) {
                currentVideo = findVideoById(mVideoId);
            } else {
                currentVideo = VideoListLoader.getInstance().findSingleVideoByIdSyn(context, Integer.toString(mVideoId));
                handler.sendEmptyMessageDelayed(CODE_UPDATE_VIDEO_LIST_DELAY_FOR_START, 1000);
            }
        }

        // Must run before initControlView, which chooses its view type from the bean's URI and the
        // path set here.
        setupPlayerView();

        // controlView is null after every hide, so each show that follows a hide gets a new
        // control view.
        if (controlView == null) {
            initControlView();
        }

        // Receivers and the helper service start only on the change to showing. This pairs with
        // the unregister in hideFloatingWindowVideoOne, which runs only while isShowing is true.
        if (!isShowing) {
            Logger.i("FloatingWindowVideoManager", "showFloatingWindowVideoOne");
            this.registerReceivers();
            this.startFloatingService();
            this.updateCloseButton();
            this.isShowing = true;
            this.forceHidden = false;
            this.layoutParams.windowAnimations = R.style.videoplayer_floatingwindow_anim_style;
            // The only addView, guarded by isShowing, so the view is never added twice.
            this.windowManager.addView(this.floatingView, this.layoutParams);
            this.showWhichFloatingView(false);
        } else {
            // Already visible: the request only resets the switch direction and reloads the video
            // id.
            Logger.i("FloatingWindowVideoManager", "showFloatingWindowVideoTwo");
            this.switchDirection = 0;
            this.resetVideoIdFromPrefs();
        }
        // Positioning reads the view's on-screen location, which a view that was just added may
        // not have yet. The repeat 100 ms later runs the clamping again.
        this.updateFloatingWindowViewPosition();
        this.handler.sendEmptyMessageDelayed(CODE_UPDATE_POSITION, 100);

        try {
            if (this.floatingService != null && FloatingUtils.getFloatingMode() == FLOATING_MODE_SERVICE) {
                this.floatingService.setFlag(this.floatingServiceId, true);
            }
        } catch (RemoteException e) {
            Logger.printStackTrace(e);
        }
        // Playback is attached last, once the bean and control view exist. The time shown, used in
        // the close report, starts here.
        updateVideoBean();
        showStartTimeMs = System.currentTimeMillis();
        ReportFacade.onTraceImmediateEvent("060|001|31|051", null);
    }

    /**
     * Attaches the current bean to the player inside mVideoContainer and resumes from the progress
     * stored for mVideoId. A negative stored value starts at 0, for example the -2 saved when a
     * video was left near its end. With no current video an error toast shows and nothing is
     * attached.
     */
    private void updateVideoBean() {
        if (currentVideo == null) {
            Logger.e("FloatingWindowVideoManager", "initVideoBean  error!");
            fallbackHelper.showErrorToast();
            return;
        }

        if (controlView == null) {
            Logger.e("FloatingWindowVideoManager", "mFloatingWindowVideoContentView is null");
            return;
        }

        if (fallbackHelper != null) {
            // The error handler also serves as the player listener.
            playerController.setPlayerListener(fallbackHelper);
        }

        // Math.max turns a stored -2 into 0, so a video that was left near its end starts over.
        int pos = Math.max(VideoSharedPreferencesUtil.getLastProgress(mVideoId), 0);
        controlView.setInitProgress(pos);
        controlView.setInitSpeed(playbackSpeed);
        controlView.setMediaTrack(VideoSharedPreferencesUtil.getStoredInt(mVideoId));
        playerController.attachToView(mVideoContainer, mPlayerBean, true);
    }

    /**
     * Used after previous/next and single-video looping. It stops the old playback, then rebuilds
     * the bean, the control view and the attachment in the same order as the show path.
     */
    private void reloadVideo() {
        if (playerController != null) {
            playerController.stopPlayback();
        }
        setupPlayerView();
        initControlView();
        updateVideoBean();
    }


    /**
     * Rebuilds mPlayerBean from currentVideo. Local sources use the file path and other sources
     * the media-store content URI of mVideoId; the cover always uses the media-store URI. A local
     * item with an empty path leaves a bean with no video URI, and initControlView then only logs.
     */
    private void setupPlayerView() {
        if (currentVideo == null) {
            return;
        }

        mPlayerBean = new PlayerBean();
        if (isLocalVideo()) {
            if (TextUtils.isEmpty(currentVideo.getPath())) {
                return;
            }
            try {
                mPlayerBean.videoUri = Uri.fromFile(new File(currentVideo.getPath()));
            } catch (Exception exception) {
                Logger.e("FloatingWindowVideoManager", exception.toString());
            }
        } else {
            mPlayerBean.videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoId);
        }
        mPlayerBean.coverUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoId);
        mPlayerBean.videoId = String.valueOf(currentVideo.getId());
        // Empty when the loader has no item for the URI; the storage receiver and
        // createControlView both read this path.
        mCurrentVideoPath = getVideoPathByUri(mPlayerBean.videoUri);

        // Every scheme except http, https and rtsp takes the title from the list item.
        if (isLocalUri()) {
            mPlayerBean.title = currentVideo.getTitle();
            Logger.i(TAG, "initVideoBean  mVideo.toString() = " + currentVideo.toString());
        } else {
            // Network URIs use the last path segment as the title: /videos/clip.mp4 gives
            // clip.mp4.
            mPlayerBean.title = mPlayerBean.videoUri.getPath().substring(mPlayerBean.videoUri.getPath().lastIndexOf('/') + 1);
        }

        Logger.i(TAG, "initVideoBean mVideoUri = " + mPlayerBean.videoUri + ",title = " + mPlayerBean.title + "  mVideoId.toString()=" + mPlayerBean.videoId);
        // On the first show the wrapper does not exist yet, so the report handler is set only on
        // later rebuilds.
        if (playerController != null) {
            playerController.setReportHandler(new FloatingPlayReporter(mPlayerBean));
        }
    }


    /**
     * Cancels any pending show and posts the hide with resumeAudio packed into arg1, so a show
     * queued just before cannot bring the window back.
     */
    public void hideFloatingWindowVideo(boolean resumeAudio) {
        handler.removeMessages(CODE_SHOW_FLOATINGWINDOW);
        handler.sendMessage(handler.obtainMessage(CODE_HIDE_FLOATINGWINDOW, resumeAudio ? 1 : 0, 0));

        com.vivo.video.baselibrary.visibility.VisibilityManager.getInstance().leaveForeground();
    }

    /**
     * Handler side of hiding. In service mode it waits in 200 ms steps until the service connects
     * and keeps the same resumeAudio flag. While showing it removes the window, drops pending
     * messages and listeners, stops the helper service, saves the playback position for mVideoId
     * and stops playback.
     */
    public void hideFloatingWindowVideoOne(boolean resumeAudio) {
        if (this.floatingService == null && FloatingUtils.getFloatingMode() == FLOATING_MODE_SERVICE) {
            Logger.i("FloatingWindowVideoManager", "Floating Window Service is not ready, delay 200ms");
            this.bindFloatingService();
            this.handler.sendMessageDelayed(this.handler.obtainMessage(CODE_HIDE_FLOATINGWINDOW, resumeAudio ? 1 : 0, 0), 200);
            return;
        }

        if (this.isShowing) {
            Logger.i("FloatingWindowVideoManager", "hideFloatingWindowVideoOne");
            this.isShowing = false;
            // Clearing the path and the direction leaves no old switch or storage state for the
            // next show.
            mCurrentVideoPath = "";
            this.switchDirection = 0;
            this.windowManager.removeView(this.floatingView);

            this.clearPendingMessages();
            // Call-state listening stops here because unregisterReceivers covers only the
            // broadcast receivers and the content observer.
            this.telephonyManager.listen(this.phoneStateListener, 0);
            this.unregisterReceivers();
            this.stopFloatingService();

            if (controlView != null) {
                VideoSharedPreferencesUtil.saveProgress(mVideoId, playerController.getCurrentPosition());
                playerController.stopPlayback();
            }
            // A null view makes the next show build a new control view and player wrapper.
            controlView = null;
        }

        try {
            if (this.floatingService != null && FloatingUtils.getFloatingMode() == FLOATING_MODE_SERVICE) {
                // Sets the flag when resumeAudio is true and clears it otherwise, even when the
                // window was not showing.
                this.floatingService.setFlag(this.floatingServiceId, resumeAudio);
            }
        } catch (RemoteException e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Drops delayed list reloads and title checks that would otherwise run while the window is
     * hidden.
     */
    private void clearPendingMessages() {
        this.handler.removeMessages(CODE_UPDATE_LOCATION);
        this.handler.removeMessages(CODE_UPDATE_VIDEO_LIST_DELAY_FOR_VERIFY);
        this.handler.removeMessages(CODE_UPDATE_VIDEO_LIST_DELAY_FOR_START);
        this.handler.removeMessages(CODE_SHOW_TITLE_IF_IDLE);
    }

    /**
     * Chooses between the empty state, which clears the control view background and shows the
     * title, and an id reload 200 ms later when a valid video exists. With isSyn true, as from
     * onVideoMissing, an empty loaded list also forces the empty state.
     */
    private void showWhichFloatingView(boolean isSyn) {
        this.titleView.setText(R.string.player_floatingwindowvideo_title_ivideo);
        if (FloatingUtils.isNoVideoMode()) {
            this.clearBackground();
            this.showTitle();
            return;
        }

        if (isSyn && (videoList == null || videoList.isEmpty())) {
            Logger.i("FloatingWindowVideoManager", "showWhichFloatingView() , no  video");
            this.clearBackground();
            this.showTitle();
            return;
        }

        if (mVideoId == -1 || !FloatingUtils.isVideoReady(currentVideo)) {
            this.clearBackground();
            this.showTitle();
        } else {
            this.handler.sendEmptyMessageDelayed(CODE_RESET_VIDEO_ID, 200);
        }
    }

    /**
     * Reads the saved position again and clamps it to the screen, or centers the window when none
     * is saved. With screen width 1080 and window width 600, x_right is 480, so a saved x of 700
     * becomes 480 and a saved x of -20 becomes 0. Does nothing before the layout parameters exist,
     * or while power save or force hiding is active.
     */
    private void updateFloatingWindowViewPosition() {
        Logger.i("FloatingWindowVideoManager", "updateFloatingWindowViewPosition");

        if (this.layoutParams == null) {
            return;
        }

        if (isPowerSaveActive()) {
            return;
        }

        Point screenSize = new Point();
        this.windowManager.getDefaultDisplay().getSize(screenSize);
        int x_right = screenSize.x - this.layoutParams.width;
        int y_bottom = screenSize.y - this.layoutParams.height;
        int x_last = 0;

        int[] position = loadPosition();

        int savedX = position[0];
        int savedY = position[1];

        if (savedX != -1 && savedY != -1) {
            this.layoutParams.x = savedX;
            this.layoutParams.y = savedY;
            int[] location = new int[2];
            this.floatingView.getLocationOnScreen(location);
            // A window whose on-screen top sits at the bottom limit is moved up by the status bar
            // height. Other y values are clamped to [0, y_bottom].
            if (location[1] == y_bottom && this.layoutParams.y < y_bottom) {
                this.layoutParams.y = y_bottom - this.statusBarHeight;
            } else {
                this.layoutParams.y = this.layoutParams.y < 0 ? 0 : this.layoutParams.y;
                this.layoutParams.y = this.layoutParams.y <= y_bottom ? this.layoutParams.y : y_bottom;
            }

            this.layoutParams.x = this.layoutParams.x >= 0 ? this.layoutParams.x : x_last;
            this.layoutParams.x = this.layoutParams.x <= x_right ? this.layoutParams.x : x_right;
        } else {
            this.layoutParams.x = screenSize.x - this.layoutParams.width;
            this.layoutParams.x = this.layoutParams.x / 2;

            this.layoutParams.y = screenSize.y - this.layoutParams.height;
            this.layoutParams.y = this.layoutParams.y / 2;
        }

        this.updateViewLayoutSafe();
    }

    /**
     * Shows the title only when no previous/next switch is in progress, and always clears the
     * near-end mark.
     */
    private void showTitleIfIdle() {
        if (this.switchDirection == 0) {
            this.showTitle();
        }

        this.isNearEnd = false;
    }

    /**
     * Syncs mCurrentIndex and currentVideo with mVideoId in videoList. Returns false for a null or
     * empty list, which also clears both, for no id (-1), or when the id is not in the list;
     * otherwise returns true.
     */
    private boolean updateCurrentVideo() {
        if (videoList == null || videoList.isEmpty()) {
            mCurrentIndex = -1;
            currentVideo = null;
            return false;
        }

        if (mVideoId == -1) {
            return false;
        }

        this.mCurrentIndex = FloatingUtils.indexOfVideo(videoList, this.mVideoId);
        if (mCurrentIndex < 0) {
            return false;
        }

        if (mCurrentIndex < videoList.size()) {
            currentVideo = videoList.get(mCurrentIndex);
        } else {
            mCurrentIndex = -1;
        }

        return true;
    }

    /**
     * Reads mVideoId again from the same preference key the show path uses, then posts
     * CODE_UPDATE_LOCATION.
     */
    private void resetVideoIdFromPrefs() {
        if (isFromLocalPlayer()) {
            mVideoId = VideoSharedPreferencesUtil.getRecentFolderVideoId();
        } else {
            mVideoId = VideoSharedPreferencesUtil.getRecentVideoId();
        }
        handler.sendEmptyMessage(CODE_UPDATE_LOCATION);
    }

    /**
     * Loads the list for the current path's source asynchronously and replaces videoList in the
     * callback; the cast needs the loader to deliver an ArrayList. which is 1 for the media-change
     * check, which then runs onVideoMissing, and 0 for the load scheduled on show.
     */
    private void updateVideoList(final int which) {
        Logger.i("FloatingWindowVideoManager", "updateVideoList() +which = " + which);

        VideoListLoader.getInstance().findDifTypeVideoList(this.context, FloatingUtils.resolveSourceKey(mCurrentVideoPath), new VideoListCallback<VideoListItem>() {
            @Override
            public void onLoaded(List<VideoListItem> videos) {
                videoList = (ArrayList<VideoListItem>) videos;
                updateCurrentVideo();
                if (1 == which) {
                    onVideoMissing();
                }
            }
        });
    }

    /**
     * Falls back to the empty view when a video id is set but no current video is known or its
     * file no longer exists.
     */
    private void onVideoMissing() {
        boolean fileExists = currentVideo == null ? false : new File(currentVideo.getPath()).exists();
        if (mVideoId != -1 && !fileExists) {
            showWhichFloatingView(true);
        }
    }

    /**
     * A ringing or off-hook call hides the window; idle and other states change nothing.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            Logger.i("FloatingWindowVideoManager", "phone state:" + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    hideFloatingWindowVideo(true);
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                default:
                    break;
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Debounces media-store changes. Each change restarts a 500 ms timer, so changes at 0, 200 and
     * 400 ms give a single list reload at 900 ms.
     */
    private ContentObserver mediaObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            FloatingWindowVideoManager.this.handler.removeMessages(CODE_UPDATE_VIDEO_LIST_DELAY_FOR_VERIFY);
            FloatingWindowVideoManager.this.handler.sendEmptyMessageDelayed(CODE_UPDATE_VIDEO_LIST_DELAY_FOR_VERIFY, 500);
        }
    };


    /**
     * Hides the window when storage goes away, unless the removed volume is known not to hold the
     * current video.
     */
    private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Logger.i("FloatingWindowVideoManager", "mMediaReceiver,Action = " + intent.getAction());

            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction()) || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(intent.getAction()) || Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())) {
                String storagePath = "";
                Uri uri = intent.getData();
                if (uri != null) {
                    storagePath = intent.getData().getPath();
                }

                // Returns early only when both paths are known and the video path is longer than,
                // and does not start with, the storage path: video /storage/sd/a.mp4 with
                // /storage/usb removed. An unknown path on either side always hides.
                if (!mCurrentVideoPath.equals("") && !storagePath.equals("") && mCurrentVideoPath.length() > storagePath.length() && !mCurrentVideoPath.substring(0, storagePath.length()).equals(storagePath)) {
                    return;
                }

                hideFloatingWindowVideo(true);
            }
        }
    };

    /**
     * Screen off, lock, audio becoming noisy and a multitask pause broadcast pause playback. A
     * fixed set of app and system events hides the window, and font or locale changes refresh the
     * title. Registered actions with no branch here, such as screen on, are only logged.
     */
    private BroadcastReceiver specialEventReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Logger.i("FloatingWindowVideoManager", "mSpecialEventReceiver,intent.getAction() = " + intent.getAction());
            if (intent.getAction() == null) {
                return;

            }

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals("com.android.action.BBK_LOCK_SCREEN")) {
                // Pauses only while the window is showing and the player is playing.
                if (FloatingWindowVideoManager.this.isShowing && playerController.isPlaying()) {
                    playerController.pause();
                }
            } else if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY) || intent.getAction().equals("android.action.floatingmultitask.pause")) {
                if (FloatingWindowVideoManager.this.isShowing && playerController.isPlaying()) {
                    playerController.pause();
                }
            } else if (intent.getAction().equals("android.intent.action.TO_FORCE_STOP_PACKAGE.com.android.VideoPlayer") || intent.getAction().equals("android.intent.action.TO_FORCE_STOP_PACKAGE.com.android.providers.media") || intent.getAction().equals("com.cn.google.AlertClock.ALARM_ALERT") || intent.getAction().equals("com.cn.google.jishi.JISHI_ACTION") || intent.getAction().equals("intent.alarm.alert.bbk_schpwronoff_off") || intent.getAction().equals("android.action.enter.in.camera") || intent.getAction().equals("com.android.notes.ALARM_NOTE") || intent.getAction().equals("com.android.bbkmusic.showSleepDialog") || intent.getAction().equals("vivo_smart_shot_enter") || intent.getAction().equals("com.android.fromnovideolistplayer")) {
                FloatingWindowVideoManager.this.hideFloatingWindowVideo(true);
            } else if (intent.getAction().equals("android.intent.action.FONT_CONFIG_CHANGED")) {
                // Setting the same text again makes the view lay it out with the new font.
                titleView.setText(titleView.getText());
            } else if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                // Loads the title string resource again so it follows the new locale.
                titleView.setText(R.string.player_floatingwindowvideo_title_ivideo);
            }
        }
    };

    /**
     * On a calendar reminder, hides the window only if an alert is fired or scheduled, its alarm
     * time has passed, and its event ended no more than 60 s ago. At time T, an alert due at T-5 s
     * for an event that ended at T-30 s hides the window; one whose event ended at T-90 s does
     * not.
     */
    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Logger.i("FloatingWindowVideoManager", "onReceive ACTION_ALARM_REMINDER");
            if (intent.getAction() == null) {
                return;

            }
            if (intent.getAction().equals(ACTION_ALARM_REMINDER)) {
                ContentResolver resolver = FloatingWindowVideoManager.this.context.getContentResolver();
                long systemTime = System.currentTimeMillis();
                Cursor cursor = null;

                try {
                    String selection = "(state=? OR state=?) AND alarmTime<=" + systemTime + " AND " + "end" + ">=" + (systemTime - 60000L);
                    cursor = resolver.query(CalendarContract.CalendarAlerts.CONTENT_URI, CALENDAR_PROJECTION, selection, ALERT_STATE_ARGS, "begin" + " DESC, " + "end" + " DESC");
                    if (cursor != null && cursor.getCount() != 0) {
                        FloatingWindowVideoManager.this.hideFloatingWindowVideo(true);
                    } else {
                        FloatingUtils.closeCursor(cursor);
                        Logger.i("FloatingWindowVideoManager", "No fired or scheduled alerts, don't hide floatingwindow");
                    }
                } catch (SecurityException securityException) {
                    Logger.e("FloatingWindowVideoManager", "cursor query SecurityException: " + securityException);
                } catch (Exception exception) {
                    Logger.e("FloatingWindowVideoManager", "cursor query Exception: " + exception);
                } finally {
                    // Closes the cursor in the finally block, whichever branch ran.
                    FloatingUtils.closeCursor(cursor);

                }
            }
        }
    };

    /**
     * Pauses playback when the battery falls into a low bucket while unplugged. The battery
     * broadcast is sticky, so registering delivers the current state at once.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;

            }

            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                FloatingWindowVideoManager.this.batteryBuckets[0] = 10;
                FloatingWindowVideoManager.this.batteryBuckets[1] = 3;
                int oldBatteryLevel = batteryLevel;
                int oldBatteryPlugged = batteryPlugged;
                // Missing extras default to level 100 and plugged 1, which the check below counts
                // as plugged in.
                batteryLevel = intent.getIntExtra("level", 100);
                batteryPlugged = intent.getIntExtra("plugged", 1);
                int batteryStatus = intent.getIntExtra("status", 1);
                int oldBucket = getBatteryBucket(oldBatteryLevel);
                int bucket = getBatteryBucket(batteryLevel);
                boolean plugged = FloatingWindowVideoManager.this.batteryPlugged != 0;
                boolean oldPlugged = oldBatteryPlugged != 0;
                Logger.i("FloatingWindowVideoManager", "OldBatteryLevel = " + oldBatteryLevel + ",mBatteryLevel = " + batteryLevel + ",mBatteryStatus = " + batteryStatus + ",Plugged = " + plugged + ",OldPlugged = " + oldPlugged + ",OldBucket = " + oldBucket + ",Bucket = " + bucket);

                // Pauses only if all hold: unplugged, the bucket dropped or power was just
                // removed, status is not 1, level is 10 or below, and isBatteryLow is true. Going
                // from 11 to 10 while unplugged moves the bucket from 0 to -1 and pauses.
                if (!plugged && (bucket < oldBucket || oldPlugged) && batteryStatus != 1 && bucket < 0 && FloatingWindowVideoManager.this.isBatteryLow()) {
                    playerController.pause();
                }
            }
        }
    };


    /**
     * On API 23 and later this hides the window only if the overlay permission has been revoked.
     * On older releases this broadcast never hides it.
     */
    private BroadcastReceiver hideReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Logger.i("FloatingWindowVideoManager", "onReceive FLOAT_WINDOW_CHANGE_TO_HIDE");
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("FLOAT_WINDOW_CHANGE_TO_HIDE")) {
                Logger.i("FloatingWindowVideoManager", "onReceive FLOAT_WINDOW_CHANGE_TO_HIDE  hideFloatingWindowVideo! ");
                boolean canAlert = false;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(context)) {
                        canAlert = true;
                    }
                }

                if (canAlert) {
                    FloatingWindowVideoManager.this.hideFloatingWindowVideo(true);
                }
            }
        }
    };

    /**
     * Maps a level to 0 when it is above batteryBuckets[0]. Otherwise it scans from the last
     * threshold and returns -1 - i for the first threshold the level does not exceed. With {10,
     * 3}: 50 gives 0, 7 gives -1, 3 gives -2.
     */
    private int getBatteryBucket(int level) {
        int bucket;
        if (level > this.batteryBuckets[0]) {
            bucket = 0;
        } else {
            bucket = 0;

            for (int i = this.batteryBuckets.length - 1; i >= 0; --i) {
                if (level <= this.batteryBuckets[i]) {
                    bucket = -1 - i;
                    break;
                }
            }
        }

        return bucket;
    }

    /**
     * Registers every listener the window needs while it is visible. It must be paired with
     * unregisterReceivers, and the isShowing flag keeps the two in step.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media intents carry a file URI, and a filter with no data scheme does not match intents
        // that carry data.
        filter.addDataScheme("file");
        this.context.registerReceiver(this.mediaReceiver, filter);
        IntentFilter specialEventFilter = new IntentFilter();
        specialEventFilter.addAction(Intent.ACTION_SCREEN_ON);
        specialEventFilter.addAction(Intent.ACTION_USER_PRESENT);
        specialEventFilter.addAction(Intent.ACTION_SCREEN_OFF);
        specialEventFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        specialEventFilter.addAction("android.action.enter.in.camera");
        specialEventFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        specialEventFilter.addAction("android.intent.action.TO_FORCE_STOP_PACKAGE.com.android.VideoPlayer");
        specialEventFilter.addAction("android.intent.action.TO_FORCE_STOP_PACKAGE.com.android.providers.media");
        specialEventFilter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        specialEventFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        specialEventFilter.addAction("com.cn.google.AlertClock.ALARM_ALERT");
        specialEventFilter.addAction("com.cn.google.jishi.JISHI_ACTION");
        specialEventFilter.addAction("intent.alarm.alert.bbk_schpwronoff_off");
        specialEventFilter.addAction("com.android.bbkmusic.showSleepDialog");
        specialEventFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        specialEventFilter.addAction("com.android.fromnovideolistplayer");
        specialEventFilter.addAction("com.android.action.BBK_LOCK_SCREEN");
        specialEventFilter.addAction("com.android.notes.ALARM_NOTE");
        specialEventFilter.addAction("android.action.floatingmultitask.pause");
        specialEventFilter.addAction("vivo_smart_shot_enter");
        this.context.registerReceiver(this.specialEventReceiver, specialEventFilter);
        IntentFilter alarmfilter = new IntentFilter();
        alarmfilter.addAction(ACTION_ALARM_REMINDER);
        // The reminder carries a content URI, so the filter needs that scheme to match.
        alarmfilter.addDataScheme("content");
        this.context.registerReceiver(this.alarmReceiver, alarmfilter);
        // The battery filter uses the sticky battery action, so onReceive runs once right after
        // registration.
        IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        this.context.registerReceiver(this.batteryReceiver, batteryFilter);

        // A failed observer registration is only logged, and the list is then not reloaded on
        // media changes.
        try {
            this.context.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this.mediaObserver);
        } catch (Exception e) {
            Logger.i("FloatingWindowVideoManager", "registerContentObserver Exception!");
        }

        IntentFilter hideFilter = new IntentFilter("FLOAT_WINDOW_CHANGE_TO_HIDE");
        this.context.registerReceiver(this.hideReceiver, hideFilter);
        // Call state comes through TelephonyManager, not a receiver; hideFloatingWindowVideoOne
        // stops it.
        this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Unregisters each receiver and the observer added on show. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so this may run only after
     * registerReceivers.
     */
    private void unregisterReceivers() {
        this.context.unregisterReceiver(this.mediaReceiver);
        this.context.unregisterReceiver(this.specialEventReceiver);
        this.context.unregisterReceiver(this.alarmReceiver);
        this.context.unregisterReceiver(this.batteryReceiver);
        this.context.unregisterReceiver(this.hideReceiver);
        this.context.getContentResolver().unregisterContentObserver(this.mediaObserver);
    }

    private void clearBackground() {
        if (controlView == null) {
            return;
        }

        // Color value 0 makes the control view background fully transparent.
        controlView.setBackgroundColor(0);
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * In service mode with a connected service, true exactly when the service reports the floating
     * window not visible. In every other case, including no service, a remote error or another
     * mode, it returns true.
     */
    private boolean isBatteryLow() {
        if (FloatingUtils.getFloatingMode() == FLOATING_MODE_SERVICE && this.floatingService == null) {
            return true;
        } else if (FloatingUtils.getFloatingMode() == FLOATING_MODE_SERVICE && this.floatingService != null) {
            try {
                return !this.floatingService.isFloatingVisible();
            } catch (RemoteException e) {
                Logger.printStackTrace(e);
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * In service mode the position goes to the service and is dropped while no service is
     * connected. Otherwise it goes to preferences under two keys; apply writes them
     * asynchronously.
     */
    private void savePosition(float x, float y) {
        if (FloatingUtils.getFloatingMode() == FLOATING_MODE_SERVICE) {
            try {
                if (this.floatingService != null) {
                    this.floatingService.setPositionArray(new int[]{(int) x, (int) y});
                }
            } catch (RemoteException e) {
                Logger.printStackTrace(e);
            }
        } else {
            VideoSharedPreferencesUtil.getPreferences().edit().putInt("ConfigFloatingWindowPosX", (int) x).putInt("ConfigFloatingWindowPosY", (int) y).apply();
        }

    }

    /**
     * Returns {x, y}. Preferences give -1 for a missing key, which callers treat as no saved
     * position. In service mode with no connected service, or after a remote error, the array
     * stays {0, 0} and is used as a saved position.
     */
    private int[] loadPosition() {
        int[] position = new int[2];

        if (FloatingUtils.getFloatingMode() == FLOATING_MODE_SERVICE) {
            try {
                if (this.floatingService != null) {
                    position = this.floatingService.getPositionArray();
                }
            } catch (RemoteException e) {
                Logger.printStackTrace(e);
            }
        } else {
            position[0] = VideoSharedPreferencesUtil.getPreferences().getInt("ConfigFloatingWindowPosX", -1);
            position[1] = VideoSharedPreferencesUtil.getPreferences().getInt("ConfigFloatingWindowPosY", -1);
        }

        return position;
    }

    private void updateCloseButton() {
        if (this.toMainButton == null) {
            return;
        }

        // When isBatteryLow is true, the to-main button gets visibility value 4 and the close
        // button gets the close drawable. Otherwise the to-main button gets value 0.
        if (this.isBatteryLow()) {
            this.toMainButton.setVisibility(4);
            this.closeButton.setImageResource(R.drawable.player_floatingwindowvideo_close);
        } else {
            this.toMainButton.setVisibility(0);
        }

    }

    /**
     * Reads the play state before hiding, because the hide stops playback. The return intent
     * carries the start source, that state and the current speed, and targets the full player with
     * the file URI for local sources or the media-store URI otherwise.
     */
    public void backToMovieViewActivity() {
        Logger.i("FloatingWindowVideoManager", "backToMovieViewActivity()");
        boolean isVideoPlaying = playerController.isPlaying();
        hideFloatingWindowVideo(true);
        backIntent = new Intent();
        backIntent.putExtra("StartFrom", startFrom);
        Bundle bundle = new Bundle();
        backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bundle.putBoolean("IsVideoPlaying", isVideoPlaying);
        bundle.putFloat("CureentSpeed",playbackSpeed);
        backIntent.putExtras(bundle);
        ComponentName componentName = new ComponentName(packageName, "com.vivo.video.local.localplayer.LocalInnerPlayerActivity");
        backIntent.setComponent(componentName);
        // For local sources currentVideo must be set, since its path becomes the intent data.
        if (isLocalVideo()) {
            backIntent.setData(Uri.fromFile(new File(currentVideo.getPath())));
        } else {
            backIntent.setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoId));
        }

        // Replaces any earlier pending return. The 250 ms delay lets the hide message, posted
        // first, run before the activity starts.
        handler.removeMessages(CODE_EXIT_FLOATINGWINDOW);
        handler.sendEmptyMessageDelayed(CODE_EXIT_FLOATINGWINDOW, 250);
    }

    /**
     * Skips until the view, the parameters and the window manager all exist. updateViewLayout
     * throws if the view is not attached, as after a hide, and that case is logged instead.
     */
    private void updateViewLayoutSafe() {
        if (this.floatingView == null || this.layoutParams == null || this.windowManager == null) {
            return;
        }

        try {
            this.windowManager.updateViewLayout(this.floatingView, this.layoutParams);
        } catch (Exception e) {
            Logger.e("FloatingWindowVideoManager", "   updateVideoViewLayout       Exception");
        }

    }

    // Network schemes are not local; every other scheme is treated as local
    private boolean isLocalUri() {
        String scheme = mPlayerBean.videoUri.getScheme();
        if (scheme != null
                && (scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("rtsp"))) {
            return false;
        } else if (scheme != null && scheme.equalsIgnoreCase("content")) {
            return true;
        } else if (scheme != null && scheme.equalsIgnoreCase("file")) {
            return true;
        } else {
            return true;
        }
    }

    /**
     * Resolves the URI to a file path through the video loader. Returns empty when the URI is null
     * or blank, the loader has no item for it, or the item's path is blank.
     */
    private String getVideoPathByUri(Uri videoUri) {
        if (videoUri == null) {
            return "";
        }

        String videoUriStr = videoUri.toString();
        if (StringUtils.isBlank(videoUriStr)) {
            return "";
        }

        VideoListItem videoListItem = VideoListLoader.getInstance().findVideoByUri(GlobalContext.getContext(),videoUriStr);
        if (videoListItem == null) {
            return "";
        } else {
            String path = videoListItem.getPath();
            if (StringUtils.isBlank(path)) {
                return "";
            }

            return path;
        }
    }

    @Override
    public void onOrientationChanged() {
        // Clamps the window again for the new screen size after a rotation.
        updateFloatingWindowViewPosition();
    }

    private boolean isFromLocalPlayer() {
        // Start sources 2, 3 and 4 read the folder-scoped recent id; together with source 1 they
        // make isLocalVideo true.
        return startFrom == 2 || startFrom == 3 || startFrom == 4;
    }

    private boolean isFromOnlinePlayer() {
        return startFrom == VIDEO_FROM_ONLINE;
    }

    private boolean isPowerSaveActive() {
        // Blocks drags, title buttons and repositioning while the system property
        // sys.super_power_save is true or the window is force hidden.
        return FloatingUtils.getBooleanProperty("sys.super_power_save", false) || this.forceHidden;
    }

    private void startFloatingService() {
        // The helper service runs only while the window shows; it is started on the first show and
        // stopped on hide.
        Intent intent = new Intent(context, FloatingVideoService.class);
        context.startService(intent);
    }

    private void stopFloatingService() {
        Intent intent = new Intent(context, FloatingVideoService.class);
        context.stopService(intent);
    }

    private static final String TAG = "FloatingWindowVideoManager";

    private static final int FLOATING_MODE_SERVICE = 1;

    /**
     * Handler message codes; each must differ from the others, since the handler and
     * removeMessages match on the value.
     */
    private static final int CODE_SHOW_FLOATINGWINDOW = 10;
    private static final int CODE_HIDE_FLOATINGWINDOW = 11;

    private static final int CODE_EXIT_FLOATINGWINDOW = 9;
    private static final int CODE_RESET_VIDEO_ID = 7;
    private static final int CODE_SHOW_TITLE_IF_IDLE = 14;
    private static final int CODE_SHOWTITLE = 8;
    private static final int CODE_UPDATE_POSITION = 4;
    private static final int CODE_CHECK_AUDIO_MODE = 100;

    private static final int CODE_UPDATE_LOCATION = 2;
    private static final int CODE_UPDATE_VIDEO_LIST_DELAY_FOR_VERIFY = 12;
    private static final int CODE_UPDATE_VIDEO_LIST_DELAY_FOR_START = 13;

    private static final int VIDEO_FROM_ONLINE = 1;

    /**
     * Values compared against getLocalLoopState in onCompleted.
     */
    private static final int LOOP_STATE_LIST = 2;
    private static final int LOOP_STATE_CURRENT = 3;

    /**
     * Path of the playing file; empty when unknown.
     */
    private String mCurrentVideoPath = "";
    /**
     * -1 means no video. For list items without an id it holds the hash of the item's file URI,
     * and stored progress is keyed by that value.
     */
    private int mVideoId = -1;
    private int mCurrentIndex = 0;
    /**
     * Built by setupPlayerView and read by initControlView, updateVideoBean and isLocalUri.
     */
    private PlayerBean mPlayerBean = null;

    /**
     * Called when playback ends. List looping clicks the next button, which saves, switches and
     * reloads. Single looping stores 0 and reloads, so the same video starts over. Any other state
     * stores 0, so the next show starts at the beginning.
     */
    @Override
    public void onCompleted() {
        switch (VideoSharedPreferencesUtil.getLocalLoopState()) {
            case LOOP_STATE_LIST:
                if (controlView.getNextBtn() != null) {
                    controlView.getNextBtn().callOnClick();
                }
                break;
            case LOOP_STATE_CURRENT:
                VideoSharedPreferencesUtil.saveProgress(mVideoId, 0);
                reloadVideo();
                break;
            default:
                VideoSharedPreferencesUtil.saveProgress(mVideoId, 0);
                if (!playerController.isPlaying()) {
                    playerController.pause();
                }
                break;
        }
    }

    private View.OnClickListener prevNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int curId = mVideoId;
            // The speed resets to 1.0 on every click, even when no switch follows.
            playbackSpeed = 1.0f;
            if (view.getId() == R.id.player_iv_play_prev) {
                Logger.e(TAG, "   mPreOrNextIvClickListener       pre");
                playNeighborVideo(false);
                // An unchanged id means the step was blocked or hit an end, so nothing is reloaded
                // or reported.
                if (curId == mVideoId) {
                    Logger.i(TAG, "   same video, so do nothing!");
                    return;
                } else {
                    reloadVideo();
                }

                ReportFacade.onTraceImmediateEvent("061|002|01|051", null);
            } else if (view.getId() == R.id.player_iv_play_next) {
                Logger.e(TAG, "   mPreOrNextIvClickListener      next");
                playNeighborVideo(true);
                if (curId == mVideoId) {
                    Logger.i(TAG, "   same video, so do nothing!");
                    return;
                } else {
                    reloadVideo();
                }

                ReportFacade.onTraceImmediateEvent("061|003|01|051", null);
            }
        }
    };

    /**
     * Steps to the neighbor in videoList; local sources use playNeighborInList instead. A click
     * within 500 ms of the previous one is ignored, and its time is still recorded, so clicks at
     * 0, 300 and 600 ms switch only once. The list loads synchronously on first use.
     */
    private void playNeighborVideo(boolean isNext) {
        if (isLocalVideo()) {
            playNeighborInList(isNext);
            return;
        }

        long curTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();
        if (lastClickTime - curTime < 500) {
            Logger.i(TAG, "two series times click too closed!");
            return;
        }

        // Needs a recent id and a video that FloatingUtils.isVideoReady accepts.
        if (mVideoId == -1 || !FloatingUtils.isVideoReady(currentVideo)) {
            Logger.i(TAG, "Not Play Record or Video is not Exist!");
            return;
        }

        if (videoList == null) {
            Logger.i(TAG, "toNextOrPreVideo()-->findDifTypeVideoListSyn()");
            videoList = (ArrayList<VideoListItem>) VideoListLoader.getInstance().findDifTypeVideoListSyn(this.context, FloatingUtils.resolveSourceKey(mCurrentVideoPath));
            if (!updateCurrentVideo()) {
                return;
            }
        }

        Logger.i(TAG, "toNextOrPreVideo(" + isNext + ")");
        int curIndex = mCurrentIndex;
        // A position within 100 ms of the duration counts as finished and is stored as -2: 59,950
        // of 60,000 ms stores -2, which updateVideoBean later turns into 0.
        int time = Math.abs(playerController.getCurrentPosition() - playerController.getDuration());
        isNearEnd = time < 100;
        int position = isNearEnd ? -2 : playerController.getCurrentPosition();

        VideoSharedPreferencesUtil.saveProgress(mVideoId, position);
        int index = 0;
        boolean outOfRange = false;

        // index stays outside the list when the step fails, and the toast choice below reads it.
        if (isNext) {
            index = curIndex + 1;
            if (index < videoList.size()) {
                switchDirection = 2;
                VideoListItem nextVideo = videoList.get(index);
                if (nextVideo != null) {
                    mCurrentIndex = index;
                    mVideoId = nextVideo.getId();
                    currentVideo = nextVideo;
                }
            } else {
                outOfRange = true;
            }
        } else {
            index = curIndex - 1;
            if (index >= 0) {
                switchDirection = 1;
                VideoListItem preVideo = videoList.get(index);

                if (preVideo != null) {
                    mCurrentIndex = index;
                    mVideoId = preVideo.getId();
                    currentVideo = preVideo;
                }
            } else {
                outOfRange = true;
            }
        }

        // At either end the current video's progress resets to 0 and a player that is not playing
        // is rewound. A step before the first item gives index -1 and the front toast; a step past
        // the last item gives the other toast.
        if (outOfRange) {
            VideoSharedPreferencesUtil.saveProgress(mVideoId, 0);
            if (!playerController.isPlaying()) {
                playerController.seekTo(0);
                playerController.pause();
            }

            if (index <= 0) {
                ToastUtils.showText(ResourceUtils.getString(R.string.video_player_no_more_video_front));
            } else {
                ToastUtils.showText(ResourceUtils.getString(R.string.video_player_no_more_video_after));
            }
        }
    }

    public boolean isLocalVideo() {
        return isFromLocalPlayer() || isFromOnlinePlayer();
    }

    /**
     * Searches playList by converting each raw entry. Entries with id -1 match by the hash of
     * their file URI, the rest by id. mCurrentIndex is set to the position of the match.
     */
    private VideoListItem findVideoById(int id) {
        if (EmptyUtils.isCollectionEmpty(playList)) {
            return null;
        }
        int index = 0;
        VideoListItem item = new VideoListItem();

        for (Object itemEntity : playList) {
            item = itemConverter.create(itemEntity);
            if (item.getId() == -1) {
                if (Uri.fromFile(new File(item.getPath())).hashCode() == id) {
                    break;
                } else {
                    index++;
                }
            } else {
                if (item.getId() == id) {
                    break;
                } else {
                    index++;
                }
            }
        }
        mCurrentIndex = index;
        return item;
    }

    /**
     * Chooses the control view from the file extension of the current path, or of the URI string
     * when the path is empty. The EXO view is used when isHlsUrl accepts the extension, and the
     * default view otherwise. Views are built with the GlobalContext context.
     */
    protected FloatingControlView createControlView(@NonNull Uri videoUri){
        String title = mCurrentVideoPath;
        if (TextUtils.isEmpty(title)) {
            title = videoUri.toString();
        }
        String extension = MediaUtils.getFileExtension(title);
        FloatingControlView controlView;
        if (MediaUtils.isHlsUrl(extension)) {
            controlView = new FloatingEXOControlView(GlobalContext.getContext(), this);
        } else if (MediaUtils.isVideoExtension(extension)) {
            controlView = new FloatingControlView(GlobalContext.getContext(), this);
        } else {
            // Fallback: default control view
            controlView = new FloatingControlView(GlobalContext.getContext(), this);
        }
        Logger.i(TAG, "use___" + controlView + ", videoUri : " + videoUri);
        return controlView;
    }

    /**
     * Same stepping as playNeighborVideo, but over playList converted item by item, with no click
     * debounce and no list load. Items without an id get the hash of their file URI as mVideoId,
     * the same key findVideoById matches.
     */
    private void playNeighborInList(boolean isNext) {
        if (playList == null || playList.isEmpty()) {
            return;
        }

        int curIndex = mCurrentIndex;
        int time = Math.abs(playerController.getCurrentPosition() - playerController.getDuration());
        this.isNearEnd = time < 100;
        int position = this.isNearEnd ? -2 : playerController.getCurrentPosition();

        VideoSharedPreferencesUtil.saveProgress(this.mVideoId, position);
        int index = 0;
        boolean outOfRange = false;

        if (isNext) {
            index = curIndex + 1;
            // Also checks index >= 0, since mCurrentIndex can be -1.
            if (index < playList.size() && index >= 0) {
                this.switchDirection = 2;
                VideoListItem nextVideo = itemConverter.create(playList.get(index));

                if (nextVideo != null) {
                    mCurrentIndex = index;
                    mVideoId = nextVideo.getId() == -1 ? Uri.fromFile(new File(nextVideo.getPath())).hashCode() : nextVideo.getId();
                    currentVideo = nextVideo;
                }
            } else {
                outOfRange = true;
            }
        } else {
            index = curIndex - 1;
            if (index < playList.size() && index >= 0) {
                this.switchDirection = 1;
                VideoListItem preVideo = itemConverter.create(playList.get(index));

                if (preVideo != null) {
                    mCurrentIndex = index;
                    mVideoId = preVideo.getId() == -1 ? Uri.fromFile(new File(preVideo.getPath())).hashCode() : preVideo.getId();
                    currentVideo = preVideo;
                }
            } else {
                outOfRange = true;
            }
        }

        // Unlike the videoList path, this one does not seek to 0 at an end.
        if (outOfRange) {
            VideoSharedPreferencesUtil.saveProgress(this.mVideoId, 0);
            if (!playerController.isPlaying()) {
                playerController.pause();
            }

            if (index <= 0) {
                ToastUtils.showText(ResourceUtils.getString(R.string.video_player_no_more_video_front));
            } else {
                ToastUtils.showText(ResourceUtils.getString(R.string.video_player_no_more_video_after));
            }
        }
    }

    /**
     * Grows the title bar from zero height at its bottom edge over 200 ms and keeps the end state,
     * but only when the bar is not already shown. The bottom background and a repositioning follow
     * in every case.
     */
    public void showTitle() {
        if (titleLayout != null && !titleLayout.isShown()) {
            Logger.i("FloatingWindowVideoManager", "showTitleView");
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setFillAfter(true);
            titleLayout.setVisibility(View.VISIBLE);
            titleLayout.startAnimation(scaleAnimation);

            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }

        contentFrame.setBackgroundResource(R.drawable.player_floatingwindowvideo_bottombackground);
        updateFloatingWindowViewPosition();
    }

    /**
     * Shrinks the title bar toward its bottom edge. INVISIBLE keeps the bar's layout space, and
     * the content background is cleared when the animation ends.
     */
    public void hideTitle() {
        if (titleLayout != null && titleLayout.isShown()) {
            Logger.i("FloatingWindowVideoManager", "hideTitleView()");
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setFillAfter(true);
            titleLayout.setVisibility(View.INVISIBLE);
            titleLayout.startAnimation(scaleAnimation);

            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    contentFrame.setBackground(null);
                }
            });
        }
    }
}

/*
 * Receives the render manager's game events for one GameActivity and turns them into UI: a
 * progress bar animated toward milestone values, a loading overlay, the close and menu controls,
 * and the install error page. The constructor shows loading and aims the bar at 10. Later events
 * raise the target to 50, 70, 80, 99 and finally 100 once the game is created or its snapshot
 * arrives, which also hides loading and shows the menu. Install failures are split by error code
 * into a sold-out exit, a manual creation path, a kill-and-reinit path or the error page. The
 * exitOnFinish flag links the kill path to onGameDestroy, which either finishes the activity or
 * starts the game again.
 */
package com.vivo.game.os.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.Toast;

import com.vivo.game.os.R;
import com.vivo.game.os.manger.OffscreenContract;
import com.vivo.game.os.manger.OffscreenRenderManger;
import com.vivo.game.os.utils.HybridUtil;
import com.vivo.game.os.utils.LogUtils;

//小游戏运行回调，处理加载进度、菜单和安装失败
public class GameRuntimeCallback implements OffscreenContract.LocalCallback, OffscreenContract.RemoteCallback {

    /**
     * Set by the preview and install events and read when showing the menu and the error page;
     * null until one of them arrives.
     */
    private String gameAppId;
    private String orientation;
    private String gamePackage;
    private String gameVersion;

    //打点主流程时间
    private long lastStepTime;
    //游戏被销毁时是否退出容器
    private boolean exitOnFinish = true;

    private GameActivity activity;

    //加载进度
    private ProgressBarController progressController;
    //加载中
    private LoadingViewHelper loadingHelper;
    private CloseViewHandler closeViewHandler;
    private InstallErrorHelper installErrorHelper;

    //游戏管理器
    private OffscreenRenderManger renderManager;

    private final boolean showMenu;
    private final String channelInfo;
    private final boolean keepAlive;
    private final String sourceType;

    /**
     * Registers itself as the manager's local callback; GameActivity registers it as the main
     * callback separately.
     */
    GameRuntimeCallback(GameActivity activity, OffscreenRenderManger renderManager, SeekBar loadingProgress, boolean isOpenMenu, String channelInfo, boolean keepAlive, String sourceType) {
        this.activity = activity;
        progressController = new ProgressBarController(loadingProgress);
        this.renderManager = renderManager;
        this.renderManager.setLocalCallback(this);
        loadingHelper = new LoadingViewHelper(activity);
        closeViewHandler = new CloseViewHandler(activity);
        installErrorHelper = new InstallErrorHelper(activity);
        loadingHelper.showLoading();
        progressController.setTargetProgress(10);
        this.showMenu = isOpenMenu;
        this.channelInfo = channelInfo;
        this.keepAlive = keepAlive;
        this.sourceType = sourceType;
    }

    @Override
    public void onGameInited() {
        logStep("onGameInited");
        // The install request follows right after the target is raised to 50.
        progressController.setTargetProgress(50);
        //游戏安装
        renderManager.installGame();
    }

    //获取游戏预览信息
    @Override
    public void onPreviewInfo(String gameAppId, String gamePackage, String gameVersion, String orientation) {
        logStep("onPreviewInfo");
        progressController.setTargetProgress(70);
        this.gameAppId = gameAppId;
        // A missing orientation defaults to portrait.
        if (TextUtils.isEmpty(orientation)) {
            orientation = "portrait";
        }
        activity.setOrientation(orientation);
    }

    //游戏安装成功
    @Override
    public void onGameInstalled(String gameAppId, String packageName, String gameVersion, String orientation) {
        logStep("onGameInstalled");
        progressController.setTargetProgress(80);

        this.gameAppId = gameAppId;
        if (TextUtils.isEmpty(orientation)) {
            orientation = "portrait";
        }
        this.orientation = orientation;
        this.gamePackage = packageName;
        this.gameVersion = gameVersion;

        activity.setOrientation(orientation);
        // Raising the target to 80 and then to 99 back to back makes the animation run straight on
        // to 99, slowing past 80 as coded below.
        progressController.setTargetProgress(99);
        //更新菜单信息
        closeViewHandler.setGameInfo(this.gameAppId, this.orientation, this.gamePackage, this.gameVersion, channelInfo, keepAlive);
    }

    //游戏安装失败回调
    @Override
    public void onGameInstalledFailed(int errorCode, int pkgViersionCode) {
        // Error 301 ends the activity with a sold-out toast.
        if (errorCode == 301) {
            showToast(activity.getString(R.string.minigame_sold_out));
            activity.finish();
            return;
        }

        //手动触发游戏创建流程并恢复生命周期
        if (errorCode == -1001) {
            // Error -1001 treats the game as created and replays focus, resume and start on the
            // activity so they reach the render manager.
            onGameCreated();
            activity.onWindowFocusChanged(true);
            activity.onResume();
            activity.onStart();
            return;
        }

        //杀掉游戏，销毁后重新初始化
        if (errorCode == -1002) {
            // Clearing the flag makes the next onGameDestroy call initGame instead of finishing
            // the activity.
            exitOnFinish = false;
            renderManager.killGame();
            return;
        }

        // Any other code shows the error page; its refresh button needs a game id, so the button
        // is hidden if no preview or install event has set one.
        installErrorHelper.showInstallError(gameAppId, activity.channelType, showMenu, keepAlive, sourceType);
    }

    @Override
    public void onSnapshotCb() {
        logStep("onSnapshotCb");
        // Both this and onGameCreated hide loading and show the menu; hideLoading returns early
        // the second time because it cleared its view.
        loadingHelper.hideLoading();
        closeViewHandler.showMenu(showMenu, this.gameAppId, this.orientation, this.gamePackage, this.gameVersion, channelInfo, keepAlive);
        progressController.setTargetProgress(100);
    }

    //游戏创建成功的回调，隐藏loading，显示菜单
    @Override
    public void onGameCreated() {
        logStep("onGameCreated");
        loadingHelper.hideLoading();
        closeViewHandler.showMenu(showMenu, this.gameAppId, this.orientation, this.gamePackage, this.gameVersion, channelInfo, keepAlive);
        progressController.setTargetProgress(100);
    }

    //游戏销毁
    @Override
    public void onGameDestroy() {
        if (activity == null) {
            return;
        }

        if (exitOnFinish) {
            // Quitting the progress looper stops any animation still queued before the activity
            // goes.
            progressController.handler.getLooper().quitSafely();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        } else {
            //不关闭容器，重新初始化游戏
            exitOnFinish = true;
            activity.initGame();
        }
    }

    //游戏异常
    @Override
    public void onGameRuntimeException(Exception e) {

    }

    private void logStep(String step) {
        // The first step logs a cost of 0; later steps log milliseconds since the previous step.
        if (lastStepTime > 0) {
            LogUtils.i("GameRuntimeImpl", step + "  ,cost:  " + (System.currentTimeMillis() - lastStepTime));
        } else {
            LogUtils.i("GameRuntimeImpl", step + "  ,cost:  " + 0);
        }
        lastStepTime = System.currentTimeMillis();
    }

    private void showToast(String content) {
        Toast.makeText(activity.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Animates the SeekBar one step at a time on its own background thread, posting each value
     * back to the bar's UI thread.
     */
    private static class ProgressBarController {

        private SeekBar seekBar;
        private Handler handler;
        //当前进度，从0到100
        private int currentProgress = 0;
        //当前的目标进度
        private int targetProgress;

        private ProgressDoneListener doneListener;

        ProgressBarController(SeekBar bar) {
            seekBar = bar;
            seekBar.setMax(100);
            // The thumb is a drawable scaled to 18 by 20 dp; the bar is made non-interactive below
            // so only the code moves it.
            seekBar.setThumb(HybridUtil.loadScaledDrawable(seekBar.getContext(), R.drawable.minigame_sb_thumb, HybridUtil.dipToPx(seekBar.getContext(), 18f), HybridUtil.dipToPx(seekBar.getContext(), 20f)));
            seekBar.setClickable(false);
            seekBar.setEnabled(false);
            seekBar.setSelected(false);
            seekBar.setFocusable(false);

            // Runnables run one at a time on this single thread, so each new target continues from
            // where the previous run stopped.
            HandlerThread handlerThread = new HandlerThread("progress-bar", Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        void setTargetProgress(int progressCount) {
            // Targets at or below the value already reached are ignored, so the bar never moves
            // backwards.
            if (progressCount > currentProgress) {
                targetProgress = progressCount;
                startProgressAnimation();
            }
        }

        void startProgressAnimation() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Sleep per step grows with progress. Example: from 80 to a target of 99, the
                    // step at 80 sleeps 8 ms, steps 81 to 90 sleep 70 ms and steps 91 to 98 sleep
                    // 100 ms, about 1.5 s in all, against about 0.4 s for 0 to 50.
                    while (currentProgress < targetProgress) {
                        try {
                            //进度越靠后，前进越慢
                            if (currentProgress > 90) {
                                Thread.sleep(100);
                            } else if (currentProgress > 80) {
                                Thread.sleep(70);
                            } else {
                                Thread.sleep(8);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The value is posted before incrementing, so a target of 10 posts 0
                        // through 9.
                        updateProgress(currentProgress);
                        currentProgress++;
                    }
                    // 100 is the final target, so the looper is no longer needed.
                    if (currentProgress >= 100) {
                        handler.getLooper().quitSafely();
                    }
                }
            });
        }

        void updateProgress(final int progress) {
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    // Value 99 is never drawn; it only notifies the done listener, if one is set.
                    if (progress == 99) {
                        if (doneListener != null) {
                            doneListener.onProgressDone();
                        }
                        return;
                    }
                    seekBar.setProgress(progress);
                }
            });
        }

        interface ProgressDoneListener {
            void onProgressDone();
        }
    }

    /**
     * Back presses from GameActivity land here and follow the same close flow as the close
     * control.
     */
    public void handleBackPressed(boolean isOpenMenu) {
        if (closeViewHandler != null) {
            closeViewHandler.handleClose(isOpenMenu);
        }
    }
}

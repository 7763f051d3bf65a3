/*
 * Hosts one mini game in a full-screen activity and decides how a launch request is carried out.
 * Static entry points check the app id and offscreen support. They then either start this activity
 * directly or, when the host supports the v7 game card, ask HybridUtil which launcher to use and
 * may open a hap URI instead. Once created, the activity reads its launch extras, records itself
 * in GameActivityManager, and hands the game container to an OffscreenRenderManger whose events go
 * to a GameRuntimeCallback. Lifecycle and focus events are forwarded to that manager, and back
 * presses go to the callback's close flow when the menu is enabled.
 */
package com.vivo.game.os.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.vivo.a.b.a;
import com.vivo.game.os.R;
import com.vivo.game.os.manger.OffscreenRenderManger;
import com.vivo.game.os.utils.HybridUtil;

import org.json.JSONObject;

/*
 * 小游戏容器的UI层
 * */
public class GameActivity extends Activity {

    /**
     * Public because GameRuntimeCallback reads it when showing the install error page.
     */
    public String channelType;
    /**
     * Created once in initGame and reused when the game is initialised again in the same activity.
     */
    protected OffscreenRenderManger renderManager;
    private String gameAppId;
    private String sourceType;
    private boolean keepAlive;
    private boolean isOpenMenu;
    private GameRuntimeCallback runtimeCallback;

    /**
     * Marks the launch with startup value 1; the deeplink path passes 2.
     */
    public static void launcher(Context context, String appId, String sourceType, String channelType, boolean keepAlive, boolean isOpenMenu) {
        startGame(context, appId, sourceType, channelType, keepAlive, 1, isOpenMenu);
    }

    /**
     * Defaults keepAlive to false.
     */
    public static void launcher(Context context, String appId, String sourceType, String channelType, boolean isOpenMenu) {
        launcher(context, appId, sourceType, channelType, false, isOpenMenu);
    }

    /**
     * Package-private so the restart activity can relaunch with its own startup value. An empty or
     * null app id, or a host without offscreen support, shows a long toast and launches nothing.
     */
    static void startGame(Context context, String appId, String sourceType, String channelType, boolean keepAlive, int launcherStartup, boolean isOpenMenu) {
        //校验入参
        if (TextUtils.isEmpty(appId)) {
            Toast.makeText(context, context.getString(R.string.minigame_mini_game_name_is_empty), Toast.LENGTH_LONG).show();
            return;
        }

        if (!HybridUtil.isSupportOffscreen(context)) {
            Toast.makeText(context, context.getString(R.string.minigame_mini_game_engine_not_support), Toast.LENGTH_LONG).show();
            return;
        }

        //校验启动策略
        dispatchLaunch(context, appId, sourceType, channelType, keepAlive, launcherStartup, isOpenMenu);
    }

    private static void dispatchLaunch(final Context context, final String appId, final String sourceType,
                                       final String channelType, final boolean keepAlive,
                                       int launcherStartup, final boolean isOpenMenu) {

        // Without v7 support no launcher check is made and the activity is started directly.
        if (!HybridUtil.isSupportGameCardV7(context)) {
            startGameActivity(context, appId, sourceType, channelType, keepAlive, isOpenMenu);
            return;
        }

        // The result arrives in a callback: launcherType 1 starts this activity, any other value
        // opens the game by URI. A non-zero errorCode, or data without an integer launcherType,
        // launches nothing.
        HybridUtil.checkOffscreenLauncherType(context, context.getPackageName(), sourceType, launcherStartup, new a.b() {
            public void a(int errorCode, String data) {
                if (errorCode == 0) {
                    try {
                        JSONObject jObj = new JSONObject(data);
                        int launcherType = jObj.getInt("launcherType");
                        if (launcherType == 1) {
                            GameActivity.startGameActivity(context, appId, sourceType, channelType, keepAlive, isOpenMenu);
                        } else {
                            GameActivity.openByUri(context, appId, sourceType, channelType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private static void startGameActivity(Context context, String appId, String sourceType, String channelType, boolean keepAlive, boolean isOpenMenu) {
        Intent intent = new Intent(context, GameActivity.class);
        // The new-task flag lets callers pass a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These extra keys must match the ones read in onCreate.
        intent.putExtra("extra_game_appId", appId);
        intent.putExtra("extra_source_type", sourceType);
        intent.putExtra("extra_channel_type", channelType);
        intent.putExtra("extra_keep_alive", keepAlive);
        intent.putExtra("extra_isopen_menu", isOpenMenu);
        context.startActivity(intent);
    }

    public static void openByUri(Context context, String appId, String sourceType, String channelInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(String.format("hap://app/%s/?__SRC__={\"type\":\"%s\",\"packageName\":\"%s\",\"extra\":{\"channelInfo\":\"%s\"}}",
                appId, sourceType, context.getPackageName(), channelInfo)));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView inflates the layout.
        setFullScreen();
        setContentView(R.layout.minigame_activity_game);

        // 获取小游戏相关信息
        Intent intent = getIntent();
        if (intent != null) {
            gameAppId = intent.getStringExtra("extra_game_appId");
            sourceType = intent.getStringExtra("extra_source_type");
            channelType = intent.getStringExtra("extra_channel_type");
            keepAlive = intent.getBooleanExtra("extra_keep_alive", false);
            // When the extras are missing, the menu defaults to on and keep-alive to off.
            isOpenMenu = intent.getBooleanExtra("extra_isopen_menu", true);
        }
        //记录当前运行的小游戏
        GameActivityManager.getInstance().start(gameAppId, this);

        initGame();
    }

    public void initGame() {

        // An empty id ends the activity: runtimeCallback is still null here, so onBackPressed
        // falls through to the default behaviour and finishes.
        if (TextUtils.isEmpty(gameAppId)) {
            onBackPressed();
            return;
        }

        // On re-initialisation after a killed game, the existing manager and callback are reused
        // and only the game is started again.
        if (renderManager == null) {
            SeekBar loadingProgress = findViewById(R.id.progress_horizontal);

            renderManager = new OffscreenRenderManger(getApplicationContext());
            runtimeCallback = new GameRuntimeCallback(this, renderManager, loadingProgress, isOpenMenu, channelType, keepAlive, sourceType);
            renderManager.setCallback(runtimeCallback);
        }
        //注册游戏容器
        FrameLayout gameContainer = findViewById(R.id.game_view_container);
        //启动小游戏
        renderManager.initGame(gameContainer, gameAppId, sourceType, channelType, keepAlive, isOpenMenu);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            Toast.makeText(GameActivity.this, getString(R.string.minigame_donot_support_split_screen_mode),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override //横竖屏切换需要进行沉浸式处理
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the immersive flags after an orientation change handled by the activity
        // itself.
        this.setFullScreen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags on each focus change, then forwards the change to the
        // game.
        this.setFullScreen();
        renderManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        renderManager.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        renderManager.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        renderManager.onActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        renderManager.onActivityStop();
    }

    @Override
    public void onDestroy() {
        // The manager hears of the destroy first. The game itself is destroyed only when not in
        // real keep-live mode, so a kept-alive game outlives the activity.
        if (renderManager != null) {
            renderManager.onActivityDestroy();
        }
        // Clears the running record, so a later deeplink launches directly instead of going
        // through the restart relay.
        GameActivityManager.getInstance().reset();
        if (renderManager != null && !renderManager.isRealKeepLiveMode()) {
            renderManager.destroyGame();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With the menu enabled, back goes through CloseViewHandler.handleClose, which may show
        // the quit card instead of leaving.
        if (isOpenMenu && runtimeCallback != null) {
            runtimeCallback.handleBackPressed(isOpenMenu);
        } else {
            super.onBackPressed();
        }
    }

    /*
     * 设置全屏模式，隐藏状态栏和导航栏
     * */
    public void setFullScreen() {
        // The second setSystemUiVisibility call below replaces the first, leaving the full
        // immersive-sticky set of flags.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
        //隐藏状态栏
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        Window wd = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The navigation bar color can only be set from Lollipop on.
            wd.setNavigationBarColor(Color.TRANSPARENT);
        }
        wd.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    //设置横竖屏
    public void setOrientation(String orientation) {
        // Only the exact strings portrait and landscape change anything, and each request is
        // skipped when that orientation is already requested.
        if ("portrait".equals(orientation)) {
            if (getRequestedOrientation()
                    != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        if ("landscape".equals(orientation)) {
            if (getRequestedOrientation()
                    != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}

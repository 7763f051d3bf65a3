/*
 * Relays a game relaunch through a short-lived activity. The static helpers pack the launch
 * details into extras, and onCreate waits 500 ms before passing them to GameActivity.startGame and
 * finishing itself. Callers finish the old game activity right after starting this one, so the new
 * launch begins later. Destroying this activity within the delay cancels the pending relaunch.
 */
package com.vivo.game.os.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.vivo.game.os.R;

/*
 * 重启小游戏的中转Activity
 * */
public class GameProcessRestartActivity extends Activity {

    private Handler handler = new Handler();

    /**
     * Leaves out the startup extra, so the relaunch uses startup value 1.
     */
    public static void restartGame(Context context, String gameAppId, String sourceType, String channelType, boolean isOpenMenu, boolean keepLive) {
        Intent intent = new Intent(context, GameProcessRestartActivity.class);
        intent.putExtra("extra_game_appId", gameAppId);
        intent.putExtra("extra_channel_type", channelType);
        intent.putExtra("extra_isopen_menu", isOpenMenu);
        intent.putExtra("extra_source_type", sourceType);
        intent.putExtra("extra_keep_live", keepLive);
        context.startActivity(intent);
    }

    //重启游戏
    public static void restartGameWithStartUp(Context context, String gameAppId, String sourceType, String channelType, int startUp, boolean isOpenMenu, boolean keepLive) {
        Intent intent = new Intent(context, GameProcessRestartActivity.class);
        intent.putExtra("extra_game_appId", gameAppId);
        intent.putExtra("extra_channel_type", channelType);
        intent.putExtra("extra_isopen_menu", isOpenMenu);
        intent.putExtra("extra_source_type", sourceType);
        intent.putExtra("extra_keep_live", keepLive);
        // LaunchDispatcherActivity passes 2 here.
        intent.putExtra("extra_start_up", startUp);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        relaunchGame();
    }

    private void relaunchGame() {
        // Even when the intent is missing, the runnable still finishes this activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                if (intent != null) {
                    String gameAppId = intent.getStringExtra("extra_game_appId");
                    String channelType = intent.getStringExtra("extra_channel_type");
                    String sourceType = intent.getStringExtra("extra_source_type");
                    // Defaults mirror GameActivity: menu on, keep-live off, startup 1.
                    boolean isOpenMenu = intent.getBooleanExtra("extra_isopen_menu", true);
                    boolean keepLive = intent.getBooleanExtra("extra_keep_live", false);
                    int startUp = intent.getIntExtra("extra_start_up", 1);
                    GameActivity.startGame(GameProcessRestartActivity.this, gameAppId, sourceType, channelType, keepLive, startUp, isOpenMenu);
                    // No enter animation is used; the outgoing relay activity plays the loading
                    // animation resource.
                    overridePendingTransition(0, R.anim.minigame_loading_show);
                }
                finish();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing all callbacks cancels the relaunch if this activity is destroyed within the
            // 500 ms.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}

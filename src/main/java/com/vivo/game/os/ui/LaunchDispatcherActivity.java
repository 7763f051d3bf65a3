/*
 * Entry point for deep links that start a mini game. It reads appId, channelInfo and keepLive from
 * the URI query. It then either relaunches through GameProcessRestartActivity or calls
 * GameActivity.startGame directly, in both cases with source deeplink-gamecard, startup 2 and the
 * menu on. It finishes itself after 500 ms, or at once when the intent or its data is missing.
 */
package com.vivo.game.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.game.os.utils.LogUtils;

/*
 * 处理deeplink启动小游戏
 * */
public class LaunchDispatcherActivity extends Activity {

    private String appIdKey = "appId";
    private String channelInfoKey = "channelInfo";
    private String keepLiveKey = "keepLive";

    private String tag = "LaunchDispatcherActivity";

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        Uri data = intent.getData();
        if (data != null) {
            String gameAppId = data.getQueryParameter(appIdKey);
            String channelType = data.getQueryParameter(channelInfoKey);
            // A missing parameter gives false, as do the values false or 0; any other value gives
            // true.
            boolean keepLive = data.getBooleanQueryParameter(keepLiveKey, false);
            //小游戏已启动，并且deeplink发起的gameAppId和当前运行的游戏不一致，则启动新的游戏
            if (GameActivityManager.getInstance().isRunning() && !TextUtils.isEmpty(gameAppId)
                    && !TextUtils.equals(gameAppId, GameActivityManager.getInstance().getGameAppId())) {
                // Example: with game A running, a link for B finishes A's activity and relaunches
                // B through the relay activity after its delay.
                GameProcessRestartActivity.restartGameWithStartUp(this, gameAppId, "deeplink-gamecard", channelType, 2, true, keepLive);
                if (GameActivityManager.getInstance().getActivity() != null) {
                    GameActivityManager.getInstance().getActivity().finish();
                }
                finishDelayed();
            } else {//否则直接启动游戏
                // This branch covers "nothing running", "same game requested" and a missing app id.
                GameActivity.startGame(this, gameAppId, "deeplink-gamecard", channelType, keepLive, 2, true);
                finishDelayed();
            }
        } else {
            LogUtils.e(tag, "deep link data is null");
            finish();
        }
    }

    /**
     * Finishes after 500 ms; onDestroy removes the pending runnable if the activity is destroyed
     * first.
     */
    private void finishDelayed() {
        //延迟关闭当前Activity
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}

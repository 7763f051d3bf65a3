/*
 * Process-wide singleton that remembers which game activity is running. GameActivity calls start
 * in onCreate and reset in onDestroy, and LaunchDispatcherActivity reads it to choose between a
 * restart and a plain launch.
 */
package com.vivo.game.os.ui;

import android.app.Activity;

//记录当前运行的小游戏
public class GameActivityManager {

    private static GameActivityManager instance;

    private String gameAppId;
    private boolean running;
    private Activity activity;

    //单例
    public static synchronized GameActivityManager getInstance() {
        if (instance == null) {
            instance = new GameActivityManager();
        }
        return instance;
    }

    public void start(String gameAppId, Activity activity) {
        this.gameAppId = gameAppId;
        this.running = true;
        this.activity = activity;
    }

    public void reset() {
        // Stores an empty string rather than null and drops the activity reference.
        this.gameAppId = "";
        this.running = false;
        this.activity = null;
    }

    public String getGameAppId() {
        return gameAppId;
    }

    public boolean isRunning() {
        return running;
    }

    public Activity getActivity() {
        return activity;
    }
}

/*
 * Shows the install error page for a game activity by inflating a ViewStub. The back button
 * finishes the activity. When an app id is known, a refresh button relaunches the game through
 * GameProcessRestartActivity before finishing.
 */
package com.vivo.game.os.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.vivo.game.os.R;

//处理游戏安装失败，安装失败时展示异常页面，刷新游戏重新启动游戏，退出结束小游戏
class InstallErrorHelper {

    private Activity activity;

    InstallErrorHelper(Activity activity) {
        this.activity = activity;
    }

    void showInstallError(final String appId, final String channelType, final boolean isOpenMenu, final boolean keepLive, final String sourceType) {
        // Nothing is shown once the activity is finishing.
        if (isActivityAlive()) {
            View errorView = ((ViewStub) activity.findViewById(R.id.minigame_vs_install_error)).inflate();
            errorView.setVisibility(View.VISIBLE);
            errorView.findViewById(R.id.minigame_tv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivity();
                }
            });
            //如果没有游戏的gameAppId，那么就隐藏刷新按钮
            if (TextUtils.isEmpty(appId)) {
                errorView.findViewById(R.id.minigame_tv_refresh).setVisibility(View.GONE);
            } else {
                errorView.findViewById(R.id.minigame_tv_refresh).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The relay activity is started first and this activity then finishes, so
                        // the old screen closes while the relay waits to relaunch.
                        GameProcessRestartActivity.restartGame(activity, appId, sourceType, channelType, isOpenMenu, keepLive);
                        finishActivity();
                    }
                });
            }
        }
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}

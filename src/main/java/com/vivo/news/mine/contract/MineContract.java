/*
 * Declares the three roles of the mine screen: View2 shows settings and user info, Presenter
 * handles its actions and lifecycle, and Model builds the settings and hands them back through a
 * callback.
 */
package com.vivo.news.mine.contract;

import android.app.Activity;
import android.content.Context;

import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.mine.model.SettingsModel;
import com.vivo.news.mine.settings.MySettingBean;
import com.vivo.video.baselibrary.account.AccountInfo;

import java.util.List;

public interface MineContract {
    /**
     * The presenter checks isActive before pushing settings and uses getActivity2 to start other
     * screens.
     */
    interface View2 extends ProxyTarget {
        /** 显示设置列表 */
        void showSettings(List<MySettingBean> mSettingItems);

        /** 刷新用户信息 */
        void refreshUserInfo();

        /** 判断当前是否处于活动状态 */
        boolean isActive();

        /** 获取当前activity */
        Activity getActivity2();
    }

    interface Presenter {
        /** 加载设置 */
        void loadSettings(Context context);

        /** 账户更新 */
        void onAccountUpdate(AccountInfo info);

        /** 打开登录界面 */
        void openLogin();

        /** 进入消息页 */
        void openMessages();

        /** 进入UP主列表页 */
        void openFollowedUps();

        /** 进入收藏列表页 */
        void openMarksFavorites();

        /** 进入历史列表页 */
        void openMarksHistory();

        /** 进入下载列表 */
        void openMarksDownloads();

        /**
         * Called after a login attempt returns; the presenter then requests the profile.
         */
        void onLoginResult();

        /**
         * Lifecycle events forwarded from the screen.
         */
        void onResume();

        void onPause();

        void onDestroy();

        void onStop();
    }

    interface Model {
        /** 将设置列表通知给回调 */
        void notifySettings();

        /** 设置回调 */
        void setCallback(SettingsModel.SettingsCallback callback);

        /** 构建设置 */
        void buildSettings(Context context);
    }
}

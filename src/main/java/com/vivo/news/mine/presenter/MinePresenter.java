/*
 * Drives the mine screen: turns its taps into screen launches and login flows, and relays settings
 * and account changes back to the view through WeakProxy's getProxy. The constructor registers the
 * presenter as the model's callback, so loadSettings builds and delivers settings in one
 * synchronous pass ending in onSettingsReady. Every launch first checks that the activity exists
 * and is not destroyed; otherwise nothing happens, reporting included.
 */
package com.vivo.news.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.news.base.report.DataReporter;
import com.vivo.news.base.ui.proxy.WeakProxy;
import com.vivo.news.mine.contract.MineContract;
import com.vivo.news.mine.model.SettingsModel;
import com.vivo.news.mine.message.MyMessageActivity;
import com.vivo.news.mine.mymarks.MyMarksActivity;
import com.vivo.news.mine.settings.MySettingBean;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.account.UserProfile;

import java.util.List;

public class MinePresenter extends WeakProxy<MineContract.View2> implements MineContract.Presenter, SettingsModel.SettingsCallback {
    private MineContract.Model model = new SettingsModel();

    public MinePresenter(MineContract.View2 target) {
        super(target);
        this.model.setCallback(this);
    }

    @Override
    public void loadSettings(Context context) {
        // notifySettings sends whatever list buildSettings has produced so far, so this order
        // matters.
        model.buildSettings(context);
        model.notifySettings();
    }

    @Override
    public void onAccountUpdate(AccountInfo info) {
        // The info argument is not used; only a refresh is requested.
        getProxy().refreshUserInfo();
    }

    @Override
    public void openLogin() {
        Activity activity = getProxy().getActivity2();
        if (activity != null && !activity.isDestroyed()) {
            // Starts the registration flow with the source tag "mine", the same one
            // openFollowedUps uses for logged-out users.
            AccountManager.register(activity, "mine");
        }
    }

    @Override
    public void openMessages() {
        Activity activity = getProxy().getActivity2();
        if (activity != null && !activity.isDestroyed()) {
            activity.startActivity(new Intent(activity, MyMessageActivity.class));
            reportMessageClick();
        }
    }

    @Override
    public void openFollowedUps() {
        Activity activity = getProxy().getActivity2();
        if (activity != null && !activity.isDestroyed()) {
            // Followed accounts need a login: logged-in users are routed to the followed list,
            // others are sent to the login flow instead.
            if (AccountManager.isLoggedIn()) {
                ARouter.getInstance().build("/home/FollowedUpsActivity").navigation();
            } else {
                AccountManager.register(activity, "mine");
            }
        }
    }

    @Override
    public void openMarksFavorites() {
        Activity activity = getProxy().getActivity2();
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, MyMarksActivity.class);
            // KEY_JUMP_INDEX picks the MyMarksActivity tab: favorites use 0, comments 1 and
            // history 2.
            intent.putExtra("KEY_JUMP_INDEX", 0);
            activity.startActivity(intent);
            reportMarksFavoritesClick();
        }
    }

    @Override
    public void openMarksHistory() {
        Activity activity = getProxy().getActivity2();
        if (activity != null && !activity.isDestroyed()) {
            // All three marks entries start the same activity and differ only in the
            // KEY_JUMP_INDEX extra and the event they report.
            Intent intent = new Intent(activity, MyMarksActivity.class);
            intent.putExtra("KEY_JUMP_INDEX", 2);
            activity.startActivity(intent);
            reportHistoryClick();
        }
    }

    @Override
    public void openMarksDownloads() {
        Activity activity = getProxy().getActivity2();
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, MyMarksActivity.class);
            intent.putExtra("KEY_JUMP_INDEX", 1);
            activity.startActivity(intent);
            reportFollowClick();
        }
    }

    @Override
    public void onLoginResult() {
        AccountManager.requestLogin(new AccountManager.AccountLoginCallback() {
            @Override
            public void onResult(UserProfile loginResult) {
                // The profile is stored and the view refreshed only when a non-null profile comes
                // back; a null result leaves both unchanged.
                if (loginResult != null) {
                    AccountManager.updateUserInfo(loginResult);
                    getProxy().refreshUserInfo();
                }
            }
        });
    }

    /**
     * The lifecycle hooks do no work in this presenter.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSettingsReady(List<MySettingBean> settings) {
        // Settings arriving while the view is inactive are dropped, not queued.
        if (!getProxy().isActive()) {
            return;
        }
        getProxy().showSettings(settings);
    }

    /**
     * Trace identifiers are passed as they are with no extra parameters; each report fires only
     * after its screen has been started.
     */
    private void reportMessageClick() {
        DataReporter.reportTraceWithParams("200|001|01|127", null);
    }

    private void reportMarksFavoritesClick() {
        DataReporter.reportTraceWithParams("200|004|01|127", null);
    }

    private void reportFollowClick() {
        DataReporter.reportTraceWithParams("205|001|02|127", null);
    }

    private void reportHistoryClick() {
        DataReporter.reportTraceWithParams("200|003|01|127", null);
    }
}

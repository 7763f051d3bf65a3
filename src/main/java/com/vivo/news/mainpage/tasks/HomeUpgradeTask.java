/*
 * Page task that runs the upgrade module for the main activity. onCreate initializes the upgrade
 * helper, sets its dialog options and starts the check. Starting the check gives UpgradeExitHelper
 * a callback that finishes the activity and starts a home-key watcher; onDestroy removes the
 * watcher and stops the query. Upgrade state is saved when home is pressed and restored on each
 * resume.
 */
package com.vivo.news.mainpage.tasks;

import android.app.Activity;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.settings.helper.HomeWatcher;
import com.vivo.news.mine.settings.helper.UpgradeExitHelper;
import com.vivo.upgradelibrary.UpgrageModleHelper;

public class HomeUpgradeTask extends TaskManager.EmptyTask {

    private Activity activity;
    /**
     * Run by UpgradeExitHelper as its exit action; finishes the activity unless the activity is
     * null.
     */
    private UpgradeExitHelper.ExitAction finishCallback = new UpgradeExitHelper.ExitAction() {

        @Override
        public void execute() {
            if (null != activity){
                activity.finish();
            }
        }
    };
    private HomeWatcher settingsManager;
    private HomeWatcher.HomeKeyListener settingsCallback = new HomeWatcher.HomeKeyListener() {

        @Override
        public void onRecentAppsPressed() {
        }

        @Override
        public void onHomePressed() {
            UpgradeExitHelper.saveUpgradeState();
        }
    };

    public HomeUpgradeTask(Activity a) {
        activity = a;
    }

    @Override
    public void onCreate() {
        // A failure to initialize is swallowed, and configuration and the check still run.
        try {
            UpgrageModleHelper.getInstance().initialize(GlobalContext.get());
        } catch (Exception e) {
        }
        configureUpgrade();
        startUpgradeCheck();
    }

    @Override
    public void onDestroy() {
        stopUpgradeCheck();
    }

    private void configureUpgrade() {
        UpgrageModleHelper.getInstance().getBuilder().setIsDefaultGuideToVivoBrowser(false);
        UpgrageModleHelper.getInstance().getBuilder().setIsCustomLayout(true);
        UpgrageModleHelper.getInstance().getBuilder().setCustomDialogStyleXml("vivo_upgrade_dialog_message");
        HotNewsLog.logInfo("HomeUpgradeTask", "init upgrade config");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // Restores the state that settingsCallback saved when home was pressed.
        resumeSettingsCheck();
    }


    /**
     * Needs a non-null activity. settingsManager is only created here, so onDestroy before onCreate
     * would fail in stopUpgradeCheck.
     */
    private void startUpgradeCheck() {
        UpgradeExitHelper.handleUpgradeAction(activity.getApplicationContext(), 3, finishCallback);
        settingsManager = new HomeWatcher(activity.getApplicationContext());
        settingsManager.addListener(settingsCallback);
        settingsManager.startWatching();
        UpgrageModleHelper.tryToRecoveryForForceUpgrade();
    }

    private void stopUpgradeCheck() {
        settingsManager.removeListener(settingsCallback);
        settingsManager.stopWatching();
        UpgrageModleHelper.getInstance().doStopQuery();
    }

    private void resumeSettingsCheck() {
        UpgradeExitHelper.restoreUpgradeState();
    }
}

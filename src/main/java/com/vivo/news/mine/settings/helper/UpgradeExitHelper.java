/*
 * Drives an upgrade library through numbered actions. These save or restore the upgrade state,
 * start a query that downloads any update it finds, or stop the query. A static flag links save
 * and restore: restore does work only after a successful save, then clears the flag. The query
 * calls hand the library an exit callback that wraps the caller's ExitAction.
 */
package com.vivo.news.mine.settings.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public class UpgradeExitHelper {
    /**
     * True only when the last save reported success; restoreUpgradeState reads it and clears it.
     */
    private static boolean upgradeStateSaved = false;

    private static final ExitAction exitAction = () -> {
        try {
            System.exit(0);
        } catch (Exception e) {
        }
    };

    /**
     * Action codes are 0 save, 1 restore, 2 query with configure 67108864, 3 query with no
     * configure, and 4 stop; other codes do nothing. A null context also does nothing; otherwise
     * the context is not used. Calls are serialized on the class object.
     */
    public synchronized static void handleUpgradeAction(Context context, int action, ExitAction exitAction) {
        if (context == null) {
            return;
        }
        switch (action) {
            case 0:
                UpgradeExitHelper.saveUpgradeState();
                break;
            case 1:
                UpgradeExitHelper.restoreUpgradeState();
                break;
            case 2:
                UpgradeExitHelper.queryAndDownloadForConfig(67108864,
                        () -> {
                            // A null ExitAction turns the exit callback into a no-op.
                            if(exitAction != null) {
                                exitAction.execute();
                            }
                        });
                break;
            case 3:
                UpgradeExitHelper.queryAndDownloadDefault(() -> {
                    if(exitAction != null) {
                        exitAction.execute();
                    }
                });
                break;
            case 4:
                UpgradeExitHelper.stopUpgradeQuery();
                break;
            default:
                break;
        }
    }

    public static void saveUpgradeState() {
        upgradeStateSaved = UpgrageModleHelper.tryToSaveUpgradeState();
    }

    private static void stopUpgradeQuery() {
        UpgrageModleHelper.getInstance().doStopQuery();
    }

    public static void restoreUpgradeState() {
        if (upgradeStateSaved) {
            UpgrageModleHelper.tryToRecoveryUpgrade();
            // Cleared so a second restore without a new save does nothing.
            upgradeStateSaved = false;
        }
    }

    /**
     * Uses the same configure as action 2, but consults the checker when the query result arrives.
     * If it reports cancelled, the query is stopped and nothing is downloaded.
     */
    public static void queryAndDownloadWithCheck(UpgrageModleHelper.OnExitApplicationCallback callback, @NonNull CancelChecker cancelChecker) {
        UpgrageModleHelper.getInstance().doQueryProgress(UpgradeConfigure.getConfigure(67108864),
                (updateInfo) -> {
                    if (cancelChecker.isCancelled()) {
                        UpgrageModleHelper.getInstance().doStopQuery();
                        return;
                    }
                    UpgrageModleHelper.getInstance().doDownloadProgress(updateInfo);
                }
        , callback);
    }

    private static void queryAndDownloadForConfig(int configure, UpgrageModleHelper.OnExitApplicationCallback callback) {
        UpgrageModleHelper.getInstance().doQueryProgress(UpgradeConfigure.getConfigure(configure), new UpgrageModleHelper.OnUpgradeQueryListener() {
            @Override
            public void onUpgradeQueryResult(AppUpdateInfo updateInfo) {
                UpgrageModleHelper.getInstance().doDownloadProgress(updateInfo);
            }
        }, callback);
    }

    private static void queryAndDownloadDefault(UpgrageModleHelper.OnExitApplicationCallback callback) {
        // Unlike queryAndDownloadForConfig, passes null as the configuration. Any update found is
        // downloaded at once, with no cancel check.
        UpgrageModleHelper.getInstance().doQueryProgress(null, new UpgrageModleHelper.OnUpgradeQueryListener() {
            @Override
            public void onUpgradeQueryResult(AppUpdateInfo updateInfo) {
                UpgrageModleHelper.getInstance().doDownloadProgress(updateInfo);
            }
        }, callback);
    }

    public interface ExitAction {
        void execute();
    }

    public interface CancelChecker {
        boolean isCancelled();
    }
}

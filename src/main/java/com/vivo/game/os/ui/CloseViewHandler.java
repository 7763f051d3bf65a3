/*
 * Wires the game activity's close and menu controls and runs the quit flow. A close tap or the
 * menu's exit either finishes the activity directly or, on hosts that support the v7 game card,
 * asks HybridUtil's quit shortcut card what to do. The card's answer either finishes the activity
 * or opens a QuitShortcutDialog. That dialog's confirm and cancel buttons report the user's choice
 * through the same card call with a different step number before finishing. Game details arrive
 * through showMenu or setGameInfo and are kept in fields that the click handlers read at click
 * time, so a later setGameInfo changes what the next menu dialog or card call receives.
 */
package com.vivo.game.os.ui;

import android.app.Activity;
import android.view.View;

import com.vivo.a.b.a;
import com.vivo.game.os.R;
import com.vivo.game.os.ui.dialog.GameMenuDialog;
import com.vivo.game.os.ui.dialog.JsonUtils2;
import com.vivo.game.os.ui.dialog.QuitShortcutDialog;
import com.vivo.game.os.utils.HybridUtil;
import com.vivo.game.os.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseViewHandler {

    /**
     * Log tag for the JSON parse warning in installShortcut.
     */
    private String tag = "CloseViewHandler";

    //退出
    private View closeTextView;
    //关闭窗口
    private View closeButton;
    //小游戏菜单按钮
    private View menuView;

    /**
     * Recreated on every menu tap; dismissDialogs clears it only while it is showing.
     */
    private GameMenuDialog menuDialog;
    private QuitShortcutDialog shortcutDialog;

    private Activity activity;

    /**
     * Passed to the menu dialog and to every quit card call; set by both showMenu and setGameInfo.
     */
    private boolean keepLive;

    /**
     * Looks up the three views once; any of them may be null if the layout lacks the id, and each
     * later use checks for null.
     */
    public CloseViewHandler(Activity activity) {
        this.activity = activity;
        this.closeTextView = this.activity.findViewById(R.id.minigame_tv_close);
        this.closeButton = this.activity.findViewById(R.id.minigame_close);
        this.menuView = this.activity.findViewById(R.id.minigame_tv_menu);
    }

    /*
     * 初始化加载资源之后，调用该方法显示游戏菜单等
     * */
    public void showMenu(final boolean showMenu, String sourceType, String gameAppId, final String gamePackage, String gameVersion, String channelInfo, final boolean keepLive) {
        // Stored in fields rather than captured, so the listeners below see values that
        // setGameInfo updates later.
        this.sourceType = sourceType;
        this.gameAppId = gameAppId;
        this.gamePackage = gamePackage;
        this.gameVersion = gameVersion;
        this.channelInfo = channelInfo;
        this.keepLive = keepLive;

        //关闭按钮
        if (closeButton != null) {
            // The close button is only made visible here; taps are handled on closeTextView.
            closeButton.setVisibility(View.VISIBLE);
        }

        if (closeTextView != null) {
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showMenu is the captured parameter, so the close path keeps the choice made
                    // at this call even if showMenu is called again with another value.
                    handleClose(showMenu);
                }
            });
        }

        // The menu appears only when the caller asks for it and the host supports the v7 game
        // card; in that same case handleClose leaves quitting to the card, otherwise the menu is
        // hidden.
        if (showMenu && menuView != null && HybridUtil.isSupportGameCardV7(activity)) {
            menuView.setVisibility(View.VISIBLE);
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that arrive while the activity is finishing or destroyed are ignored,
                    // since a dialog cannot be shown on a window that is going away.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    } else {
                        // Any dialog still showing is dismissed before the reference is replaced,
                        // so at most one menu dialog is on screen.
                        if (menuDialog != null && menuDialog.isShowing()) {
                            menuDialog.dismiss();
                        }
                        menuDialog = new GameMenuDialog(activity, CloseViewHandler.this.sourceType, CloseViewHandler.this.gamePackage,
                                CloseViewHandler.this.gameAppId, CloseViewHandler.this.gameVersion, CloseViewHandler.this.channelInfo, CloseViewHandler.this.keepLive);
                        menuDialog.setExitListener(new GameMenuDialog.ExitListener() {
                            @Override
                            public void onExit() {
                                // Exiting from the menu runs the same card-driven quit as the
                                // close control.
                                installShortcut();
                            }
                        });
                        menuDialog.show();
                    }
                }
            });
        } else if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
    }

    private String sourceType;
    private String gameAppId;
    private String gamePackage;
    private String gameVersion;
    private String channelInfo;

    /**
     * With showMenu true and v7 support the card decides whether to quit, so nothing is finished
     * here; in every other case the activity finishes at once. Example: showMenu false finishes
     * immediately even on a v7 host.
     */
    public void handleClose(boolean showMenu) {
        boolean isQuit = false;
        if (showMenu && HybridUtil.isSupportGameCardV7(activity)) {
            installShortcut();
            isQuit = true;
        }

        if (!isQuit) {
            finishActivity();
        }
    }

    private void installShortcut() {
        // Step 1 asks the card how to quit. The callback acts only on errorCode 0: responseCode 2
        // finishes the activity, 3 opens the shortcut dialog. Any other code, a non-zero errorCode
        // or unparsable data leaves the game running.
        HybridUtil.showQuitShortcutCard(activity, sourceType, gamePackage, gameVersion, 1, false, channelInfo, keepLive,
                new a.b() {
                    @Override
                    public void a(int errorCode, String data) {
                        if (errorCode == 0) {
                            try {
                                JSONObject result = new JSONObject(data);
                                int responseCode = JsonUtils2.getJsonInt(result, "responseCode");
                                switch (responseCode) {
                                    case 2:
                                        finishActivity();
                                        break;
                                    case 3:
                                        showShortcutDialog(true);
                                        break;
                                }
                            } catch (JSONException e) {
                                LogUtils.w(tag, "game card shortcut install json exception");
                            }
                        }
                    }
                });
    }

    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns false without showing anything when the activity is gone or a shortcut dialog is
     * already up, so repeated card answers cannot stack dialogs.
     */
    private boolean showShortcutDialog(final boolean isInstall) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        if (shortcutDialog != null && shortcutDialog.isShowing()) {
            return false;
        }

        shortcutDialog = new QuitShortcutDialog(activity, gameAppId, sourceType);
        shortcutDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the checkbox state as step 3 and finishes only once the card
                // replies with errorCode 0.
                sendShortcutDecision(shortcutDialog.isChecked());
            }
        });
        shortcutDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes right away, reporting step 2 first only when the box is checked.
                finishAfterShortcut(shortcutDialog.isChecked());
            }
        });
        // Both texts are formatted with the stored gamePackage value.
        shortcutDialog.setTitle(activity.getString(R.string.minigame_dlg_shortcut_title_name, gamePackage));
        shortcutDialog.setMessage(activity.getString(R.string.minigame_dlg_shortcut_message_name, gamePackage));
        shortcutDialog.show();
        return true;
    }

    private void finishAfterShortcut(boolean isChecked) {
        if (isChecked) {
            // The reply to step 2 is ignored; the activity finishes below without waiting for it.
            HybridUtil.showQuitShortcutCard(activity, sourceType, gamePackage, gameVersion, 2, true, channelInfo, keepLive,
                    new a.b() {
                        @Override
                        public void a(int errorCode, String data) {

                        }
                    });
        }
        // Dialogs are dismissed before finishing so none is left attached to the closing window.
        dismissDialogs();
        finishActivity();
    }

    private void sendShortcutDecision(boolean isChecked) {
        // On a non-zero errorCode the dialog stays open and the activity keeps running.
        HybridUtil.showQuitShortcutCard(activity, sourceType, gamePackage, gameVersion, 3, isChecked, channelInfo, keepLive,
                new a.b() {
                    @Override
                    public void a(int errorCode, String data) {
                        if (errorCode == 0) {
                            dismissDialogs();
                            finishActivity();
                        }
                    }
                });
    }

    /**
     * Each reference is cleared only if its dialog is showing; a dialog that is not showing keeps
     * its reference.
     */
    public void dismissDialogs() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
            menuDialog = null;
        }
        if (shortcutDialog != null && shortcutDialog.isShowing()) {
            shortcutDialog.dismiss();
            shortcutDialog = null;
        }
    }

    /**
     * Replaces all game details at once; open listeners read these fields on their next tap.
     */
    public void setGameInfo(String sourceType, String gameAppId, String gamePackage, String gameVersion, String channelInfo, boolean keepLive) {
        this.sourceType = sourceType;
        this.gameAppId = gameAppId;
        this.gamePackage = gamePackage;
        this.gameVersion = gameVersion;
        this.channelInfo = channelInfo;
        this.keepLive = keepLive;
    }
}

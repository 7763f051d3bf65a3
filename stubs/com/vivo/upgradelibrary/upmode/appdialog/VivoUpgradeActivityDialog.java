/* Stand-in for the upgrade library's upgrade dialog: an activity with the found version's name and
 * notes, an upgrade and a later button. Nothing is downloaded here, so upgrade only closes it;
 * later on a forced upgrade exits the app through the caller's callback. The dialog's info is kept
 * so that the dialog can be shown again (recovered) when the app comes back. */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.upgradelibrary.UpgrageModleHelper;

public class VivoUpgradeActivityDialog extends VivoUpgradeBaseActivity {

    private static AppUpdateInfo info;
    private static boolean force;
    private static UpgrageModleHelper.OnExitApplicationCallback exitCallback;
    private static VivoUpgradeActivityDialog shown;
    private static boolean foreground;

    /** The library's messages: 3 and 8 show the kept dialog again, 5 removes it, 7 hides it. */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                case 8:
                    show();
                    break;
                case 5:
                    finishDialog();
                    break;
                case 7:
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public static void show(Context context, AppUpdateInfo updateInfo, boolean forced,
                            UpgrageModleHelper.OnExitApplicationCallback callback) {
        info = updateInfo;
        force = forced;
        exitCallback = callback;
        show();
    }

    private static void show() {
        Context context = UpgrageModleHelper.getContext();
        if (info == null || context == null || (shown != null && !shown.isFinishing())) {
            return;
        }
        context.startActivity(new Intent(context, VivoUpgradeActivityDialog.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = this;
        if (info == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getString(string("vivo_upgrade_new_version"), info.vername));
        TextView notes = new TextView(this);
        notes.setText(info.description);
        Button upgrade = new Button(this);
        upgrade.setText(string("vivo_upgrade_install"));
        upgrade.setOnClickListener(v -> finishDialog());
        Button later = new Button(this);
        later.setText(string("vivo_upgrade_later"));
        later.setOnClickListener(v -> {
            UpgrageModleHelper.OnExitApplicationCallback callback = force ? exitCallback : null;
            finishDialog();
            if (callback != null) {
                callback.onExitApplication();
            }
        });
        layout.addView(title);
        layout.addView(notes);
        layout.addView(upgrade);
        layout.addView(later);
        setContentView(layout);
    }

    private int string(String name) {
        return getResources().getIdentifier(name, "string", getPackageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shown == this) {
            shown = null;
        }
    }

    public static void dismissDialog() {
        if (shown != null) {
            shown.finish();
        }
    }

    public static void finishDialog() {
        dismissDialog();
        info = null;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static boolean isDialogInfoExists() {
        return info != null;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static void resetDialog() {
        info = null;
    }
}

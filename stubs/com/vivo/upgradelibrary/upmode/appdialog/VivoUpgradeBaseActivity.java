/* Stand-in for the upgrade library's base of its dialog activities: whether one is alive, and the
 * library's toasts (its strings, looked up by name). */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class VivoUpgradeBaseActivity extends Activity {

    private static int alive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive--;
    }

    public static boolean isActive() {
        return alive > 0;
    }

    public static void showToast(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id != 0) {
            Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
        }
    }
}

/* Stand-in for the com.vivo.installer SDK class PackageInstallManager: only the members its callers use.
 * It hands the package file to the system's package installer in a session and answers 1, as the SDK
 * answers an install it started; the installer's outcome reaches the install process as the SDK
 * reports it (1 installed, a negative code otherwise). */
package com.vivo.installer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PackageInstallManager {
    private static final String ACTION_RESULT = "com.vivo.installer.INSTALL_RESULT_";
    private static com.vivo.installer.PackageInstallManager sInstance1;
    private Context context;
    public static com.vivo.installer.PackageInstallManager getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.installer.PackageInstallManager(); return sInstance1; }
    public void init(android.content.Context context) { this.context = context.getApplicationContext(); }

    public int installSilent(com.vivo.installer.InstallParams params) throws IOException {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        sessionParams.setAppPackageName(params.packageName);
        int id = installer.createSession(sessionParams);
        PackageInstaller.Session session = installer.openSession(id);
        try (InputStream in = new FileInputStream(params.filePath); OutputStream out = session.openWrite(params.packageName, 0, -1)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            session.fsync(out);
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // the system asks the user first (an app that may not install silently): its confirm page
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION);
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        c.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    return;
                }
                c.unregisterReceiver(this);
                params.process.installEndPro(params.packageName, status == PackageInstaller.STATUS_SUCCESS ? 1 : -status);
            }
        }, new IntentFilter(ACTION_RESULT + id));
        params.process.installingPro(params.packageName);
        Intent result = new Intent(ACTION_RESULT + id).setPackage(context.getPackageName());
        session.commit(PendingIntent.getBroadcast(context, id, result, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
        session.close();
        return 1;
    }
}

/* Stand-in for the quick-app platform's dispatcher activity. No quick-app engine is installed on
 * this host: the activity takes the hap:// link it is opened with, keeps it as the last dispatched
 * one and closes. */
package com.vivo.quickapp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class DispatcherActivity extends Activity {

    private static volatile Uri lastDispatched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent() == null ? null : getIntent().getData();
        if (data != null) {
            lastDispatched = data;
        }
        finish();
    }

    public static Uri getLastDispatched() {
        return lastDispatched;
    }
}

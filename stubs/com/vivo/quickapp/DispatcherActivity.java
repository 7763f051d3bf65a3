/* Stand-in for the quick-app platform's dispatcher activity: it hands the hap:// link it is opened
 * with to the quick-app platform (package com.vivo.hybrid) and closes. No platform runs on this
 * host, so where none is installed the link goes nowhere. */
package com.vivo.quickapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class DispatcherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent() == null ? null : getIntent().getData();
        if (data != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, data);
            intent.setPackage("com.vivo.hybrid");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no quick-app platform installed
            }
        }
        finish();
    }
}

/*
 * Holds back an app launch until the user unlocks the device. onCreate reads the target package,
 * the deep-link flag and the url from the intent, then starts a screen-state monitor. When
 * onUserPresent fires, the activity opens either the deep link or the app's launch entry and
 * finishes itself. The monitor is started in onCreate and stopped in onDestroy, so it listens only
 * while this instance exists.
 */
package com.vivo.video.sdk.download;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.screen.ScreenStateMonitor;

public class AdsEmptyActivity extends AppCompatActivity implements ScreenStateMonitor.ScreenStateListener {

    private String targetPackage;
    private ScreenStateMonitor presenter;
    private boolean deepLink;
    private String deepLinkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_empty);
        presenter = new ScreenStateMonitor(this);
        // Started before the intent check, so presenter is set even on the early return, which
        // onDestroy relies on.
        presenter.start(this);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        deepLink = intent.getBooleanExtra("deeplink", false);
        targetPackage = intent.getStringExtra("packageName");
        deepLinkUrl = intent.getStringExtra("deeplinkUrl");
        Logger.info("AdsEmptyActivity", "packageName = " + targetPackage);
    }

    /**
     * 启动App
     *
     * @param pkg 包名
     */
    private boolean launchApp(String pkg) {
        PackageManager pm = getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed to start from the application context; CLEAR_TOP clears anything
        // stacked above an existing instance of the target activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean launchDeepLink(String pkg, String url) {
        Intent intent = null;
        try {
            // Parses an intent: scheme url into a full Intent; a malformed url ends the attempt
            // with false.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            Logger.error("AdsEmptyActivity", "Deep link url is error.");
            return false;
        }

        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The component and selector from the url are dropped, so the intent resolves only by its
        // action, data and category, limited to pkg when one is given.
        intent.setComponent(null);
        intent.setSelector(null);
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onUserPresent() {
        Logger.info("AdsEmptyActivity", "onUserPresent");
        // The launch result is not checked; the activity finishes either way.
        if (deepLink) {
            launchDeepLink(targetPackage, deepLinkUrl);
        } else {
            launchApp(targetPackage);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }
}

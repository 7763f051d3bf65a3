/*
 * A full-screen activity shown above the lock screen that hosts a single ScreenLockTopicFragment.
 * It takes a category id and name from the intent's data URI or, if there is none, from its
 * extras, and passes them to the fragment as arguments. Turning the screen off or pressing home
 * finishes the activity; the screen-state and home-key watchers are started in onCreate and
 * released in onDestroy.
 */
package com.vivo.video.online.shortvideo.screenlock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.vivo.video.baselibrary.watcher.HomeWatcher;
import com.vivo.video.baselibrary.watcher.ScreenStateWatcher;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.shortvideo.R;

import java.util.List;

/**
 * Description : 锁屏阅图专题页面
 */
@ReportClassDescription(description = "阅图锁屏专题页面", author = "developer", classType = ClassType.ACTIVITY)
public class ScreenLockTopicActivity extends BaseActivity implements ScreenStateWatcher.ScreenStateListener {

    /**
     * The category values come from the URI query when a data URI is present, otherwise from the
     * extras; with neither, they stay null.
     */
    private String categoryId;
    private String categoryName;
    private FragmentManager fragmentManager;
    private ScreenStateWatcher stateHelper;
    /**
     * This is a home-key watcher, registered in initStatusBar and unregistered in initErrorPage.
     */
    private HomeWatcher networkMonitor;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_lock_topic_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            // show above the lock screen and dismiss the keyguard
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        // Screen-state callbacks go to this activity, and onScreenOff finishes it.
        stateHelper = new ScreenStateWatcher(this);
        stateHelper.start(this);
        // This registers the home-key listener and must be paired with initErrorPage in onDestroy.
        initStatusBar();
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Intent intent = getIntent();
        // A data URI takes priority: once it is parsed, the extras are not read at all.
        if (parseIntentData(intent)) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        categoryId = bundle.getString("category_id");
        categoryName = bundle.getString("category_name");
    }

    private boolean parseIntentData(Intent intent) {
        Uri uri = intent.getData();
        // uri is null, parse from intent directly
        if (uri != null) {
            categoryId = UriUtils.getStringParam(uri, "category_id", "");
            categoryName = UriUtils.getStringParam(uri, "category_name", "");
            return true;
        }
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // This reads categoryId and categoryName, so parseIntentData must have set them before
        // this runs.
        Fragment fragment = new ScreenLockTopicFragment();
        fragmentManager = getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        bundle.putString("category_name", categoryName);
        fragment.setArguments(bundle);
        // If a ScreenLockTopicFragment is already attached, for example one restored by the
        // fragment manager after recreation, the new fragment is dropped so the container never
        // holds two copies.
        boolean isFragmentExist = findTopicFragment() != null;
        if (!isFragmentExist) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // commitNowAllowingStateLoss adds the fragment synchronously and does not throw if
            // state has already been saved.
            transaction.add(R.id.screen_lock_topic_container, fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status bar transparency and immersive mode are reapplied on every resume.
        refreshStatusBar();
    }

    public void refreshStatusBar() {
        StatusBarUtils.setTransparentStatusBarFlags(this, true);
        ImmersiveUtils.applyImmersive(this);
    }

    private ScreenLockTopicFragment findTopicFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // This null check covers the case where the fragment manager returns no list.
        if (fragments != null) {
            for (Fragment frag: fragments) {
                if (frag instanceof ScreenLockTopicFragment) {
                    return (ScreenLockTopicFragment)frag;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These two calls stop the screen-state callbacks and, through initErrorPage, unregister
        // the home watcher, undoing the two registrations made in onCreate.
        stateHelper.stop();
        initErrorPage();
    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {
        // Any screen-off ends the activity.
        finish();
    }

    @Override
    public void onUserPresent() {

    }

    /**
     * Pressing home finishes the activity, and the recent-apps key is ignored.
     */
    private HomeWatcher.HomeKeyListener homeKeyListener = new HomeWatcher.HomeKeyListener(){
        @Override
        public void onHomePressed() {
            finish();
        }
        @Override
        public void onRecentAppsPressed() {

        }
    };

    private void initStatusBar() {
        // The watcher is built on the application context rather than the activity.
        networkMonitor = new HomeWatcher(getApplicationContext());
        networkMonitor.addListener(homeKeyListener);
        networkMonitor.register();
    }

    private void initErrorPage() {
        networkMonitor.removeListener(homeKeyListener);
        networkMonitor.unregister();
    }
}

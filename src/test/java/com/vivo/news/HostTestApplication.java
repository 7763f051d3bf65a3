package com.vivo.news;

import android.content.Context;

import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.player.PlayerConfig;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app as the tests create it. Robolectric creates a new Application for every test but keeps
 * the classes, and so EventBus's default bus with the subscribers an earlier test's start
 * registered, the settings' cached preferences of an earlier test's app, the activity tracker's
 * count and the player's mobile-data confirmation; a process starts with an empty bus, no cache,
 * no started activity and no confirmation, so each test's start gets them too.
 */
public class HostTestApplication extends HotNewsApplication {

    @Override
    protected void attachBaseContext(Context base) {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
            Field prefs = HotNewsSettings.class.getDeclaredField("sharedPrefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
            // The activity tracker counts the started activities of the process, and the player
            // keeps a mobile-data confirmation for it.
            Field tracker = ActivityLifecycleTracker.class.getDeclaredField("instance");
            tracker.setAccessible(true);
            tracker.set(null, new ActivityLifecycleTracker());
            PlayerConfig.setForceEnabled(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}

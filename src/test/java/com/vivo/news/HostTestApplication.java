package com.vivo.news;

import android.content.Context;

import com.vivo.news.base.settings.HotNewsSettings;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app as the tests create it. Robolectric creates a new Application for every test but keeps
 * the classes, and so EventBus's default bus with the subscribers an earlier test's start
 * registered, and the settings' cached preferences of an earlier test's app; a process starts
 * with an empty bus and no cache, so each test's start gets them too.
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}

package com.vivo.news;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app as the tests create it. Robolectric creates a new Application for every test but keeps
 * the classes, and so EventBus's default bus with the subscribers an earlier test's start
 * registered; a process starts with an empty bus, so each test's start gets one too.
 */
public class HostTestApplication extends HotNewsApplication {

    @Override
    protected void attachBaseContext(Context base) {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}

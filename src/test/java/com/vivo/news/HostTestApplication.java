package com.vivo.news;

import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.evmerel.account.sdk.util.AppContext;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.entrance.EntranceDispatcher;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app as the tests create it. Robolectric creates a new Application for every test but keeps
 * the classes, and so EventBus's default bus with the subscribers an earlier test's start
 * registered, the settings' cached preferences, the router and the account SDK bound to an earlier
 * test's app, and the entry flags its main page set; a process starts with an empty bus, no cache,
 * no router and no flags, so each test's start gets them too.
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
            for (String router : new String[] {"com.alibaba.android.arouter.launcher.ARouter",
                    "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(router).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            LogisticsCenter.suspend();
            // the account SDK, created once, reads the accounts through the app it was made with
            AppContext.init(this);
            // the entry flags of a main page an earlier test started and never destroyed
            EntranceDispatcher.reset();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}

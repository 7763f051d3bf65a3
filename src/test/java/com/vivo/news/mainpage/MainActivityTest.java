package com.vivo.news.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.vivo.browser.event.MoreVideoSelectEvent;
import com.vivo.browser.event.SmallVideoCardClickEvent;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.entrance.splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The main page's tabs: a small-video card or "more videos" of the feed switches to the short-video tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    private static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static MainActivity start() {
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle(500);
        return activity;
    }

    @Test
    public void smallVideoCardOpensTheShortVideoTab() {
        MainActivity activity = start();
        ViewPager tabs = activity.findViewById(R.id.vp_content);
        assertEquals(0, tabs.getCurrentItem());

        EventBus.getDefault().post(new SmallVideoCardClickEvent());
        idle(200);

        assertEquals(1, tabs.getCurrentItem());
    }

    @Test
    public void moreVideosOpensTheShortVideoTab() {
        MainActivity activity = start();
        ViewPager tabs = activity.findViewById(R.id.vp_content);

        EventBus.getDefault().post(new MoreVideoSelectEvent());
        idle(200);

        assertEquals(1, tabs.getCurrentItem());
    }
}

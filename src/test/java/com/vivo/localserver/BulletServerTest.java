/*
 * Sends a bullet to the content server through the send model, then lists one time window's
 * bullets through the list model and checks that the sent text is among them. ContentServer is
 * started once for the class, and the network is set up before each test, so both models reach
 * that server. The send is awaited before the query, so the bullet is stored by the time the list
 * is asked for.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.vivo.news.init.network.NetworkInitializer;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.online.bullet.model.Bullet;
import com.vivo.video.online.bullet.model.BulletListModel;
import com.vivo.video.online.bullet.model.BulletQueryInput;
import com.vivo.video.online.bullet.model.BulletSendInput;
import com.vivo.video.online.bullet.model.BulletSendModel;
import com.vivo.video.online.bullet.model.BulletSendOutput;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A bullet sent on a small video is listed with the bullets of the ten-second window it
 * falls in, and the list model moves on to the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulletServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        // What the app's start does before the network: both modules get the context.
        com.vivo.content.common.baseutils.GlobalContext.set(RuntimeEnvironment.getApplication());
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        new NetworkInitializer().doInit(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sentBulletIsListedInItsWindow() {
        BulletSendInput send = new BulletSendInput();
        send.videoId = "v3";
        send.videoType = 2;
        send.content = "Look at the rings";
        send.sendTime = 12000;
        // The wait only makes sure the bullet is stored before the window is queried; its output
        // is not checked.
        Await.<BulletSendOutput>item(callback -> new BulletSendModel().loadItem(callback, send));

        // The list model loads with an activity, so a set-up one is built.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BulletQueryInput window = new BulletQueryInput("v3", 120000, false, 2, 1);
        // The window runs from 10000 to 20000, so the bullet sent at 12000 falls inside it; a send
        // time of 22000 would fall outside.
        window.setStartTime(10000);
        window.setEndTime(20000);
        List<Bullet> bullets = Await.item(callback ->
                new BulletListModel().loadItemWithActivity(activity, callback, 1, window));

        List<String> texts = new ArrayList<>();
        for (Bullet bullet : bullets) {
            texts.add(bullet.getContent());
        }
        // The list of texts is the failure message, so a miss shows what the window held.
        assertTrue(texts.toString(), texts.contains("Look at the rings"));
        // This is read after the load, so it checks the input's page number as the list model left
        // it.
        assertEquals(1, window.getPageNum());
    }
}

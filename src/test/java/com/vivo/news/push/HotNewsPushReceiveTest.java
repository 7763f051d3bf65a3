/*
 * Feeds two notification messages into the push client by hand, then checks what the receiver
 * stored, what it posted and where the posted notification leads. Of the two, only message 7 ends
 * up in the stored list. The global context is set before delivery, and the main looper is idled
 * after it so that the list is read only once delivery has run.
 */
package com.vivo.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.news.mine.message.model.HotNewsPushInfo;
import com.vivo.news.mine.message.hotpush.HotPushModel;
import com.vivo.push.client.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A pushed news notification reaches the app's receiver, which stores it for the message
 * list; it is shown, and a tap on it opens the article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotNewsPushReceiveTest {

    @Test
    public void newsNotificationIsStoredShownAndItsTapOpensTheArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalContext.set(app);

        PushManager.getInstance(app).deliver("notification", 7L, "Title A", "Body A", "",
                "https://news.example/article?id=1&vivoType=0");
        PushManager.getInstance(app).deliver("notification", 8L, "Title B", "Body B", "",
                "https://news.example/article?id=2&vivoType=1");
        shadowOf(Looper.getMainLooper()).idle();

        List<HotNewsPushInfo> stored = HotPushModel.getInstance().getPushList();
        // Two deliveries produce one stored entry: the message whose URL differs only in its type
        // parameter is left out.
        assertEquals(1, stored.size());
        assertEquals("Title A", stored.get(0).getTitle());
        assertTrue(stored.get(0).getUrl().contains("id=1"));

        // The notification is looked up under 7, the message id given to deliver.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Title A", shown.extras.getString(Notification.EXTRA_TITLE));
        shown.contentIntent.send();
        // Sending the PendingIntent may start the activity through the looper, so the looper is
        // pumped up to 100 times, 10 ms apart, until a start is recorded.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.vivo.news.action.OPEN_NEWS", opened.getAction());
        assertEquals("https://news.example/article?id=1&vivoType=0", opened.getDataString());
    }
}

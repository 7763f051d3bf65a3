/*
 * Robolectric test of the hot-push message list. It stores two pushes in the singleton push model,
 * opens the messages activity, taps the newest row, and checks both the detail page's intent and
 * the push's read flag. The model is destroyed between stages and then fetched again through
 * getInstance().
 */
package com.vivo.news.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.vivo.news.detailpage.DetailPageActivity;
import com.vivo.news.mine.message.MyMessageActivity;
import com.vivo.news.mine.message.hotpush.HotPushModel;
import com.vivo.news.mine.message.model.HotNewsPushInfo;
import com.vivo.video.online.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushed hot news are kept and listed newest first in My Messages; a tap reads and opens one. */
@RunWith(RobolectricTestRunner.class)
public class MyMessagesTest {

    /**
     * The URL carries the push's time, so a started intent shows which push was opened. For time
     * 2000 the URL ends in /push/2000.html?vivoType=0.
     */
    private static HotNewsPushInfo push(String title, long time) {
        HotNewsPushInfo info = new HotNewsPushInfo();
        info.setTitle(title);
        info.setContent(title + " content");
        info.setUrl("https://news.example/push/" + time + ".html?vivoType=0");
        info.setTime(time);
        return info;
    }

    @Test
    public void pushedNewsAreListedNewestFirstAndOpenTheirArticle() {
        // The model outlives the test's app; start from no stored pushes, as a new install does.
        HotPushModel.getInstance().clear();
        HotPushModel.getInstance().destroy();
        // Times 1000 and 2000 are pushed oldest first, so a newest-first list must reverse their
        // order.
        HotPushModel.getInstance().pushNews(push("older", 1000L));
        HotPushModel.getInstance().pushNews(push("newer", 2000L));
        HotPushModel.getInstance().destroy();

        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_category);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("newer", ((HotNewsPushInfo) list.getAdapter().getItem(0)).getTitle());

        // The first row holds the newer push, as the assert above requires.
        Screens.tap(Screens.seen(list.getChildAt(0)));

        // Polls up to 200 times. Each pass advances 10 ms of looper clock and sleeps 10 ms of real
        // time. It checks the activity first and then the application for a started intent, since
        // either context may start it.
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            // the list clicks its row once the row's pressed state has shown (64 ms)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            opened = shadowOf(activity).getNextStartedActivity();
            if (opened == null) {
                opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // If no intent was started, opened is still null and this line throws.
        assertEquals(DetailPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/push/2000.html?vivoType=0", opened.getStringExtra(DetailPageActivity.KEY_HOT_NEWS_URL));
        HotPushModel.getInstance().destroy();
        // After another destroy, the model's first push, the newer one, must no longer be unread.
        assertFalse(HotPushModel.getInstance().getPushList().get(0).getUnread());
    }
}

/*
 * Opens the notification management screen, taps its first row's check box, and checks that the
 * hot-news push receiver's answer for the same payload changes with it. The two sides share no
 * object, only the setting that HotNewsSettings reads, so a fresh receiver is built for each
 * arrival. The one-second idle has to come before the tap or the row drops it.
 */
package com.vivo.news.mine.settings;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mine.R;
import com.vivo.news.mine.settings.notification.NoticeManageActivity;
import com.vivo.news.push.HotNewsPushMsgReceiverImpl;
import com.vivo.push.core.proto.MqttPublishPayload;
import com.vivo.video.online.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The notification page's hot-news switch is what the push receiver reads before showing a pushed article. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSwitchTest {

    /**
     * One payload serves both arrivals; only the message id passed beside it, 1 and then 2,
     * differs.
     */
    private static final MqttPublishPayload.NotificationInfo HOT_NEWS = new MqttPublishPayload.NotificationInfo(
            "title", "content", null, "https://news.example/a.html?vivoType=0");

    @Test
    public void turningHotNewsPushOffSuppressesTheNotification() {
        NoticeManageActivity activity = Robolectric.buildActivity(NoticeManageActivity.class).setup().get();
        // the row's single-click guard drops taps in the first 500 ms of the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.about_recyclerView);
        // The cast holds only while the adapter puts a check-box holder at position 0.
        BaseSettingAdapter.CheckBoxViewHolder row =
                (BaseSettingAdapter.CheckBoxViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(activity.getString(R.string.hotnews_mine_notice_management),
                ((TextView) seen(activity.findViewById(R.id.title_tv))).getText().toString());

        assertTrue(seen(row.checkBox).isChecked());
        assertFalse(new HotNewsPushMsgReceiverImpl().onNotificationArrived(activity, 1L, HOT_NEWS));

        Screens.tap(seen(row.itemView));

        assertFalse(row.checkBox.isChecked());
        assertFalse(HotNewsSettings.isHotNewsPushEnabled());
        // Same payload, opposite answer: the receiver returns true once the switch is off, where
        // it returned false while it was on.
        assertTrue(new HotNewsPushMsgReceiverImpl().onNotificationArrived(activity, 2L, HOT_NEWS));
    }
}

package com.vivo.news.mine.settings;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mine.MineFragment;
import com.vivo.news.mine.R;
import com.vivo.news.mine.settings.dialog.AutoPlayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 67: the auto-play row of the settings opens the play-mode dialog; a choice is stored and shown on the row. */
@RunWith(RobolectricTestRunner.class)
public class AutoPlaySettingTest {

    @Test
    public void chosenPlayModeIsStoredAndShownOnTheRow() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment(() -> { });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView settings = fragment.getView().findViewById(R.id.setting_recyclerView);
        // The second row is the auto-play setting.
        RecyclerView.ViewHolder row = settings.findViewHolderForAdapterPosition(1);
        seen(row.itemView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AutoPlayDialog dialog = (AutoPlayDialog) fragment.getChildFragmentManager().findFragmentByTag("VIDEO_AUTO_PLAY_DIALOG");
        assertEquals(host.getString(R.string.hotnews_mine_video_auto_play),
                ((TextView) seen(dialog.getView().findViewById(R.id.dialog_title))).getText().toString());
        // the current mode's check mark shows
        seen(dialog.getView().findViewById(R.id.only_wifi_auto_play_img));
        seen(dialog.getView().findViewById(R.id.close_auto_play)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, HotNewsSettings.getVideoAutoPlay());
        assertEquals(host.getString(R.string.hotnews_not_auto_play_short_txt),
                ((TextView) row.itemView.findViewById(R.id.setting_desc)).getText().toString());
    }
}

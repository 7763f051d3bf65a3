/*
 * Robolectric test that opens the about page and taps one row of its list. It follows the started
 * intent into the privacy info page, checks that the page's content text is not empty, and returns
 * the page's title. Each call builds a fresh about activity, so rows 0 and 1 are checked apart,
 * and the titles are compared with the privacy and user agreement strings.
 */
package com.vivo.news.mine.settings;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vivo.news.mine.R;
import com.vivo.news.mine.settings.about.AboutActivity;
import com.vivo.news.mine.settings.about.PrivacyInfoActivity;
import com.vivo.video.online.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The about page's two rows open the privacy policy and the user agreement, each with its own text. */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest {

    private static String openRow(int position) {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // the row's single-click guard drops taps in the first 500 ms of the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The page title must be on screen before the row at the given position is tapped.
        seen(about.findViewById(R.id.title_tv));
        RecyclerView list = about.findViewById(R.id.about_recyclerView);
        Screens.tap(seen(list.findViewHolderForAdapterPosition(position).itemView));

        // The tap must start the privacy info activity. That same intent then builds the page, so
        // the page receives the row's extras.
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyInfoActivity.class.getName(), opened.getComponent().getClassName());
        PrivacyInfoActivity page = Robolectric.buildActivity(PrivacyInfoActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) seen(page.findViewById(R.id.privacy_info_content))).getText().length() > 0);
        return ((TextView) seen(page.findViewById(R.id.privacy_info_title))).getText().toString();
    }

    @Test
    public void privacyPolicyAndUserAgreementOpenTheirOwnText() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.hotnews_mine_pi_protect_and_privacy), openRow(0));
        assertEquals(context.getString(R.string.hotnews_mine_user_service_agreement), openRow(1));
    }
}

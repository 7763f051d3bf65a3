package com.vivo.browser.feeds.hotnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.channel.FollowChannelFragment;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.TestAccount;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Job 20: a signed-in reader who follows an author gets the follow channel, which lists that author's news. */
@RunWith(RobolectricTestRunner.class)
public class FollowChannelTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Test
    public void theFollowChannelListsTheFollowedAuthorsNewsInTheirRows() throws InterruptedException {
        HomeFeedTest.routerContext();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        TestAccount.signIn("reader-channel");
        AtomicReference<Object> followed = new AtomicReference<>();
        UpsFollowedModel.getInstance().follow("u1", "0", 4, 0, (state, up) -> followed.set(state));
        Await.until(() -> followed.get() != null, Duration.ofMillis(50));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFeedTest.idle(4000);
        HotNewsModuleFragment module = HomeFeedTest.newsModule(main);
        ViewGroup strip = (ViewGroup) ((ViewGroup) module.getView().findViewById(R.id.news_tab_container)).getChildAt(0);
        assertEquals("关注", ((TextView) strip.getChildAt(0)).getText().toString());
        // the page loads its news when shown, once the account's followed authors are known
        Await.until(() -> UpsFollowedModel.getInstance().getFollowedUps() != null
                && !UpsFollowedModel.getInstance().getFollowedUps().isEmpty(), Duration.ofMillis(50));
        ((ViewPager) module.getView().findViewById(R.id.news_content_view_pager)).setCurrentItem(0);
        HomeFeedTest.idle(2000);
        assertTrue(module.getCurrentFragment() instanceof FollowChannelFragment);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 200 && titles.isEmpty(); i++) {
            HomeFeedTest.idle(50);
            // read again each time: the server's merged channels may rebuild the pages
            LoadMoreListView list = module.getCurrentFragment().getView().findViewById(R.id.news_load_more_list_view);
            if (list == null) {
                continue;
            }
            ListAdapter adapter = list.getAdapter();
            for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
                if (adapter.getItem(row) instanceof UpNewsBean) {
                    View view = adapter.getView(row, null, list);
                    assertEquals("Field Notes", ((TextView) view.findViewById(R.id.up_name)).getText().toString());
                    String title = ((UpNewsBean) adapter.getItem(row)).title;
                    assertTrue(title, shows(view, title));
                    // the store's date of the article (mid-December 2025), the year left out in that year
                    String date = ((TextView) view.findViewById(R.id.update_time)).getText().toString();
                    assertTrue(date, date.matches("(2025-)?12-1[45]"));
                    titles.add(title);
                }
            }
        }
        assertEquals(Arrays.asList("How a small telescope sees the rings of Saturn",
                "Why autumn leaves turn red in some years",
                "A guide to the birds at the lake this winter"), titles);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}

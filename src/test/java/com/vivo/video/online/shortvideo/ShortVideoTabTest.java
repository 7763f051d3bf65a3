package com.vivo.video.online.shortvideo;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import com.vivo.localserver.ContentServer;
import com.vivo.news.init.CategoryFetcher;
import com.vivo.news.mainpage.home.ShortVideoFragment;
import com.vivo.video.baselibrary.model.DataSource2;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.shortvideo.category.source.CategoryLocalDataSource;
import com.vivo.video.online.storage.Category;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** Job 47: the short-video tab shows the server's categories and the first category's feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortVideoTabTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        Screens.startNetwork();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void tabShowsCategoriesAndTheFeed() {
        // The app's start fetches the categories into the local store the tab reads them from.
        new CategoryFetcher().fetchCategories();
        Screens.until(CategoryFetcherHolder::stored);

        AppCompatActivity host = Screens.open(AppCompatActivity.class, null);
        ShortVideoFragment tab = new ShortVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);

        assertTrue(Screens.shows(host, "Sports"));
        Screens.until(() -> Screens.rows(host.getWindow().getDecorView(), R.id.swipe_target)
                .contains("Bees at work in slow motion"));
    }

    private static final class CategoryFetcherHolder {
        static boolean stored() {
            boolean[] found = {false};
            CategoryLocalDataSource.create().loadList(new DataSource2.ListCallback<Category>() {
                @Override
                public void onList(List<Category> categories) {
                    for (Category category : categories) {
                        found[0] |= "Sports".equals(category.getValue());
                    }
                }

                @Override
                public void onError(NetException e) {
                }
            }, null);
            return found[0];
        }
    }
}

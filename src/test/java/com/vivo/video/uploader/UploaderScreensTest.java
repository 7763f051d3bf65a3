package com.vivo.video.uploader;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.vivo.localserver.ContentServer;
import com.vivo.video.online.Screens;
import com.vivo.video.uploader.recommend.RecommendUploaderActivity;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 58 and 60: the uploader pages show what the content server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploaderScreensTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        Screens.startNetwork();
    }

    @Test
    public void uploaderPageShowsTheUploadersProfile() {
        Bundle extras = new Bundle();
        extras.putString("uploader_id", "u2");
        UploaderActivity page = Screens.open(UploaderActivity.class, extras);
        assertTrue(Screens.shows(page, "Match Day"));
    }

    @Test
    public void recommendedUploadersAreListed() {
        RecommendUploaderActivity page = Screens.open(RecommendUploaderActivity.class, null);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Screens.shows(page, "Has concern count 0"));
        Screens.until(() -> list.getAdapter().getItemCount() > 1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.addAll(Screens.row(list, i));
        }
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Field Notes", "Match Day", "Town Desk")));
    }
}

package com.vivo.video.uploader;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.vivo.localserver.ContentServer;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.Screens;
import com.vivo.video.online.interest.network.InterestUrlConfig;
import com.vivo.video.online.interest.network.input.InterestAddInput;
import com.vivo.video.online.interest.network.output.InterestAddOutput;
import com.vivo.video.uploader.attention.AllConcernedUploaderActivity;
import com.vivo.video.uploader.recommend.RecommendUploaderActivity;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

import org.junit.After;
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
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 58, 59 and 60: the uploader pages show what the content server holds. */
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

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void uploaderPageShowsTheUploadersProfile() {
        Bundle extras = new Bundle();
        extras.putString("uploader_id", "u2");
        UploaderActivity page = Screens.open(UploaderActivity.class, extras);
        assertTrue(Screens.shows(page, "Match Day"));
        // its tabs: the videos tab lists the uploader's videos
        assertTrue(Screens.shows(page, "All five penalties of the cup final match"));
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

    /** Job 59: the followed-uploaders page lists an uploader once it is followed. */
    @Test
    public void followedUploadersAreListed() {
        post(InterestUrlConfig.unLoginSubscribeConfig, "u1");

        AllConcernedUploaderActivity page = Screens.open(AllConcernedUploaderActivity.class, null);
        Screens.until(() -> Screens.rows(page.getWindow().getDecorView(), R.id.recycler_view).contains("Field Notes"));
        // the server's follows as the other tests expect them
        post(InterestUrlConfig.unLoginUnsubscribeConfig, "u1");
    }

    private static void post(UrlConfig config, String uploaderId) {
        AtomicReference<Object> answer = new AtomicReference<>();
        EasyNet.startRequest(config, new InterestAddInput(uploaderId, 1), new INetCallback<InterestAddOutput>() {
            @Override
            public void onSuccess(NetResponse<InterestAddOutput> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(NetException e) {
                answer.set(e);
            }
        });
        Screens.until(() -> answer.get() != null);
    }
}

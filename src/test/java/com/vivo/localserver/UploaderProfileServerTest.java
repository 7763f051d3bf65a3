/*
 * Checks the uploader-detail loader end to end against the local content server. The server is
 * started once for the class, each test first gives both context holders the application and then
 * runs the network setup, and the test loads uploader u2 and checks the profile the loader parses
 * from the answer.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.news.init.network.NetworkInitializer;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.uploader.net.input.UploaderDetailInput;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;
import com.vivo.video.uploader.uploaderdetail.request.UploaderDetailLoader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** The uploader page loads the uploader's profile and whether the user follows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploaderProfileServerTest {

    @BeforeClass
    public static void server() throws IOException {
        // Started here as well, so the server is up when this class runs alone, outside a run with
        // the listener.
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
    public void profileCarriesTheUploadersNameAndFollowState() {
        UploaderDetailInput input = new UploaderDetailInput();
        input.setUploaderId("u2");

        // Await.item hands the loader a callback and returns the output given to it.
        UploaderDetailOutput profile = Await.item(callback -> new UploaderDetailLoader().loadItem(callback, input));

        assertEquals("u2", profile.getUploader().getUploaderId());
        assertEquals("Match Day", profile.getUploader().getName());
        // 0 is the follow state the server's data gives uploader u2.
        assertEquals(0, profile.getFollowed());
    }
}

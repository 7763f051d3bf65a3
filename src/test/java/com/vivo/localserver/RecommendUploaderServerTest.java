/*
 * Loads the first page of recommended uploaders through RecommendUploaderModel from the content
 * server. It checks that the model then reports every listed uploader id as known and an unknown
 * id as not known. Both context holders and the network are set before each test, so the model's
 * request goes through the app's own network setup.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.vivo.news.init.network.NetworkInitializer;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.net.input.QueryRecommendInput;
import com.vivo.video.uploader.net.output.RecommendUploaderOutput;
import com.vivo.video.uploader.storage.RecommendUploaderModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * The recommended uploaders page loads its first page from the content server, and the
 * model remembers which uploaders it has shown since that refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendUploaderServerTest {

    @BeforeClass
    public static void server() throws IOException {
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
    public void firstPageListsUploadersTheModelThenKnows() {
        // The model loads with an activity, so a set-up one is built.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendUploaderModel model = new RecommendUploaderModel();

        // A fresh model is used, so what it knows comes only from this load.
        RecommendUploaderOutput page = Await.item(callback ->
                model.loadItemWithActivity(activity, 1, callback, new QueryRecommendInput(0)));

        assertNotNull(page);
        // An empty page would make the loop below check nothing.
        assertFalse(page.uploaderList.isEmpty());
        for (UpUserInfoBean uploader : page.uploaderList) {
            // The uploader id is the failure message, naming the one the model missed.
            assertTrue(uploader.uploaderId, model.containsUploaderId(uploader.uploaderId));
        }
        // A made-up id shows that the lookup does not simply answer true.
        assertFalse(model.containsUploaderId("not-an-uploader"));
    }
}

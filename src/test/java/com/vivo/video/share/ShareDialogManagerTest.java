/*
 * Builds a Robolectric activity in each test and hands ShareDialogManager a ShareData for video
 * "v42"; showShareDialog returns the dialog it shows, or null when it shows none. A second call on
 * the same manager while the first dialog is showing returns null, and so does a video whose link
 * is empty.
 */
package com.vivo.video.share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.vivo.video.baselibrary.GlobalContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The share dialog opens for a video with a link, once at a time, and never without a
 * link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDialogManagerTest {

    @Before
    public void context() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Share type 101, id "v42" and the title are fixed; only the link differs between the tests.
     */
    private static ShareData video(String url) {
        ShareData data = new ShareData();
        data.shareType = 101;
        data.id = "v42";
        data.title = "A video";
        data.url = url;
        return data;
    }

    @Test
    public void shareDialogShowsOnceForAVideoWithALink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialogManager manager = new ShareDialogManager(activity);

        Dialog dialog = manager.showShareDialog(video("http://share.example/v42"));
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The first dialog is still showing, so the repeated request for the same video opens
        // nothing.
        assertNull(manager.showShareDialog(video("http://share.example/v42")));
    }

    @Test
    public void videoWithoutALinkIsNotShared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty link makes the call return null.
        assertNull(new ShareDialogManager(activity).showShareDialog(video("")));
    }
}

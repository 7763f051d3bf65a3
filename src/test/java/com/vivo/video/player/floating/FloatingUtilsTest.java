package com.vivo.video.player.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.video.player.floating.videolist.VideoListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Job 65: the floating window plays the videos of the current video's folder and finds its place
 * among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingUtilsTest {

    @Test
    public void currentVideoIsFoundInItsFolderList() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File file = new File(dir, "clip.mp4");
        assertTrue(file.createNewFile() || file.exists());

        List<VideoListItem> videos = Arrays.asList(
                new VideoListItem(3, new File(dir, "a.mp4").getPath(), "a"),
                new VideoListItem(5, file.getPath(), "clip"));

        assertEquals(dir.getPath(), FloatingUtils.resolveSourceKey(file.getPath()));
        assertEquals("", FloatingUtils.resolveSourceKey(""));
        assertEquals(1, FloatingUtils.indexOfVideo(videos, 5));
        assertEquals(-1, FloatingUtils.indexOfVideo(videos, 9));
        assertTrue(FloatingUtils.isVideoReady(videos.get(1)));
        assertFalse(FloatingUtils.isVideoReady(videos.get(0)));
    }
}

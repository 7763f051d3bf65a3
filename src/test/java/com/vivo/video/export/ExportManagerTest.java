package com.vivo.video.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.video.PlaybackState;
import com.vivo.video.ShortVideoManager;
import com.vivo.video.baselibrary.RefreshConfig;
import com.vivo.video.online.InterestCallback;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.storage.MineDbVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The host configures the video module through ExportManager at start. Its setters are named
 * after other things; what counts is that each value reaches the reader that uses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExportManagerTest {

    @Test
    public void followChangesReachTheHostsCallback() {
        final InterestUpData[] heard = new InterestUpData[1];
        final boolean[] followed = new boolean[1];
        ExportManager.getInstance().setOnlineCallback(new InterestCallback() {
            @Override
            public void onInterestUpdated(InterestUpData data, boolean success) {
                heard[0] = data;
                followed[0] = success;
            }

            @Override
            public void onVideoRemoved(MineDbVideo video) {
            }
        });
        InterestUpData data = new InterestUpData("up-7", true, "2");
        ShortVideoManager.getInstance().notifyInterestChanged(data, true);
        assertSame(data, heard[0]);
        assertTrue(followed[0]);
    }

    @Test
    public void eachSetterReachesTheReaderOfThatResource() {
        ExportManager manager = ExportManager.getInstance();
        int position = PlaybackState.getInstance().getPosition();
        int mode = PlaybackState.getInstance().getMode();
        int volume = ShortVideoManager.getInstance().getCommentCount();
        int timeout = ShortVideoManager.getInstance().getUnreadCount();
        String nick = RefreshConfig.getInstance().getRefreshWhiteJsonAlt();
        String avatar = RefreshConfig.getInstance().getRefreshJsonAlt();
        try {
            setEach(manager);
        } finally {
            // These are process-wide; later tests in this JVM must see the host's own values.
            manager.setCommentReplyCount(position);
            manager.setCommentLikeCount(mode);
            manager.setPlayerVolume(volume);
            manager.setPlayerTimeout(timeout);
            manager.setUserNick(nick);
            manager.setUserAvatar(avatar);
        }
    }

    private static void setEach(ExportManager manager) {
        manager.setCommentReplyCount(0x7f020001);
        manager.setCommentLikeCount(0x7f060002);
        manager.setPlayerVolume(0x7f020003);
        manager.setPlayerTimeout(0x7f020004);
        manager.setUserNick("news_video_loading.json");
        manager.setUserAvatar("news_loading_more.json");

        assertEquals(0x7f020001, PlaybackState.getInstance().getPosition());
        assertEquals(0x7f060002, PlaybackState.getInstance().getMode());
        assertEquals(0x7f020003, ShortVideoManager.getInstance().getCommentCount());
        assertEquals(0x7f020004, ShortVideoManager.getInstance().getUnreadCount());
        // The full-screen loading view reads the video-loading animation from this slot.
        assertEquals("news_video_loading.json", RefreshConfig.getInstance().getRefreshWhiteJsonAlt());
        assertEquals("news_loading_more.json", RefreshConfig.getInstance().getRefreshJsonAlt());
    }
}

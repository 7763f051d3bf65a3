package com.vivo.video.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.news.R;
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

    /** With the values the app's start passes, as those singletons keep them for later tests. */
    @Test
    public void eachSetterReachesTheReaderOfThatResource() {
        ExportManager manager = ExportManager.getInstance();
        manager.setCommentReplyCount(R.drawable.no_net_hotnews);
        manager.setCommentLikeCount(R.color.hotnews_app_theme_color);
        manager.setPlayerVolume(R.drawable.ic_bg_top_uploader);
        manager.setPlayerTimeout(R.drawable.hotnews_common_back_icon_white);
        manager.setUserNick("news_video_loading.json");
        manager.setUserAvatar("news_loading_more.json");

        assertEquals(R.drawable.no_net_hotnews, PlaybackState.getInstance().getPosition());
        assertEquals(R.color.hotnews_app_theme_color, PlaybackState.getInstance().getMode());
        assertEquals(R.drawable.ic_bg_top_uploader, ShortVideoManager.getInstance().getCommentCount());
        assertEquals(R.drawable.hotnews_common_back_icon_white, ShortVideoManager.getInstance().getUnreadCount());
        // The full-screen loading view reads the video-loading animation from this slot.
        assertEquals("news_video_loading.json", RefreshConfig.getInstance().getRefreshWhiteJsonAlt());
        assertEquals("news_loading_more.json", RefreshConfig.getInstance().getRefreshJsonAlt());
    }
}

/*
 * Starts preloading a feed video. It builds a detail request input for the video, converts the
 * video to a PlayerBean (replaced through PreloadedVideos when applicable), and hands both to
 * PreloadPlayerManager with a DetailBeanLoader that refetches the detail if playback needs a
 * retry. A null video does nothing.
 */
package com.vivo.video.online.shortvideo.feeds.player;

import com.vivo.video.online.shortvideo.network.input.ShortVideoDetailInput;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.player.preload.PreloadedVideos;

public class ShortVideoPlayLauncher {

    public static void play(OnlineVideo video){
        if (video == null){
            return;
        }
        ShortVideoDetailInput input = new ShortVideoDetailInput(video.videoId, video.partnerVideoId,
                17, video.getType());
        PlayerBean bean = PlayerBeanConverter.toPlayerBean(video, true);
        bean = PreloadedVideos.getPreloadedBean(bean);

        PreloadPlayerManager.getInstance().preload(bean, new DetailBeanLoader(input));
    }

}

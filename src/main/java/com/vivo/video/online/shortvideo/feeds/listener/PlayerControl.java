package com.vivo.video.online.shortvideo.feeds.listener;

import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.postads.model.PostAdsItem;

/**
 * Player operations keyed by feeds item position. PlayerControlDefaults provides do-nothing
 * fallbacks for several of them.
 */
public interface PlayerControl {

        /**
         * @param position The position of the feeds item.
         * @param onlineVideo The {@link OnlineVideo} being played.
         */
       PlayControlView<? extends BasePlayControlView> createPlayAware(int position,
            OnlineVideo onlineVideo);

    /**
     * @param position set current playing position
     */
    void setCurrentPosition(int position);

    /**
     * 获取后置广告播放时间
     */
    int getCurrentPostAdsTime();

    /**
     * set different state for PlayControlView
     */
    void setPlayState(int position,boolean playing,boolean setInitVolume,boolean autoPlay);

    /**
     * if the player contain the position
     */
    boolean isPositionPlaying(int position);

    /**
     * Matches by item id rather than by position.
     */
    boolean containsVideo(String itemId);

    PlayControlView<? extends BasePlayControlView> getPlayAware();

    PlayControlView<? extends BasePlayControlView> getPlayerAware();

    /**
     * @return 返回后置广告数据
     */
    PostAdsItem getPostAdsItem();

    void resetPlayer();

    /**
     * Sets the {@link RecommendCoverClickListener}.
     */
    void setRecommendCoverClickListener(RecommendCoverClickListener listener);

    /**
     * Sets the {@link WindowChangeListener}.
     */
    void setWindowChangeListener( WindowChangeListener listener);

    void onDetach2();

}

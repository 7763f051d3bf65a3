package com.vivo.content.common.player;

import android.widget.ImageView;

import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoEventListener;
import com.vivo.content.common.player.localitem.LocalVideoModel;

/**
 * Supplies the video count, cover loading and per-model VideoEventListener lookup that
 * PlayerManager forwards to. PlayerManager returns 0, does nothing or returns null when none is
 * set.
 */
public interface PlayerDataSource {

    /**
     * 获取视频个数
     */
    int getVideoCount();

    /**
     * 获取封面
     */
    <T extends VideoData> void loadCover(T item, ImageView img);

    /**
     * 获取视频VideoEventListener
     */
     VideoEventListener getVideoItem(LocalVideoModel model);

}

/*
 * Process-wide singleton that forwards video count, cover and item lookups to whichever
 * PlayerDataSource was set last, and reads the portrait-fullscreen browser setting.
 */
package com.vivo.content.common.player;

import android.widget.ImageView;

import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoEventListener;
import com.vivo.content.common.player.localitem.LocalVideoModel;

public final class PlayerManager {

    private PlayerDataSource dataSource;

    private PlayerManager() {
    }

    public int getVideoCount() {
        // Without a data source the count is 0, cover loading is skipped and item lookup returns
        // null.
        return dataSource != null ? dataSource.getVideoCount() : 0;
    }

    public boolean isAvailable() {
        return BrowserSettings.getInstance().isPortraitFullscreen();
    }

    public <T extends VideoData> void loadCover(T item, ImageView img) {
        if (dataSource != null) {
            dataSource.loadCover(item, img);
        }
    }

    public VideoEventListener getVideoItem(LocalVideoModel model) {
        return dataSource != null ? dataSource.getVideoItem(model):null;
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily and only once.
     */
    private static class InstanceHolder {
        private final static PlayerManager INSTANCE = new PlayerManager();
    }

    public static PlayerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 设置数据源，用于获取缩略图
     *
     * @param dataSource 数据源
     */
    public void setDataSource(PlayerDataSource dataSource) {
        // Replaces any earlier source; passing null returns the manager to its no-source defaults.
        this.dataSource = dataSource;
    }

}

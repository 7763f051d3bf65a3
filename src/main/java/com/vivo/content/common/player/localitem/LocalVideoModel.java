/*
 * Wraps a local file as VideoData for the player; the content Uri is what gets played, while the
 * file path, an item list and an index are kept alongside it.
 */
package com.vivo.content.common.player.localitem;

import android.net.Uri;

import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.content.common.player.PlayerManager;

import java.util.List;

public class LocalVideoModel extends VideoData {
    private Uri playUri;
    private List<LocalVideoItem> items;
    private int index2;
    private String videoUrl;
    private String title3;

    public LocalVideoModel(Uri localUri,String filePath) {
        this.videoUrl=filePath;
        setVideoType(3);
        setPausable(false);
        this.playUri=localUri;
        // Runs in the constructor, so PlayerManager must be usable whenever a model is created.
        setEventListener(PlayerManager.getInstance().getVideoItem(this));
    }

    @Override
    public boolean tryNextUrl() {
        return false;
    }

    @Override
    public String getPlayUrl() {
        return playUri.toString();
    }

    public List<LocalVideoItem> getItems() {
        return items;
    }

    public void setItems(List<LocalVideoItem> items) {
        this.items = items;
    }

    public int getIndex2() {
        return index2;
    }

    public void setIndex2(int index2) {
        this.index2 = index2;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3=title3;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

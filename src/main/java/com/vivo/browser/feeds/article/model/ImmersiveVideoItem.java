/*
 * Video article item that adds an immersive-play flag and two transient UI states, which Gson
 * skips by default.
 */
package com.vivo.browser.feeds.article.model;

import com.google.gson.annotations.SerializedName;

public class ImmersiveVideoItem extends VideoArticleItem implements Cloneable{
    @SerializedName("immersivePlay")
    public boolean immersivePlay = false;
    // 视频是否被选中
    public transient boolean isSelectVideo = false;
    // 视频是否直接播放
    public transient boolean isAutoPlay = false;

    /**
     * Passes the flag on as the video item's auto-play setting, and does nothing when no video
     * item was built.
     */
    public void setIsRelativeVideo(boolean isRelativeVideo) {
        if (getVideoItem() != null) {
            getVideoItem().setAutoPlay(isRelativeVideo);
        }
    }
    @Override
    public ImmersiveVideoItem clone() {
        // Returns null when super.clone throws CloneNotSupportedException.
        ImmersiveVideoItem item = null;
        try{
            item = (ImmersiveVideoItem)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }
}

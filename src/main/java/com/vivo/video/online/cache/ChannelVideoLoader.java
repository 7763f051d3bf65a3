/*
 * Loads small videos for one channel or one subject page. It parses the category id from text, and
 * picks a from-pager code from the subject id and source type. That code then decides which cache
 * key and force-save setting the base loader uses.
 */
package com.vivo.video.online.cache;

import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public class ChannelVideoLoader extends SmallVideoDataLoader {

    /**
     * Channel-tab form: categoryIdText stays null, so getCategoryId falls back to the default id,
     * and with no subject id getFromPager returns 1.
     */
    public ChannelVideoLoader(int categoryId, String channelName, boolean playerView) {
        super(categoryId, channelName);
        this.playerView = playerView;
    }

    public ChannelVideoLoader(int defCategoryId, String videoId,String text, int sourceType, String label) {
        super(defCategoryId,videoId, text, sourceType);
        this.categoryLabel = label;
        this.playerView = true;
    }

    @Override
    protected int getCategoryId() {
        try {
            // With the channel-tab constructor the text is null, the parse throws and the default
            // is returned, e.g. a default of 7 gives 7.
            return Integer.parseInt(categoryIdText);
        } catch (Exception e) {
            Logger.error(e);
            return defaultCategoryId;
        }
    }

    @Override
    public boolean isPlayerView() {
        return playerView;
    }

    @Override
    protected String getSubjectId() {
        return subjectId;
    }

    @Override
    protected int getFromPager() {
        // Example: subject id set with source type 3 gives 2, so getCacheKey uses the subject id;
        // source type 5 gives 4 and the key falls back to the category id.
        if (TextUtils.isEmpty(subjectId)) {
            return 1;
        }
        if (sourceType == 5){
            return 4;
        }
        if (sourceType == 3){
            return 2;
        }
        return 3;
    }

    /**
     * Refills the same list object, so a VideoCacheManager entry holding it sees the change; the
     * rebuild keeps position lookups in step.
     */
    public void replaceVideos(List<OnlineVideo> list) {
        videoList.clear();
        videoList.addAll(list);
        rebuildPositionMap();
    }

    @Override
    public void setCategory(String categoryId) {
        // Records the current video under the subject id, or under the default category id as text
        // when there is no subject, before the base class stores it as the current key.
        if(!TextUtils.isEmpty(subjectId)){
            VideoCacheManager.getInstance().setVideoId(subjectId, categoryId);
        }else{
            VideoCacheManager.getInstance().setVideoId(String.valueOf(defaultCategoryId), categoryId);
        }
        super.setCategory(categoryId);
    }
}

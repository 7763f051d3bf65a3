/*
 * Receives a tab's loaded videos with their load type, load errors, single video updates, category
 * changes, and page scroll or selection positions.
 */
package com.vivo.video.online.smallvideo;

import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public interface SmallVideoLoadCallback {
    void onVideosLoaded(List<OnlineVideo> vids, int loadType);
    void onLoadError(int loadType, NetException exception);

    void onVideoUpdated(OnlineVideo video);

    void onCategoryChanged(String oldValue, int newId);

    void onCategoryRangeChanged(String oldValue, int newId, int size);

    void onPageScrolled2(int index);

    void onPageSelected2(int index);
}

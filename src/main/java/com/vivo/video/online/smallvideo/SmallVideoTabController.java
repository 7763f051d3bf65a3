/*
 * Contract for a small-video tab loader: attaching to an activity, active state and load source,
 * load-result callbacks, category and page selection, choosing videos, and queries of load status.
 * SmallVideoChannelFragment gets its implementation from SubTabVideoLoader or TabVideoLoader and
 * sets the category and page source first.
 */
package com.vivo.video.online.smallvideo;

import android.support.v4.app.FragmentActivity;

import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public interface SmallVideoTabController {

    void attach(FragmentActivity activity);
    void attachAtPosition(FragmentActivity activity, int position);

    boolean isAttached(FragmentActivity activity);

    void setActive(boolean active);
    /**
     * loadFrom carries the SmallVideoLoadFrom annotation, which tags the value as a load source.
     */
    void setLoadFrom(@ISmallVideoConstant.SmallVideoLoadFrom int loadFrom);

    long getLastRefreshTime();
    List<OnlineVideo> getVideos();

    void setLoadCallback(SmallVideoLoadCallback callback);
    void removeLoadCallback(SmallVideoLoadCallback callback);

    void setCategory(String category);
    int indexOfCategory(String category);

    int getPageIndex();
    void setPageIndex(int pageIndex);

    void selectVideo(OnlineVideo video);
    void selectVideoAt(OnlineVideo input, int index);
    void selectVideoAtRange(OnlineVideo input, int categoryId, int categorySize);

    boolean isLoading();
    int getLoadType();
    boolean hasMore();

    boolean containsVideo(final OnlineVideo vid);
    void release();

}

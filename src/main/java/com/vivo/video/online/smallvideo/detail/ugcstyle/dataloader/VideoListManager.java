/*
 * Contract for the detail view's video list source: the caller reads the list and current index,
 * moves the index, starts refresh and paging, and registers VideoListListener objects. refresh and
 * loadMore return nothing, so the implementations here report load results only through those
 * listeners.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader;

import android.support.v4.app.FragmentActivity;

import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/**
 * 视频列表的数据管理
 */
public interface VideoListManager {
    /**
     * 获取当前位置.
     */
    int getPosition();

    /**
     * 设置当前位置.
     */
    void setPosition(int position);

    /**
     * 获取当前视频列表.
     */
    List<OnlineVideo> getVideos();

    /**
     * 更新当前关注
     */
    void updateFollowed(int followed);

    /**
     * 是否还有跟多.
     */
    boolean hasMore();

    /**
     * refresh.
     */
    void refresh(FragmentActivity activity);

    /**
     * load more.
     */
    void loadMore(int loadType);

    void addListener(VideoListListener listener);

    void removeListener(VideoListListener listener);

    /**
     * 清理缓存
     */
    void clear();

    /**
     * 更新视频数据
     */
    void setVideos(List<OnlineVideo> videos);

    /**
     * 更新视频数据
     */
    void appendVideos(List<OnlineVideo> videos);
}

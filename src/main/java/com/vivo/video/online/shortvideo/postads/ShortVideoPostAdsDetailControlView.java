/*
 * A detail-page control view for post-roll ad playback. It disallows auto-rotation, background
 * play and tab-change handling, and enables the player pool. For each ad item it creates a new
 * PostAdsDetailFloatView bound to this view's context. Video selection and full-screen back events
 * go straight to the parent.
 */
package com.vivo.video.online.shortvideo.postads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.ui.PostAdsFloatView;

public class ShortVideoPostAdsDetailControlView extends ShortVideoBaseControlView {
    public ShortVideoPostAdsDetailControlView(@NonNull Context context) {
        // Delegates with null attributes, so both constructors end in the same parent call.
        this(context, null);
    }

    public ShortVideoPostAdsDetailControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isAutoRotateAllowed() {
        return false;
    }

    @Override
    protected boolean isPlayerPoolEnabled() {
        return true;
    }

    @Override
    public boolean isSupportBackgroundPlay() {
        return false;
    }

    @Override
    public boolean canHandleTabChange() {
        return false;
    }

    @Override
    public PostAdsFloatView createPostAdsFloatView(PostAdsItem postAdsItem) {
        // A new float view is created on each call, bound to this view's context.
        return new PostAdsDetailFloatView(getContext(), postAdsItem);
    }

    @Override
    protected void onVideoSelected(OnlineVideo video) {
        super.onVideoSelected(video);
    }

    @Override
    public void onFullScreenBackEvent(VideoAdsParams data) {
        super.onFullScreenBackEvent(data);
    }


}

/*
 * The control view that PostAdsFloatController's list path wraps to play an ad in place. It
 * removes the next and previous buttons and turns off key volume, touch, auto-rotation, background
 * play and tab-change handling. For each ad item it creates a PostAdsListFloatView. Video
 * selection, completion, full-screen back and event-code handling pass to the parent with the
 * parent's result.
 */
package com.vivo.video.online.shortvideo.postads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.ui.PostAdsFloatView;

public class ShortVideoPostAdsListControlView extends ShortVideoBaseControlView {

    public ShortVideoPostAdsListControlView(@NonNull Context context, OnlineVideo onlineVideo) {
        super(context);
        // Set after super(context) returns, so anything the parent constructor does runs before
        // currentVideo holds this video.
        this.currentVideo = onlineVideo;
    }

    /**
     * The attribute-based constructor leaves currentVideo unset.
     */
    public ShortVideoPostAdsListControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isAutoRotateAllowed() {
        return false;
    }

    @Override
    protected ImageView getNextBtn() {
        return null;
    }

    @Override
    protected ImageView getPrevBtn() {
        return null;
    }

    @Override
    public boolean isKeyVolumeEnabled() {
        return false;
    }

    @Override
    protected boolean isTouchEnabled() {
        // Touch on the control view is off; in the list path, the float view's focus mask is what
        // turns a tap into full screen.
        return false;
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
    public void onFullScreenBackEvent(VideoAdsParams data) {
        super.onFullScreenBackEvent(data);
    }

    @Override
    public PostAdsFloatView createPostAdsFloatView(PostAdsItem postAdsItem) {
        // A new list float view is created on each call, bound to this view's context.
        return new PostAdsListFloatView(getContext(), postAdsItem);
    }

    @Override
    protected void onVideoSelected(OnlineVideo video) {
        super.onVideoSelected(video);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public boolean onEventCode(int eventCode) {
        // Returns exactly the parent's answer for the event code.
        if (super.onEventCode(eventCode)) {
            return true;
        }
        return false;
    }

}

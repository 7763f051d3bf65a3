/*
 * Player control view for personalized topic videos, built on ShortVideoBaseControlView. Touch,
 * volume keys and auto-rotation are off, player pooling is on, the report source is 10 and the
 * stream type is 4. It shows as short video only when the base class allows it and the screen is
 * not in multi-window mode. getOnlineVideos supplies the queue to continue with: the shared roll
 * list from ShortVideoState, starting at playPosition.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;

public class PersonalizedPlayControlView extends ShortVideoBaseControlView {

    public PersonalizedPlayControlView(@NonNull Context context, OnlineVideo video) {
        super(context);
        currentVideo = video;
    }

    @Override
    protected boolean isShortVideoDisplay() {
        return super.isShortVideoDisplay() && !ScreenUtils.isInMultiWindow(getContext());
    }

    @Override
    protected int getReportFrom() {
        return 10;
    }

    @Override
    protected boolean isAutoRotateAllowed() {
        return false;
    }

    @Override
    public ArrayList<OnlineVideo> getOnlineVideos() {
        ArrayList<OnlineVideo> onlineVideos = ShortVideoState.getRollVideos();
        // When playPosition equals the list size the result is an empty list; with no list, or a
        // position past the end, it returns null. For example, five videos and playPosition 2 give
        // the items at 2, 3 and 4.
        if (onlineVideos != null
            && onlineVideos.size() >= playPosition) {
            ArrayList<OnlineVideo> toPlayList = new ArrayList<>();
            for (int i = playPosition; i < onlineVideos.size(); i++) {
                OnlineVideo item = onlineVideos.get(i);
                toPlayList.add(item);
            }
            return toPlayList;
        } else {
            return null;
        }
    }

    @Override
    public void onSingleTapped(MotionEvent e) {
        super.onSingleTapped(e);
    }

    @Override
    protected boolean isTouchEnabled() {
        return false;
    }

    @Override
    public boolean isKeyVolumeEnabled() {
        return false;
    }

    @Override
    public boolean isVideoAllowed(OnlineVideo video) {
        return false;
    }

    @Override
    public boolean isPlayerPoolEnabled() {
        return true;
    }

    @Override
    public int getStreamType() {
        return 4;
    }
}

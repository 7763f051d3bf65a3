/*
 * Abstract model of one video item: its metadata, its play flags and its listener. Subclasses
 * supply the play URL through getPlayUrl and fall back to other URLs through tryNextUrl, and
 * isReadyToPlay depends on the first of these. Two items are equal when they are the same object
 * or share a non-empty title, and hashCode follows the same rule. The event listener is never null
 * when read, because a logging stub is installed the first time it is needed. The index field also
 * serves as the play status.
 */
package com.vivo.browser.ui.module.video.model;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;

import java.lang.ref.WeakReference;

public abstract class VideoData {
    private int index = 0;
    private long duration = 0;
    private String title;
    private String subtitle;
    private String coverUrl;
    private String source;
    private String author;
    private String publishTime;
    /**
     * Stays -1 until setVideoType is called; isPortraitVideo compares it with 8.
     */
    private int videoType = -1;
    private boolean pausable = true;
    private boolean seekable = true;
    private boolean live = false;
    private boolean playing = false;
    private String videoId;

    private boolean showControls = true;

    private boolean networkAvailable;

    private boolean muted = false;

    /**
     * Held weakly so the bitmap can be reclaimed, which means getCover can return null after it
     * was set.
     */
    private WeakReference<Bitmap> cover;

    private String tag;

    private VideoEventListener eventListener;
    private VideoTransformInfo transformInfo;

    public String getVideoId() {
        return videoId;
    }

    public abstract String getPlayUrl();

    public void setEventListener(VideoEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * The stub is created on the first call with no listener set and is then kept, so later calls
     * return the same object until setEventListener replaces it.
     */
    public final VideoEventListener getEventListener() {
        if (eventListener == null) {
            eventListener = new VideoEventListener() {
                @Override
                public void onReport(int code, Bundle bundle) {
                    // The stub only logs warnings, so reports, actions and state changes go
                    // nowhere until a real listener is set.
                    LogUtils2.warn("VideoData", "should impl video reporter!report id:" + code + " bundle:" + bundle);
                }

                @Override
                public void onUserAction(int action, UnitedPlayer player) {
                    LogUtils2.warn("VideoData", "should impl user action!user action id:" + action);
                }

                @Override
                public void onPlayerStateChanged(Constants.PlayerState state, UnitedPlayer player, Bundle bundle) {
                    LogUtils2.warn("VideoData", "should impl playerState:" + state);
                }
            };
        }
        return eventListener;
    }

    public final int getVideoType() {
        return videoType;
    }

    public final void setVideoType(@VideoType.VideoTypeDef int type) {
        videoType = type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSource() {
        return source;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublishTime() {
        return publishTime;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPublishTime(String time) {
        publishTime = time;
    }

    public void setIndex(int i) {
        index = i;
    }

    public int getIndex() {
        return index;
    }

    public void setDuration(long d) {
        duration = d;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Subclasses return true when they have moved to another URL, so that getPlayUrl now gives the
     * new one.
     */
    public abstract boolean tryNextUrl();

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String url) {
        coverUrl = url;
    }

    /**
     * Titles decide equality only when the other item's title is non-empty. Two items titled "A"
     * are equal, while two untitled items are equal only when they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoData)) {
            return false;
        }

        VideoData vd = (VideoData) o;
        boolean result = false;
        if (!TextUtils.isEmpty(vd.getTitle()) && vd.getTitle().equals(getTitle())) {
            result = true;
        }
        return super.equals(o) || result;
    }

    /**
     * The hash follows the title, so it changes when setTitle changes a non-empty title.
     */
    @Override
    public int hashCode() {
        String t = getTitle();
        return TextUtils.isEmpty(t) ? super.hashCode() : t.hashCode();
    }

    /**
     * Only the first non-null bitmap is stored. Later calls are ignored even if that first bitmap
     * has since been collected, because the reference object itself stays non-null.
     */
    public void setCover(Bitmap cover) {
        if (this.cover == null && cover != null) {
            this.cover = new WeakReference<>(cover);
        }
    }

    public Bitmap getCover() {
        return this.cover == null ? null : this.cover.get();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isPausable() {
        return pausable;
    }

    public void setPausable(boolean pausable) {
        this.pausable = pausable;
    }

    public boolean isSeekable() {
        return seekable;
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    public boolean isLive() {
        return live;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public VideoTransformInfo getTransformInfo() {
        return transformInfo;
    }

    public boolean hasTransformInfo() {
        return transformInfo != null;
    }

    public void setNetworkAvailable(boolean available) {
        this.networkAvailable = available;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Read by shouldShowToast, so items that auto play show no failure toast.
     */
    private boolean autoPlay;
    private boolean waitingToPlay;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * The play status is kept as the index (BrowserVideoPlayer.toPlayStatus: 3 playing, 4 paused,
     * 5 completed, 102 no network); the callers are to call getIndex.
     */
    public int getPlayStatus() {
        return getIndex();
    }

    /** Same as setIndex; the callers are to call setIndex. */
    public void setPlayStatus(int playStatus) {
        setIndex(playStatus);
    }

    /** Same as getIndex; the callers are to call getIndex. */
    public int getPlayState() {
        return getIndex();
    }

    /**
     * A failed or cancelled play is toasted only when the user started it, not on auto play.
     */
    public boolean shouldShowToast() {
        return !autoPlay;
    }

    /**
     * Ready once the play URL is known; items that fetch it later play when it arrives.
     */
    public boolean isReadyToPlay() {
        // TextUtils.isEmpty treats null and "" alike, so a subclass returning either counts as not
        // ready.
        return !TextUtils.isEmpty(getPlayUrl());
    }

    public void setWaitingToPlay(boolean waitingToPlay) {
        this.waitingToPlay = waitingToPlay;
    }

    public boolean isWaitingToPlay() {
        return waitingToPlay;
    }

    /**
     * A live stream has no end to cache, so only the other videos are cached by the player.
     */
    public boolean isCacheMedia() {
        // live is false unless changed, so every item is cached by default.
        return !live;
    }

    /**
     * Type 8 is the portrait small video that plays in the list (9, the other list type, is
     * laid out by the player on its own).
     */
    public boolean isPortraitVideo() {
        return videoType == 8;
    }


    private VideoAdInfo adInfo;

    /** The ad attached to this video, or null. */
    public VideoAdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(VideoAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}

/*
 * Picks between two lazily created UnitedPlayer instances, one EXO_PLAYER and one MEDIA_PLAYER,
 * for each video and remembers the pick as the current player. switchPlayer chooses by the video's
 * kind and URL, and setCurrentPlayer notifies the listener only when the pick changes. release
 * frees both players and sets a released flag. After release, getCurrentPlayer returns null until
 * resetReleased is called and a player is picked again, because switchPlayer recreates players
 * without checking the flag.
 */
package com.vivo.content.common.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.support.browser.utils.StoragePathUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 用于视频播放的自动选择
 */
public class PlayerAutoSwitcher {

    private Context context;

    private UnitedPlayer exoPlayer;
    private UnitedPlayer mediaPlayer;
    private UnitedPlayer currentPlayer;
    private boolean released = false;

    private List<String> videoExtensions;
    private List<String> videoMimeTypes;

    public PlayerAutoSwitcher(@NonNull Context context) {
        this.context = context;
        // Entries are split on '^'. Matching against them is case-sensitive, so a path ending in
        // .MKV does not match.
        this.videoExtensions = Arrays.asList(".avi^.vob^.ts^.tp^.flv^.f4v^.mkv^.aac^.ac3^.evo^.m2ts^.asf^.rmvb^.mpg^.wmv".split("\\^"));
        this.videoMimeTypes = Arrays.asList("video/avi^video/msvideo^application/x-troff-msvideo^video/mpeg^video/x-flv^audio/aac^video/x-matroska^video/mp2ts".split("\\^"));
    }

    /**
     * 判断是否是视频源
     */
    private boolean isVideoSource(String path, String mimeType) {
        // The extension test runs first. The MIME test runs only when no extension matches, and
        // never when the path is empty.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        for (String videoExtension : videoExtensions) {
            if (path.endsWith(videoExtension)) {
                return true;
            }
        }
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        for (String videoMimeType : videoMimeTypes) {
            if (TextUtils.equals(mimeType, videoMimeType)) {
                return true;
            }
        }
        return false;
    }

    public UnitedPlayer switchPlayer(VideoData videoData, PlayerSwitchListener listener) {
        // 2: 本地视频, 1: 网络视频
        if (VideoPlayerUtils.getPlayerType(videoData) == 2) {
            String playUrl = videoData.getPlayUrl();
            if (TextUtils.isEmpty(playUrl)) {
                return setCurrentPlayer(getMediaPlayer(), listener);
            } else if (isVideoSource(StoragePathUtil.replaceUnderscoresWithDots(playUrl), videoData.getVideoId())) {
                return setCurrentPlayer(getMediaPlayer(), listener);
            } else {
                return setCurrentPlayer(getExoPlayer(false), listener);
            }

        } else if (VideoPlayerUtils.getPlayerType(videoData) == 1) {
            return setCurrentPlayer(getExoPlayer(true), listener);
        } else {
            return setCurrentPlayer(getExoPlayer(false), listener);
        }
    }

    /**
     * The videoData argument is not read. isReleased is also true when no player has been picked
     * yet, so this returns null in that case too.
     */
    public UnitedPlayer getCurrentPlayer(VideoData videoData) {
        if (isReleased()) {
            LogUtils2.warn("PlayerAutoSwitcher", "should not get current player after release!");
            return null;
        }
        return currentPlayer;
    }

    private UnitedPlayer setCurrentPlayer(UnitedPlayer player, PlayerSwitchListener listener) {
        if (player != currentPlayer) {
            LogUtils2.info("PlayerAutoSwitcher", "video player change:" + player);
            currentPlayer = player;
            if (listener != null) {
                listener.onPlayerChanged(currentPlayer);
            }
        }
        // Returns the requested player even when it was already current and no listener call was
        // made.
        return player;
    }

    private UnitedPlayer getExoPlayer(boolean actionLose) {
        if (exoPlayer == null) {
            synchronized (this) {
                if (exoPlayer == null) {
                    exoPlayer = new UnitedPlayer(context, Constants.PlayerType.EXO_PLAYER);
                }
            }
        } else if (actionLose){
            exoPlayer.reset();
        }
        return exoPlayer;
    }

    private UnitedPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            synchronized (this) {
                if (mediaPlayer == null) {
                    mediaPlayer = new UnitedPlayer(context, Constants.PlayerType.MEDIA_PLAYER);
                }
            }
        }
        return mediaPlayer;
    }

    public synchronized void release() {
        LogUtils2.info("PlayerAutoSwitcher", "release player");
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Identity checks keep a current player that is one of the two cached ones from being
        // released twice.
        if (currentPlayer != null && currentPlayer != exoPlayer && currentPlayer != mediaPlayer ) {
            currentPlayer.release();
        }
        exoPlayer = null;
        mediaPlayer = null;
        currentPlayer = null;
        released = true;
    }

    public synchronized boolean isReleased() {
        LogUtils2.info("PlayerAutoSwitcher", "isReleased:" + released);
        return released || currentPlayer == null;
    }

    public synchronized void resetReleased(){
        released = false;
    }

    public interface PlayerSwitchListener {
        void onPlayerChanged(@NonNull UnitedPlayer player);
    }

}

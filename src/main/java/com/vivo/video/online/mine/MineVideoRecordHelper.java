/*
 * Passes play-history and like records on to the shared MineDataSource instance through static
 * calls. addPlayRecord and insertRecord both forward to addRecord. Like records are keyed by an
 * owner: null for likes made while logged out, and the video's openId for the logged-in user's
 * likes.
 */
package com.vivo.video.online.mine;

import com.vivo.video.online.mine.model.LikeRecord;
import com.vivo.video.online.mine.model.MineDataSource;
import com.vivo.video.online.storage.MineDbVideo;

import java.util.List;

/** Writes the user's play history and likes to the records on the device. */
public class MineVideoRecordHelper {
    public static void addRecord(MineDbVideo video) {
        MineDataSource.getInstance().addPlayRecord(video);
    }

    public static void addPlayRecord(MineDbVideo video) {
        addRecord(video);
    }

    public static void insertRecord(MineDbVideo video) {
        addRecord(video);
    }

    /**
     * A null video is ignored, and only its videoId is passed on.
     */
    public static void deleteRecord(MineDbVideo video) {
        if (video != null) {
            MineDataSource.getInstance().deletePlayRecord(video.videoId);
        }
    }

    /** A like by a logged-out user. */
    public static void saveRecord(MineDbVideo video) {
        // Unlike saveUserRecord, this method passes the video on even when it is null.
        MineDataSource.getInstance().addLikeRecord(video, null);
    }

    /** A like by the logged-in user, kept under the account's open id. */
    public static void saveUserRecord(MineDbVideo video) {
        if (video != null) {
            MineDataSource.getInstance().addLikeRecord(video, video.openId);
        }
    }

    /**
     * type and videoType are not read. Only the logged-out like of videoId is removed.
     */
    public static void deleteRecord(String videoId, int type, int videoType) {
        MineDataSource.getInstance().deleteLikeRecord(videoId, null);
    }

    /**
     * type and videoType are not read. The like of videoId is removed under the given openId.
     */
    public static void deleteUserRecord(String videoId, int type, int videoType, String openId) {
        MineDataSource.getInstance().deleteLikeRecord(videoId, openId);
    }

    public static List<LikeRecord> queryLikeRecords(List<String> videoIds, String owner) {
        return MineDataSource.getInstance().queryLikeRecords(videoIds, owner);
    }
}

package com.vivo.video.online.mine.model;

import android.text.TextUtils;

import com.vivo.video.online.storage.MineDbVideo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own records kept on the device: the videos played (newest last) and the videos liked,
 * each liked video under the account that liked it ("" when logged out).
 */
public class MineDataSource {
    private static final MineDataSource sInstance = new MineDataSource();

    private final Map<String, MineDbVideo> playRecords = new LinkedHashMap<>();
    private final Map<String, MineDbVideo> likeRecords = new LinkedHashMap<>();

    public static MineDataSource getInstance() {
        return sInstance;
    }

    public synchronized void addPlayRecord(MineDbVideo video) {
        if (video == null || TextUtils.isEmpty(video.videoId)) {
            return;
        }
        // Played again: moves to the end.
        playRecords.remove(video.videoId);
        playRecords.put(video.videoId, video);
    }

    public synchronized void deletePlayRecord(String videoId) {
        playRecords.remove(videoId);
    }

    public synchronized void addLikeRecord(MineDbVideo video, String owner) {
        if (video == null || TextUtils.isEmpty(video.videoId)) {
            return;
        }
        likeRecords.put(key(owner, video.videoId), video);
    }

    public synchronized void deleteLikeRecord(String videoId, String owner) {
        likeRecords.remove(key(owner, videoId));
    }

    /** The like records of the given videos that belong to the owner. */
    public synchronized List<LikeRecord> queryLikeRecords(List<String> videoIds, String owner) {
        List<LikeRecord> records = new ArrayList<>();
        if (videoIds == null) {
            return records;
        }
        for (String videoId : videoIds) {
            if (likeRecords.containsKey(key(owner, videoId))) {
                records.add(new LikeRecord(videoId, 1));
            }
        }
        return records;
    }

    /** The logged-out user's state of the requested video. */
    public synchronized MineRequest queryVideo(MineRequest request) {
        MineRequest result = new MineRequest();
        result.setVideoId(request.getVideoId());
        result.setUserLiked(likeRecords.containsKey(key(null, request.getVideoId())) ? 1 : 0);
        return result;
    }

    private static String key(String owner, String videoId) {
        return (owner == null ? "" : owner) + "/" + videoId;
    }
}

/*
 * Exercises the like records MineVideoRecordHelper keeps on the device. A record saved without an
 * owner is read back as liked until it is deleted. Records saved under an owner are listed by
 * queryLikeRecords only for that owner. Both tests read the state through MineModel's
 * getUserState, via the likedState helper.
 */
package com.vivo.video.online.mine;

import static org.junit.Assert.assertEquals;

import com.vivo.video.online.mine.model.LikeRecord;
import com.vivo.video.online.mine.model.MineModel;
import com.vivo.video.online.mine.model.MineRequest;
import com.vivo.video.online.storage.MineDbVideo;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Likes kept on the device: a logged-out like shows on the detail page, per owner. */
public class MineVideoRecordHelperTest {

    private static MineDbVideo video(String id, String openId) {
        MineDbVideo video = new MineDbVideo();
        video.videoId = id;
        video.openId = openId;
        return video;
    }

    /**
     * The request carries only the video id; the tests read 1 as liked and 0 as not liked.
     */
    private static int likedState(String videoId) {
        MineRequest request = new MineRequest();
        request.setVideoId(videoId);
        return MineModel.getInstance().getUserState(request).getUserLiked();
    }

    @Test
    public void loggedOutLikeIsReadBackUntilRemoved() {
        MineVideoRecordHelper.saveRecord(video("m1", null));
        assertEquals(1, likedState("m1"));
        MineVideoRecordHelper.deleteRecord("m1", 1, 1);
        assertEquals(0, likedState("m1"));
    }

    @Test
    public void likesAreListedOnlyForTheirOwner() {
        MineVideoRecordHelper.saveUserRecord(video("m2", "alice"));
        MineVideoRecordHelper.saveUserRecord(video("m3", "bob"));
        // Of the three ids, m3 belongs to bob and m4 was never saved, so only m2 comes back for
        // alice.
        List<LikeRecord> records = MineVideoRecordHelper.queryLikeRecords(Arrays.asList("m2", "m3", "m4"), "alice");
        assertEquals(1, records.size());
        assertEquals("m2", records.get(0).videoId);
        // m2 was saved under alice, and a request that names no owner reads it as not liked,
        // unlike m1 in the test above.
        assertEquals(0, likedState("m2"));
        MineVideoRecordHelper.deleteUserRecord("m2", 1, 1, "alice");
        assertEquals(0, MineVideoRecordHelper.queryLikeRecords(Arrays.asList("m2"), "alice").size());
    }
}

/*
 * Exercises the one shared AlgDataManger from getInstance: the per-scene first-refresh flag, the
 * per-scene request id and the user-model JSON of recent refreshes. Because the instance is shared
 * by every test, each test uses its own scene numbers (9001, 9002, 9003) so state left by another
 * test can't change its reads. The last test sets the current video before building refresh items,
 * since each item carries that video's data.
 */
package com.vivo.video.sdk.report.alg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.video.sdk.report.alg.data.ActionRefresh;
import com.vivo.video.sdk.report.alg.data.AlgVideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The recommendation context: the first refresh of a scene is flagged "1" and later ones "0",
 * each scene has its own request id, and the recent actions are kept newest last, at most 20,
 * carrying the watched video's ids under their short JSON keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlgDataMangerTest {

    private final AlgDataManger manager = AlgDataManger.getInstance();

    @Test
    public void onlyTheFirstRefreshOfASceneIsFlagged() {
        // An unseen scene reads "0", the first update turns it to "1", and a second update sets it
        // back to "0", which isFirstRefresh agrees with.
        int scene = 9001;
        assertEquals("0", manager.getFirstRefresh(scene));
        manager.updateFirstRefresh(scene);
        assertEquals("1", manager.getFirstRefresh(scene));
        manager.updateFirstRefresh(scene);
        assertEquals("0", manager.getFirstRefresh(scene));
        assertFalse(manager.isFirstRefresh(scene));
    }

    @Test
    public void eachSceneHasItsOwnRequestId() {
        int scene = 9002;
        assertEquals("", manager.getReqId(scene));
        manager.updateReqId(scene);
        String first = manager.getReqId(scene);
        // An id is 32 lowercase hex characters; scene 9003, never updated, still reads empty, and
        // a second update of 9002 gives a different id.
        assertTrue(first.matches("[0-9a-f]{32}"));
        assertEquals("", manager.getReqId(9003));
        manager.updateReqId(scene);
        assertNotEquals(first, manager.getReqId(scene));
    }

    @Test
    public void recentRefreshesAreCappedAndCarryTheWatchedVideo() {
        manager.setCurrentVideoData(new AlgVideoData("video-7", "req-7", "trace-7", 1302, 1, 0));
        // Twenty-five items with types 0 to 24 go in; with a cap of 20 the five oldest drop out,
        // so index 0 holds type "5" and index 19 holds "24".
        for (int i = 0; i < 25; i++) {
            ActionRefresh item = manager.buildRefreshItem(i);
            manager.addRefreshItem(item);
        }

        JsonObject model = new JsonParser().parse(manager.getUserModelData()).getAsJsonObject();
        JsonArray refreshes = model.getAsJsonArray("r");
        assertEquals(20, refreshes.size());
        JsonObject oldest = refreshes.get(0).getAsJsonObject();
        assertEquals("5", oldest.get("type").getAsString());
        assertEquals("24", refreshes.get(19).getAsJsonObject().get("type").getAsString());
        // The oldest kept item still carries the video set above under the short keys item, req,
        // tra and scen, plus the manager's session id.
        assertEquals("video-7", oldest.get("item").getAsString());
        assertEquals("req-7", oldest.get("req").getAsString());
        assertEquals("trace-7", oldest.get("tra").getAsString());
        assertEquals("1302", oldest.get("scen").getAsString());
        assertEquals(manager.getSessionId(), oldest.get("sess").getAsString());
    }
}

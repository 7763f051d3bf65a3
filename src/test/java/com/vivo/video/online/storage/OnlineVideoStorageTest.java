/*
 * Round-trips OnlineVideo through a greenDAO database opened on a named file under Robolectric.
 * List-valued fields go in as JSON strings made by JsonUtils.encode and come back through the
 * entity's derived getters. The second test covers those getters on an unsaved entity with no
 * lists, and then with an empty cover list.
 */
package com.vivo.video.online.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.Cover;
import com.vivo.video.online.model.Videos;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The feed cache: a video stored in the online database comes back with its lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineVideoStorageTest {

    /**
     * DevOpenHelper opens the named database, creating it if needed. Each call builds a new
     * session, so the DAO's identity scope starts empty.
     */
    private OnlineVideoDao openDao() {
        Database db = new OnlineDaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "online-test-db")
                .getWritableDb();
        return new OnlineDaoMaster(db).newSession().getOnlineVideoDao();
    }

    @Test
    public void storedVideoReadsBackItsCoversPlayUrlsAndIcons() {
        OnlineVideoDao dao = openDao();
        OnlineVideo video = new OnlineVideo();
        video.setVideoId("v1");
        video.setTitle("First");
        video.setUploaderId("up1");
        Cover cover = new Cover();
        cover.setUrl("http://img.example/v1.jpg");
        // Covers, play URLs and icons are stored only as encoded strings; the getters asserted
        // below decode them.
        video.setCoversStr(JsonUtils.encode(Collections.singletonList(cover)));
        video.setPlayUrlsStr(JsonUtils.encode(Arrays.asList("http://cdn.example/v1.mp4", "http://cdn.example/v1b.mp4")));
        Videos.User.UserIcons icon = new Videos.User.UserIcons();
        icon.setUrl("http://img.example/up1.png");
        video.setUserIconsStr(JsonUtils.encode(Collections.singletonList(icon)));
        dao.insert(video);

        // The query by video id confirms that exactly one row was written.
        List<OnlineVideo> rows = dao.queryBuilder().where(OnlineVideoDao.Properties.VideoId.eq("v1")).list();
        assertEquals(1, rows.size());
        // detachAll clears the session's cached entities, so load builds a new object from the
        // stored row and decodes the strings, rather than handing back the inserted instance.
        dao.detachAll();
        OnlineVideo read = dao.load(video.getId());
        assertEquals("First", read.getTitle());
        assertEquals("http://img.example/v1.jpg", read.getCoverUrl());
        // getPlayUrl gives the first of the two encoded URLs; getPlayUrls gives both.
        assertEquals("http://cdn.example/v1.mp4", read.getPlayUrl());
        assertEquals(2, read.getPlayUrls().size());
        assertEquals("http://img.example/up1.png", read.getUserIconUrl());
    }

    @Test
    public void videoWithoutCoversHasNoCoverUrl() {
        OnlineVideo video = new OnlineVideo();
        // With nothing set, both getters return null, and an empty cover list also gives null
        // instead of throwing.
        assertNull(video.getCoverUrl());
        assertNull(video.getPlayUrl());
        video.setCovers(Collections.<Cover>emptyList());
        assertNull(video.getCoverUrl());
    }
}

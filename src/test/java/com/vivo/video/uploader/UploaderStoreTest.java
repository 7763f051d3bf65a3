/*
 * Stores a followed uploader through the DAO and reads it back. A bean is converted to an entity,
 * inserted, found by uploader id and checked field by field, including values that the conversion
 * fills in itself. The test then marks the row as seen, updates it and loads all rows to prove
 * that the same row changed. A new entity with no icon data gives a null icon list.
 */
package com.vivo.video.uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.storage.UpUserInfoConverter;
import com.vivo.video.uploader.storage.UpUserInfoDaoMaster;
import com.vivo.video.uploader.storage.UpUserInfoDaoSession;
import com.vivo.video.uploader.storage.UpUserInfoDbOpenHelper;
import com.vivo.video.uploader.storage.UpUserInfoEntity;
import com.vivo.video.uploader.storage.UpUserInfoEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * Followed uploaders are stored as the server gives them, found again by uploader id,
 * updated in place, and shown with the icons kept as JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploaderStoreTest {

    @Test
    public void followedUploaderIsStoredFoundByIdAndUpdatedInPlace() {
        // The loadAll count below relies on this database holding no rows but the one inserted
        // here.
        UpUserInfoDbOpenHelper helper = new UpUserInfoDbOpenHelper(RuntimeEnvironment.getApplication(), "up-test-db");
        UpUserInfoDaoSession session = new UpUserInfoDaoMaster(helper.getWritableDb()).newSession();
        UpUserInfoEntityDao dao = session.getUpUserInfoEntityDao();

        UpUserInfoBean bean = new UpUserInfoBean();
        bean.uploaderId = "up-1";
        bean.name = "Anna";
        bean.lastPublishTime = 200;
        UpUserInfoBean.UserIcons icon = new UpUserInfoBean.UserIcons();
        icon.url = "https://img.example/a.png";
        bean.userIcons = Collections.singletonList(icon);
        // followed and itemType are never set on the bean; the values 1 and 3 asserted below come
        // from the conversion.
        UpUserInfoEntity entity = UpUserInfoConverter.toEntity(bean);
        dao.insert(entity);

        List<UpUserInfoEntity> found = dao.queryBuilder()
                .where(UpUserInfoEntityDao.Properties.UploaderId.eq("up-1")).build().list();
        assertEquals(1, found.size());
        UpUserInfoEntity stored = found.get(0);
        assertEquals("Anna", stored.getName());
        assertEquals(1, stored.getFollowed());
        assertEquals(3, stored.getItemType());
        // The icon URL is read back through getUserIconsList, which rebuilds the list from the
        // stored JSON.
        assertEquals("https://img.example/a.png", stored.getUserIconsList().get(0).url);

        // Seen: the local publish time catches up and the row is updated, not duplicated.
        stored.setLocalLastPublishTime(stored.getLastPublishTime());
        dao.update(stored);
        // Still one row after the update, so the update changed the stored row in place and did
        // not add a new one.
        List<UpUserInfoEntity> all = dao.loadAll();
        assertEquals(1, all.size());
        assertEquals(200, all.get(0).getLocalLastPublishTime());

        UpUserInfoEntity noIcons = new UpUserInfoEntity();
        // With no icon JSON stored, the icon list is null rather than empty, so callers must check
        // for null.
        assertNull(noIcons.getUserIconsList());
    }
}

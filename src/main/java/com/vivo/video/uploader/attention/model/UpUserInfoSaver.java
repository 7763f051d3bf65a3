/*
 * Saves an uploader's profile row to the local greenDAO store, matched by uploader id. save drops
 * null entries and entries without an uploader id. It then queues one task that looks up matching
 * rows and either updates or inserts.
 */
package com.vivo.video.uploader.attention.model;

import android.text.TextUtils;

import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.uploader.storage.UpUserInfoDbManager;
import com.vivo.video.uploader.storage.UpUserInfoEntity;
import com.vivo.video.uploader.storage.UpUserInfoEntityDao;

import java.util.List;

public class UpUserInfoSaver {
    public static void save(UpUserInfoEntity info) {
        // Entries with a null or empty uploader id are skipped without notice, because the lookup
        // below needs one.
        if (info == null || TextUtils.isEmpty(info.getUploaderId())) {
            return;
        }

        // The lookup and the write run together as a single task on the serial executor, not on
        // the caller's thread.
        ThreadPools.getSerialExecutor().execute(() -> {
            List<UpUserInfoEntity> list = UpUserInfoDbManager.getInstance()
                    .getDaoSession()
                    .getUpUserInfoEntityDao()
                    .queryBuilder()
                    .where(UpUserInfoEntityDao.Properties.UploaderId.eq((Object) info.getUploaderId()))
                    .build()
                    .list();

            // When rows with this uploader id exist, the first match supplies the primary key and
            // info is updated; otherwise it is inserted.
            if (list != null && list.size() > 0) {
                // 需要使用greendao的主键作为更新条件
                if (info.getId() == null) {
                    // A primary key the caller already set is kept. When several rows match, only
                    // the first one's key is used and the other rows are left unchanged.
                    info.setId(list.get(0).getId());
                }

                UpUserInfoDbManager.getInstance()
                        .getDaoSession()
                        .getUpUserInfoEntityDao()
                        .update(info);
            } else {
                UpUserInfoDbManager.getInstance()
                        .getDaoSession()
                        .getUpUserInfoEntityDao()
                        .insert(info);
            }

        });
    }

}

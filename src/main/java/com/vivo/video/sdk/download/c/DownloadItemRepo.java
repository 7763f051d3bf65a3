/*
 * Stores DownloadTask rows through the DAO from DownloadDbManager and keeps installable-ad rows in
 * step with what is actually installed. save, update and delete ignore a null task or an empty
 * key, and they log database errors rather than throw them. The query methods make no such checks
 * and return rows newest first by download time. syncInstalledAds reads the installable ads,
 * checks each package, then applies update or delete to the matching rows.
 */
package com.vivo.video.sdk.download.c;

import android.text.TextUtils;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.sdk.download.DownloadItemDao;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.a.SilentInstaller;
import com.vivo.video.sdk.download.db.DownloadDbManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * 下载项的数据库存储
 */
public class DownloadItemRepo {

    /**
     * 保存下载项
     *
     * @param item 下载项
     */
    public static void save(DownloadTask item) {
        if (item == null || TextUtils.isEmpty(item.key)) {
            return;
        }

        try {
            // insertOrReplace makes saving a task whose key already exists overwrite that row
            // instead of failing.
            DownloadDbManager.getInstance().getDownloadDao().getDownloadItemDao().insertOrReplace(item);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * 同步待安装广告的安装状态
     * 1，如果当前广告已安装，更新status为已安装
     * 2，如果当前广告已卸载，删除对应的记录
     *
     * @return 已安装的广告列表
     */
    public static List<DownloadTask> syncInstalledAds() {
        List<DownloadTask> installedList = new CopyOnWriteArrayList<>();

        List<DownloadTask> list = getInstallableAds();
        for (int i = 0; i < list.size(); i++) {
            DownloadTask task = list.get(i);
            // Status 5 means installed here: an installed package moves its row to 5 and is
            // returned, and a row already at 5 whose package is gone is deleted. For example, a
            // task at status 3 that is now installed is updated to 5, while a missing package at
            // status 3 is left untouched.
            if (SilentInstaller.isPackageInstalled(GlobalContext.getContext(), task.getPackageName())) {
                installedList.add(list.get(i));

                // 更新状态为已安装
                if (task.getStatus() != 5) {
                    task.setStatus(5);
                    DownloadItemRepo.update(list.get(i));
                }
            } else {
                // 删除已经卸载的广告
                if (task.getStatus() == 5) {
                    DownloadItemRepo.delete(task);
                }
            }
        }

        return installedList;
    }

    /**
     * 按已安装状态(5)查询下载项
     *
     * @return 下载项列表
     */
    public static List<DownloadTask> getInstalledItems() {
        return DownloadDbManager.getInstance().getDownloadDao().getDownloadItemDao().queryBuilder()
            .where(DownloadItemDao.Properties.Status.eq(5))
            .orderDesc(DownloadItemDao.Properties.DownloadTime).list();
    }

    /**
     * 获取普通待安装广告列表
     *
     * @return 普通待安装广告列表
     */
    public static List<DownloadTask> getInstallableAds() {
        // Selects by type "installable_ad" only, so syncInstalledAds never touches rows of other
        // types.
        return DownloadDbManager.getInstance().getDownloadDao().getDownloadItemDao().queryBuilder()
            .where(DownloadItemDao.Properties.Type.eq("installable_ad"))
            .orderDesc(DownloadItemDao.Properties.DownloadTime).list();
    }

    /**
     * 修改具体下载项
     *
     * @param item 下载项
     */
    public static void update(DownloadTask item) {
        if (item == null || TextUtils.isEmpty(item.key)) {
            return;
        }

        try {
            DownloadDbManager.getInstance().getDownloadDao().getDownloadItemDao().update(item);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * 删除下载项
     *
     * @param item 下载项
     */
    public static void delete(DownloadTask item) {
        if (item == null || TextUtils.isEmpty(item.key)) {
            return;
        }
        try {
            DownloadDbManager.getInstance().getDownloadDao().getDownloadItemDao().delete(item);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

    }

    /**
     * Looks the row up by its primary key, exactly like findItemByKey; both return null for an
     * empty argument.
     */
    public static DownloadTask findItem(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }

        return DownloadDbManager.getInstance().getDownloadDao().getDownloadItemDao().load(md5);
    }


    public static DownloadTask findItemByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return DownloadDbManager.getInstance().getDownloadDao().getDownloadItemDao().load(key);
    }

    /**
     * Generalises getInstalledItems to any status, newest first.
     */
    public static List<DownloadTask> getItemsByStatus(int status) {
        return DownloadDbManager.getInstance().getDownloadDao().getDownloadItemDao().queryBuilder()
                .where(DownloadItemDao.Properties.Status.eq(status))
                .orderDesc(DownloadItemDao.Properties.DownloadTime).list();
    }
}

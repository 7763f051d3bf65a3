/*
 * Static helpers for uploader update data: they touch one key in the msgbox_sp store, a moment
 * count in the default preference, and the whole key_uploader_dynamic preference.
 */
package com.vivo.video.uploader.storage;

import com.vivo.video.baselibrary.preference.PreferenceManager;

public class UploaderHelper {

    /**
     * 移除消息盒子中的达人动态更新标记
     */
    public static void clearUpdateDynamicUploaders() {
        MsgBoxPreference.getInstance().getStore().remove("key_update_dynamic_uploaders");
    }

    /**
     * 获取达人朋友圈内容总数
     */
    public static long getUploaderMomentsCount() {
        // Returns 0 when no count has been stored.
        return PreferenceManager.getInstance().getPreference().getLong("key_uploader_moments_count", 0L);
    }

    /**
     * 清除达人朋友圈内容总数
     */
    public static void clearUploaderMomentsCount() {
        // Clears by writing 0 rather than removing the key, so later reads match the never-stored
        // result.
        PreferenceManager.getInstance().getPreference().putLong("key_uploader_moments_count", 0L);
    }

    /**
     * 清除达人朋友圈总数数据
     */
    public static void clearUploaderDynamic() {
        PreferenceManager.getInstance().obtainPreference("key_uploader_dynamic").clear();
    }

}

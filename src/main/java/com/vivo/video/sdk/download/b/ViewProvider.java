package com.vivo.video.sdk.download.b;

import android.arch.lifecycle.LiveData;

import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;

/**
 * 获取下载进度弹框View
 */
public interface ViewProvider {

    /**
     * 获取指定uuid的下载界面
     *
     * @param uuid 广告uuid
     * @return 广告下载进度弹框界面
     */
    BaseDialogFragment getDownloadView(String uuid);

    /**
     * 观察下载进度弹框界面的DOWNLOAD按钮显示状态
     *
     * @param dialogFragment 下载进度弹框
     * @return 下载进度弹框界面的DOWNLOAD按钮显示状态
     */
    LiveData<Boolean> observeDownloadState(BaseDialogFragment dialogFragment);
}

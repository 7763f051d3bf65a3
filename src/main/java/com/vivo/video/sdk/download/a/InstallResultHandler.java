/*
 * Turns the installer's progress callback into two outcomes: installEndPro treats result 1 as
 * success and passes every other code to onInstallFailure, while installingPro does nothing.
 */
package com.vivo.video.sdk.download.a;

import com.vivo.installer.IPackageInstallProcess;

/**
 * 监听apk安装结果的辅助类
 */
public abstract class InstallResultHandler implements IPackageInstallProcess {

    @Override
    public void installingPro(String packageName) {
    }

    @Override
    public void installEndPro(String packageName, int installResult) {
        // 1 表示安装成功
        if (installResult == 1) {
            onInstallSuccess();
        } else {
            onInstallFailure(installResult);
        }
    }

    /**
     * 安装成功
     */
    public abstract void onInstallSuccess();

    /**
     * 安装失败
     *
     * @param resultCode 失败原因的code
     */
    public abstract void onInstallFailure(int resultCode);
}

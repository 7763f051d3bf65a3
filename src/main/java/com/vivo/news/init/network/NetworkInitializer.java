/*
 * Startup task that first prepares the encryption layer, then sets the HTTP library's hosts,
 * response type, parameter and cookie providers, URL signing and monitoring. It finally starts
 * NetWorkManager with this object as the handler for the no-network dialog.
 */
package com.vivo.news.init.network;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.vivo.content.common.baseutils.FragmentUtils;
import com.vivo.news.base.ui.util.SuspendedDialogFactory;
import com.vivo.news.init.InitTask;
import com.vivo.news.init.security.HostEncryptManager;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.HttpGlobalConfig;
import com.vivo.video.netlibrary.INetWorkHandler;
import com.vivo.video.netlibrary.internal.NetWorkManager;

/**
 * 网络初始化
 */
public class NetworkInitializer extends InitTask implements INetWorkHandler {

    @Override
    public void doInit(Context context) {
        // Runs first so the string encryptor is installed in UrlSigner before the signing policy
        // below is registered.
        HostEncryptManager.init(context);
        HttpGlobalConfig.debug(false);
        // The API host comes from the content.server system property, with a fixed default when it
        // is unset.
        HttpGlobalConfig.setHost(System.getProperty("content.server", "https://api.example"));
        HostConfig.setUploaderHost("https://files.example");
        HostConfig.setCommentHost("https://discuss.example");
        //全局设置返回数据的类型。
        HttpGlobalConfig.setResponseType(NetworkConfig.getResponseType());
        //全局设置通用参数的提供者。
        HttpGlobalConfig.setCommonParamsFetcher(NetworkConfig.getCommonParamsFetcher());
        //全局设置Cookie的提供者。
        HttpGlobalConfig.setCookieFetcher(NetworkConfig.getCookieFetcher());
        //全局设置针对url的加密逻辑
        HttpGlobalConfig.setUrlEncryptPolicy(NetworkConfig.getUrlEncryptPolicy());
        HttpGlobalConfig.setNetworkMonitor(NetworkConfig.getNetworkMonitor());
        // Called last, after every global setting is in place.
        NetWorkManager.getInstance().init(this);
    }

    /**
     * 当网络不可用时，需要弹窗提醒用户设置网络给 NetWorkManager 调用
     *
     * @param activity 当前页面
     */
    @Override
    public void showNetWorkSettingDialog(FragmentActivity activity) {
        BaseDialogFragment dialogFragment = SuspendedDialogFactory.create(activity);
        // With no top fragment the dialog is created but never shown. Otherwise it goes into that
        // fragment's child manager, allowing state loss so it can still show after state is saved.
        if (FragmentUtils.getTopFragment(activity) != null) {
            dialogFragment.showAllowingStateLoss(FragmentUtils.getTopFragment(activity).getChildFragmentManager(), "NO_NETWORK_DIALOG");
        }
    }

}

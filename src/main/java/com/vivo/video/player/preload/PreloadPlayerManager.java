/*
 * Decides whether a video may be preloaded and runs the preload in one of two modes. preload()
 * runs canPreload(), and a missing URI starts an asynchronous refetch whose success callback
 * repeats the checks and, if they pass, calls startPreload(). In default mode startPreload()
 * queues a PreloadPlayerController in mControlList, capped at two, and registers for VCardManager2
 * callbacks so that onVCardStateChanged() can stop everything once the network no longer
 * qualifies. In the other mode the URL goes to SinglePlayerSdk's preloader. In both modes the bean
 * is cached in PreloadedVideos, and the one instance from getInstance() holds the controller list.
 */
package com.vivo.video.player.preload;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.playersdk.common.cache.CacheManager;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerConfig;
import com.vivo.video.player.core.SinglePlayerSdk;
import com.vivo.video.player.model.OnlineVideoPlayRetryInput;
import com.vivo.video.player.model.OnlineVideoRetryModel;
import com.vivo.video.player.model.OnlineVideoRetryModelImpl;
import com.vivo.video.player.model.OnlineVideoRetryOutput;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;

import java.util.LinkedList;
import java.util.List;

public class PreloadPlayerManager implements VCardManager2.VCardListener {

    private static PreloadPlayerManager sInstance;

    /**
     * Oldest preload first; addPreload evicts from the front, so index 0 is the one removed next
     * when the cap is reached.
     */
    private LinkedList<PreloadPlayerController> mControlList = new LinkedList<>();

    public static int MODE_MEDIA = 0;

    public static int MODE_PROXY = 1;

    /**
     * Starts at MODE_MEDIA, so isDefaultMode() holds until something assigns MODE_PROXY;
     * PlayerFactory.createDefault, startPreload and getPreloadPercent all branch on it.
     */
    public static int currentMode = MODE_MEDIA;

    public static PreloadPlayerManager getInstance() {
        // Created lazily on the first call; later calls return the same instance.
        if (sInstance == null) {
            synchronized (PreloadPlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new PreloadPlayerManager();
                }
            }
        }
        return sInstance;
    }

    public static boolean isDefaultMode() {
        return (currentMode == MODE_MEDIA);
    }

    public void preload(final PlayerBean bean) {
        // 检查预播放所需的一切前提条件是否满足
        if (!canPreload(bean)) {
            logError(bean, "checkPreloadCondition invalid 1");
            return;
        }

        startPreload(bean);
    }

    public void preload(final PlayerBean bean, OnlineVideoRetryModel mOnlineVideoRetryModel) {
        // 检查预播放所需的一切前提条件是否满足
        if (!canPreload(bean)) {
            logError(bean, "checkPreloadCondition invalid 2");
            return;
        }

        startPreload(bean);
    }


    private void retryFetchValidUrl(final PlayerBean bean) {
        if (bean == null) {
            return;
        }

        // Without an id there is nothing to ask the server for, so the bean is dropped without
        // logging.
        final String videoId = bean.videoId;
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        OnlineVideoPlayRetryInput input = new OnlineVideoPlayRetryInput(videoId);
        // The request is asynchronous: canPreload has already returned false, and any preload
        // happens later from onSuccess.
        EasyNet.startRequest(OnlineVideoRetryModelImpl.PLAY_URL_CONFIG, input,
                new INetCallback<OnlineVideoRetryOutput>() {
                    @Override public void onSuccess(NetResponse<OnlineVideoRetryOutput> response) {
                        if (response == null) {
                            logError(bean, "retryGetValidVideoUrl response null");
                            return;
                        }
                        OnlineVideoRetryOutput output = response.getData();
                        if (output == null) {
                            logError(bean, "retryGetValidVideoUrl output null");
                            return;
                        }

                        // 只取第一个地址
                        List<String> urls = output.getUrls();
                        if (EmptyUtils.isCollectionEmpty(urls)) {
                            logError(bean, "retryGetValidVideoUrl urls null");
                            return;
                        }

                        String url = urls.get(0);
                        if (TextUtils.isEmpty(url)) {
                            logError(bean, "retryGetValidVideoUrl url null");
                            return;
                        }

                        Uri uri = UriUtils.parseUri(url);
                        String path = uri.getPath();
                        if (TextUtils.isEmpty(path)) {
                            logError(bean, "retryGetValidVideoUrl path null");
                            return;
                        }

                        // 更新记录
                        bean.videoUri = uri;
                        long now = System.currentTimeMillis();
                        // Multiplying by 1000L does the product in long arithmetic; for example a
                        // timeout of 300 gives 300000, so lastPosition becomes now plus 300000.
                        long expire = output.getTimeout() * 1000L;
                        bean.lastPosition = now + expire; // 计算过期时间

                        logInfo(bean, "retryGetValidVideoUrl success!");

                        // 检查预播放所需的一切前提条件是否满足
                        if (!canPreload(bean)) {
                            logError(bean, "checkPreloadCondition invalid 3");
                            return;
                        }

                        startPreload(bean);
                    }

                    @Override public void onFailure(NetException e) {
                        logError(bean, "retryGetValidVideoUrl failed!");
                    }
                });
    }

    private boolean canPreload(PlayerBean bean) {
        // 避免空指针导致的崩溃
        if (bean == null) {
            logError(null, "bean is null");
            return false;
        }

        // 地址无效时重新获取地址
        if (bean.videoUri == null) {
            logError(null, "uri is null");
            retryFetchValidUrl(bean);
            return false;
        }
        if (TextUtils.isEmpty(bean.videoUri.toString())) {
            logError(null, "uri string is null");
            retryFetchValidUrl(bean);
            return false;
        }

        if (TextUtils.isEmpty(bean.videoUri.getPath())) {
            logError(null, "uri path is null");
            retryFetchValidUrl(bean);
            return false;
        }

        // Android 5.0以下不做预加载
        if (Build.VERSION.SDK_INT < 21) {
            logError(bean, "<5.0, not allow pre play video");
            return false;
        }

        // 总开关
        int pre_play_vod = PreferenceManager.getInstance().getPreferences().getInt("pre_play_open", 0);
        if (pre_play_vod != 1) {
            logError(bean, "not allow pre play video");
            return false;
        }

        // 没有网络连接直接返回
        if (NetworkUtils.isNoNetwork()) {
            logError(bean, "not connect");
            return false;
        }

        if (!isPreloadNetworkAllowed()) {
            logError(bean, "wifi and vcard are not in connet, can't pre play video");
            return false;
        }

        // 该视频已经在预加载队列中了
        if (isAlreadyQueued(bean)) {
            logError(bean, "this video is already added in pre list!");
            return false;
        }

        return true;
    }

    private void startPreload(PlayerBean bean) {
        // In the other mode the URL from SinglePlayerSdk is resolved through MediaUtils and handed
        // to the SDK preloader, and no controller is queued.
        if (!isDefaultMode()) {
            String playUrl = SinglePlayerSdk.getPlayUrl(bean);
            String resolvedPlayUrl = MediaUtils.resolveUri(Uri.parse(playUrl));
            logInfo(bean, "preload url:" + resolvedPlayUrl);
            SinglePlayerSdk.preloadVideo(resolvedPlayUrl);
        } else {
            // 注册 vcard 状态变化监听
            VCardManager2.getInstance().addListener(this);
            PreloadPlayerController controller = new PreloadPlayerController(bean);
            addPreload(controller);
            logInfo(bean, "add");
        }

        // Cached in both modes, letting PreloadedVideos.getPreloadedBean later copy this bean's
        // URI and lastPosition into another bean with the same id.
        PreloadedVideos.cacheBean(bean);
    }

    public void remove(PlayerBean bean) {
        if (bean == null) {
            return;
        }
        int removeIndex = -1;

        // Finds the first controller whose bean matches by equals(), not by videoId as
        // isAlreadyQueued does; no match leaves the list unchanged.
        for (int i = 0, n = mControlList.size(); i < n; i++) {
            PreloadPlayerController c = mControlList.get(i);
            if (c != null && c.getBean().equals(bean)) {
                removeIndex = i;
                break;
            }
        }

        if (removeIndex != -1) {
            removeAt(removeIndex);
        }
    }

    /**
     * WI-FI、vcard 或允许的移动网络下可以预加载
     */
    private boolean isPreloadNetworkAllowed() {
        boolean isWifiConnect = NetworkUtils.isWifiConnected();
        boolean isVCardAllFree = VCardUtils.isAllFreeAndEnabled();
        boolean isAllowMobileNetwork = isMobileNetworkAllowed();
        Logger.info("PreloadPlayerManager", "isWifiConnect:" + isWifiConnect
                + ", isVcardConnect:" + isVCardAllFree + ", isAllowMobileNetwork: " + isAllowMobileNetwork);
        // Any one condition is enough; all three are evaluated and logged before the result is
        // returned.
        return isWifiConnect || isVCardAllFree || isAllowMobileNetwork;
    }

    private boolean isMobileNetworkAllowed() {
        // 开心看，只要有网络，就允许预播放
        if (HostApp.isKaixinkan()) {
            return true;
        }

        // 视频小版本暂不开放
        if (HostApp.isVideoPlayer()) {
            return false;
        }

        return NetworkUtils.isMobileOrEthernet() && PlayerConfig.isEnabled();
    }

    private boolean isAlreadyQueued(PlayerBean bean) {
        boolean sameBean = false;
        if (mControlList.size() != 0) {
            for (int i = 0, n = mControlList.size(); i < n; i++) {
                PreloadPlayerController c = mControlList.get(i);
                PlayerBean myBean = c.getBean();
                if (bean.videoId.equals(myBean.videoId)) {
                    sameBean = true;
                    break;
                }
            }
        }
        return sameBean;
    }

    /**
     * Default mode returns the kernel cache's percentage for the URI string, so bean.videoUri must
     * be non-null there; the other mode reports 100 only when the proxy cache says the video is
     * ready, else 0.
     */
    public static float getPreloadPercent(PlayerBean bean) {
        if (!isDefaultMode()) {
            String playUrl = SinglePlayerSdk.getPlayUrl(bean);
            return VideoProxyCacheManager.getInstance().isVideoReady(playUrl) ? 100 : 0;
        } else {
            return CacheManager.getCachedPercentByUrl(GlobalContext.getContext(), bean.videoUri.toString());
        }
    }

    public void addPreload(@NonNull PreloadPlayerController controller) {
        // 在加到控制列表的时候，控制预加载最大视频个数为 2
        if (mControlList.size() > 1) {
            removeAt(0);
        }

        mControlList.add(controller);
        controller.startPreload();
        logInfo(controller.getBean(), "startPreload in add");
    }

    public void removeAt(int index) {
        // An index outside the list makes get throw IndexOutOfBoundsException, and a null slot is
        // skipped without removal; the preload is stopped before its entry leaves the list.
        PreloadPlayerController controller = mControlList.get(index);
        if (controller == null) {
            return;
        }

        Logger.debug("PreloadPlayerManager", "remove index:" + index);
        controller.stopPreload();
        mControlList.remove(index);
    }

    public void onDestroy() {
        // Undoes the registration made in startPreload, then stops every queued preload.
        VCardManager2.getInstance().removeListener(this);
        stopAll();
    }

    public void stopAll() {
        DebugLog.reset();
        DebugLog.logInfo("PreloadPlayerManager",
                "stop all. mControlList.size():" + mControlList.size());
        if (mControlList.size() == 0) {
            return;
        }
        // Walks from the end so removing an element never shifts the indices still to be visited.
        for (int i = mControlList.size() - 1; i >= 0; i--) {
            removeAt(i);
        }
    }

    private void logError(PlayerBean bean, String msg) {
        // A null bean leaves the title part blank instead of throwing.
        Logger.error("PreloadPlayerManager", msg + "(TITLE:" + (bean == null ? "" : bean.title) + ")");
    }

    private void logInfo(PlayerBean bean, String msg) {
        Logger.info("PreloadPlayerManager", msg + "(TITLE:" + (bean == null ? "" : bean.title) + ")");
    }

    // 网络条件不再满足时停止全部预加载
    @Override public void onVCardStateChanged() {
        // Re-runs the same network test as canPreload; while it still passes, queued preloads
        // continue.
        if (!isPreloadNetworkAllowed()) {
            Logger.info("PreloadPlayerManager", "onCardStateChanged not isVCardAllFree");
            stopAll();
        }
    }
}

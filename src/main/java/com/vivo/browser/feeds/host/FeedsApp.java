/*
 * Sets up the feeds module inside a host application as a lazily created singleton. The host calls
 * setApplication and attachApplication, and each first lets the base class store the Application
 * before initializing shared services. setApplication covers context, skins, the touch callback,
 * report config, storage, network state, the network client and mark status. attachApplication
 * covers routing, upload, security, browser settings, web views, image loading, the page host and
 * follow-ups, then applies the current configuration. The register methods pass host callbacks to
 * AppComponents.
 */
package com.vivo.browser.feeds.host;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.browser.AppComponents;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.common.webkit.BrowserWebView;
import com.vivo.browser.common.webkit.WebViewHook;
import com.vivo.browser.common.webkit.WebViewManager;
import com.vivo.browser.feeds.hotnews.protraitvideo.ProtraitVideoActions;
import com.vivo.browser.feeds.util.FeedsRefreshManager;
import com.vivo.browser.ui.module.control.TabItemUtils;
import com.vivo.browser.ui.module.follow.FollowUpsActivityManager;
import com.vivo.browser.ui.module.follow.base.FollowUiFragment;
import com.vivo.browser.ui.module.follow.db.MarkStatusHandler;
import com.vivo.content.base.datareport.DataReportContext;
import com.vivo.content.base.datareport.ReportConfig;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.network.multiact.NetworkClient;
import com.vivo.content.base.security.api.SecurityManager;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.ContextUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.FileUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.common.upload.StrictUploader;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.content.common.vcard.proxy.ProxyUrlConnector;
import com.vivo.support.browser.ui.CallbackHolder;
import com.vivo.support.browser.ui.report.StatReporter;
import com.vivo.support.browser.utils.storage.DeviceStorage;
import com.vivo.v5.extension.immersive.ImmersiveBrandsPanel;
import com.vivo.v5.extension.immersive.ImmersivePanel;
import com.vivo.v5.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 资讯业务初始化
 */
public class FeedsApp extends FeedsAppBase {
    private FeedsApp() {
        super();
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that thread-safe without locks.
     */
    private static class Holder {
        private static final FeedsApp INSTANCE = new FeedsApp();
    }

    public static FeedsApp getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void setApplication(Application application) {
        // Must run first, because the report config below reads the application field that this
        // call sets.
        super.setApplication(application);
        CoreContextHolder.setContext(application);
        SkinDrawables.init(application);
        // The touch callback never consumes events and takes readiness and size from the refresh
        // manager's preload settings. It reports time 0, filters through the last-read check and
        // returns the same constant index for every id.
        CallbackHolder.setCallback(new CallbackHolder.TouchCallback() {
            @Override
            public boolean handleTouchEvent(MotionEvent ev) {
                return false;
            }

            @Override
            public boolean isReady() {
                return FeedsRefreshManager.getInstance().isPreloadEnabled();
            }

            @Override
            public int size() {
                return FeedsRefreshManager.getInstance().getPreloadThreshold();
            }

            @Override
            public long getTime() {
                return 0;
            }

            @Override
            public boolean filter(Object obj) {
                return TabItemUtils.isLastReadItem(obj);
            }

            @Override
            public int findIndexOf(String id) {
                return 31000;
            }
        });

        // The report config answers false to shouldReport for every event and keeps debug off, and
        // the device id serves as the app id.
        DataReportContext.attach(new ReportConfig() {
            @Override
            public boolean shouldReport(String event) {
                return false;
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public Context getContext() {
                return FeedsApp.this.application;
            }

            @Override
            public String getAppId() {
                return DeviceInfo.getInstance().getDeviceId();
            }
        });
        DeviceStorage.getInstance().init(application);
        NetworkStateManager.getInstance().setContext(application);

        initNetwork(application);

        MarkStatusHandler.getInstance().register();
    }

    private void initNetwork(Context context) {
        // The client gets the hashed device id, not the raw one used as the report app id. Each
        // network error forwards its url and time to the page-stay report.
        NetworkClient.init(context, DeviceInfo.getInstance().getHashedDeviceId(), false, new NetworkClient.ErrorCallback() {
            @Override
            public void onError(String url, long time) {
                StatReporter.reportPageStay(url, time);
            }
        });
    }

    @Override
    public void attachApplication(Application app) {
        // Sets the application field that the image loader's getContext later returns.
        super.attachApplication(app);
        initArouter();
        StrictUploader.getInstance().init(application);

        SecurityManager.init(app);
        // the free-data card service's client, whose reports set the card state
        VCardManager2.getInstance().start(app);

        BrowserSettings.init(app, "98");
        // Each new web view takes the browser settings, and the brands panel behind a dragged page.
        WebViewManager.getInstance().setWebViewHook(new WebViewHook() {
            @Override
            public void onWebViewCreated(WebView webView) {
                BrowserSettings.getInstance().applyWebSettings(webView);
            }

            @Override
            public ImmersivePanel createImmersivePanel(Context context, AttributeSet attributeSet, int style,
                    BrowserWebView webView) {
                return new ImmersiveBrandsPanel(context, attributeSet, style);
            }
        });

        // The cache directory comes from getImageCacheDir, and connections go through the proxy
        // connector with the caller's timeouts.
        ImageLoaderProxy.getInstance().init(new ImageLoaderProxy.ImageLoaderHost() {
            @Override
            public Context getContext() {
                return application;
            }

            @Override
            public File getCacheDir() {
                return getImageCacheDir(app);
            }

            @Override
            public HttpURLConnection openConnection(String urlStr, int connectTimeOut, int readTimeOut) throws IOException {
                return ProxyUrlConnector.openConnection3(urlStr, connectTimeOut, readTimeOut);
            }
        });
        // Installs a single DetailHost instance as the page host for article pages.
        AppComponents.getInstance().setPageHost(new DetailHost());

        FollowUpsActivityManager.getInstance().register(app);

        // Applies the current configuration once at startup, so screen settings exist before any
        // later configuration change arrives.
        onConfigurationChanged(app.getResources().getConfiguration(), app);
    }

    /**
     * This and the register methods below only pass the given callback to AppComponents and add no
     * logic of their own.
     */
    public void registerFeedsCallback(ContainerProvider provider) {
        AppComponents.getInstance().setFeedsService(provider);
    }

    public void registerFollowListener(FollowUiFragment.FollowFragmentCallback callback) {
        AppComponents.getInstance().setFollowCallback(callback);
    }

    public void registerPortraitVideoActions(ProtraitVideoActions actions){
        AppComponents.getInstance().setPortraitVideoCallback(actions);
    }

    public void registerIdsCallback(IdsCallback callback) {
        AppComponents.getInstance().setFeedsDataSource(callback);
    }

    private void initArouter() {
        com.alibaba.android.arouter.launcher.ARouter.init(application);
    }

    public static File getImageCacheDir(Context context) {
        // Starts at FileUtils.IMAGE_DIR and switches to an image_cache folder under the app's
        // files dir. For example, files dir /x/files gives /x/files/image_cache. If building that
        // path throws, the default stays. The folder is not created here.
        File imageCacheDir = FileUtils.IMAGE_DIR;
        try {
            imageCacheDir = new File(context.getFilesDir().getPath() + File.separator
                    + "image_cache");
        } catch (Exception e) {
        }
        return imageCacheDir;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, Application app) {
        // The base call runs first, then the screen manager gets the new configuration and is
        // re-initialized with the app context.
        super.onConfigurationChanged(newConfig, app);
        ScreenConfigManager.getInstance().onConfigurationChanged(app, newConfig);
        ScreenConfigManager.getInstance().init(ContextUtils.getAppContext(app));
    }
}

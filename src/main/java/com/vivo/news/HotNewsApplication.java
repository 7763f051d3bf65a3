/*
 * Sets up the app's libraries in two stages. attachBaseContext installs multidex and sets the
 * global context, logging, skin and report config. It also posts a worker task that saves the
 * version name, installs the report URL mapper and creates the content-common account manager.
 * onCreate seeds ARouter's route cache before initializing it, runs the core init tasks, registers
 * the usage tracker as a cold start, and installs the account provider, the feeds callbacks and
 * the activity lifecycle tracker with this class as its listener. The report URL mapper rewrites
 * the last field of event ids that have two or four fields.
 */
package com.vivo.news;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$base_hybrid;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$mine;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$base_hybrid;
import com.alibaba.android.arouter.routes.ARouter$$Root$$mine;
import com.alibaba.android.arouter.utils.Consts;
import com.alibaba.android.arouter.utils.PackageUtils;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.FeedsConstant;
import com.vivo.browser.common.UrlScheme;
import com.vivo.browser.feeds.host.ContainerProvider;
import com.vivo.browser.feeds.host.FeedsApp;
import com.vivo.browser.feeds.host.IdsCallback;
import com.vivo.browser.feeds.hotnews.feedpatch.ViewHolderPatchRegistry;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.content.base.datareport.DataReportContext;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.datareport.ReportConfig;
import com.vivo.content.base.datareport.SessionHelper;
import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.app.skin.data.BaseThemeItem;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.baseutils.DeviceInfo;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.player.PlayerManager;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.news.account.AccountManager;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.follow.FollowActionHandler;
import com.vivo.news.init.InitTaskRunner;
import com.vivo.news.portraitvideo.PortraitVideoHostAdapter;
import com.vivo.news.turbo.TurboResourceFactory;
import com.vivo.news.video.VideoImageLoader;
import com.vivo.push.client.PushManager;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.video.baselibrary.LibraryContext;
import com.vivo.video.baselibrary.gate.ConditionGate;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HotNewsApplication extends Application implements
        ActivityLifecycleTracker.ForegroundListener {


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run before any class from a secondary dex is loaded, so it comes
        // first.
        MultiDex.install(this);
        LibraryContext.init(this);
        // Must be set before onCreate creates AppUsageTracker, whose static preferences field
        // calls GlobalContext.get when the class loads.
        GlobalContext.set(this);
        LogUtils2.setAppName("961f32b");
        LogUtils2.setModuleName("HotNews");
        LogUtils2.setStackTraceEnabled(false);

        FeedsApp.getInstance().setApplication(this);
        // themeListener is an instance field initialized during construction, which runs before
        // attachBaseContext, so it is non-null here.
        SkinManager.initialize(base, "bluePicTheme.skin:8171c96ba6689c46810a59a5af6ae2d011", themeListener);
        // Report config: never debug, an app id read from DeviceInfo's IMEI on each call, every
        // URL accepted, and this application as the context.
        DataReportContext.attach(new ReportConfig() {

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public String getAppId() {
                return DeviceInfo.getInstance().getImei();
            }

            @Override
            public boolean shouldReport(String url) {
                return true;
            }

            @Override
            public Context getContext() {
                return HotNewsApplication.this;
            }
        });

        // Posted from attachBaseContext, so the task can run on the worker while onCreate is still
        // running on the main thread.
        initAsync();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SessionHelper.refreshSessionId();
        //路由初始化
        seedRouterMap();
        // Must follow seedRouterMap, because init reads the cache that method writes.
        com.alibaba.android.arouter.launcher.ARouter.init(this);
        InitTaskRunner.initCoreTasks(this);

        // Set before the tracker is created so the first session reports as a cold start;
        // onAppBackground sets it back to false.
        AppUsageTracker.coldStart = true;
        // The constructor also reports any session left in preferences by a process that died
        // while in the foreground.
        registerActivityLifecycleCallbacks(new AppUsageTracker());
        UrlScheme.setUseHttp(!ConditionGate.isAllowed());
        // Installs AccountManager's provider into the video library facade; the SDK client is only
        // created on the first provider call.
        AccountManager.getInstance().register();
        PlayerManager.getInstance().setDataSource(new VideoImageLoader());
        FeedsApp.getInstance().attachApplication(this);
        FeedsApp.getInstance().registerFeedsCallback(new ContainerProvider() {
            @Override
            public int getType() {
                return 100;
            }

            @Override
            public ViewGroup getContainer(Activity activity) {
                // findViewById returns null when the activity's layout has no view with this id.
                return (ViewGroup) activity.findViewById(R.id.detail_container);
            }
        });

        FeedsApp.getInstance().registerFollowListener(new FollowActionHandler());
        FeedsApp.getInstance().registerPortraitVideoActions(new PortraitVideoHostAdapter());
        FeedsApp.getInstance().registerIdsCallback(new IdsCallback() {
            @Override
            public void onIdsChanged(ArrayList<String> ids) {
            }
        });
        NetworkStateManager.getInstance().setContext(getApplicationContext());
        FeedsConstant.hostAppType = "2";
        // The video module's LifecycleInitTask (run by initCoreTasks above) has registered the
        // tracker already; registered twice, it counts each activity twice and reports a stop as if
        // the app were still in front.
        unregisterActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        ActivityLifecycleTracker.getInstance().setListener(this);
        PushManager.getInstance(this).setNotifyStyle(1);

        UpsFollowedModel.getInstance().loadFromDb();

        ViewHolderPatchRegistry.registerAll();
        // Runs BrowserUtils.initEncryptedKey on a ThreadManager thread with this application as
        // the context.
        runOnWorkerThread(HotNewsApplication.this);

        WebTurboConfiguration.getInstance().apply(
                new WebTurboConfiguration.Builder(HotNewsApplication.this)
                        .setResourceFactory(new TurboResourceFactory())
                        .setDebugEnabled(false));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FeedsApp.getInstance().onConfigurationChanged(newConfig,
                this);
    }

    private void initAsync() {
        // Order inside the task: save the version name, set up reporting, then create the
        // browser's account manager (it holds the personal info) off the main thread.
        ThreadUtils.postToWorker(ThreadUtils.newTask("HotNewsApplication", new Runnable() {
            @Override
            public void run() {
                HotNewsSettings.saveAppVersionName();
                initDataReport();
                com.vivo.content.common.account.AccountManager.getInstance();
            }
        }));
    }

    private void initDataReport() {
        // The mapper hands each URL to getUrlInternal. The extra params come from
        // buildParams(null) in the news base report DataReporter, a different class from the
        // DataReporter initialized here.
        DataReporter.init();
        DataReporter.setUrlMapper(new DataReporter.UrlMapper() {
            @Override
            public String mapUrl(String url) {
                return getUrlInternal(url);
            }
        });
        DataReporter.setExtraParams(new DataReporter.ExtraParamsProvider() {
            @Override
            public Map<String, String> getExtraParams() {
                return com.vivo.news.base.report.DataReporter.buildParams(null);
            }
        });
    }

    // Replaces the app id part of a "|"-separated event id with this app's analytics id
    private String getUrlInternal(String url) {
        // Null or empty input is returned as is. Otherwise the id is split on an escaped pipe:
        // "a|b" becomes "a|<id>" and "a|b|c|d" becomes "a|b|c|<id>", where <id> is the
        // analytics_app_id string. Any other field count is rejoined unchanged.
        String result = url;
        if (!TextUtils.isEmpty(url)) {
            String[] infos = url.split("\\|");
            if (infos.length == 2) {
                infos[1] = getString(R.string.analytics_app_id);
            } else if (infos.length == 4) {
                infos[3] = getString(R.string.analytics_app_id);
            }
            result = joinUrl(infos);
        }
        return result;
    }

    private String joinUrl(String[] urls) {
        String newUrl;
        StringBuilder sb;
        // Appends '|' after every element and then drops the final one: ["a","b"] builds "a|b|"
        // and returns "a|b".
        sb = new StringBuilder();
        for (String url : urls) {
            sb.append(url);
            sb.append('|');
        }
        newUrl = sb.substring(0, sb.length() - 1);
        return newUrl;
    }

    public void runOnWorkerThread(final Context context) {

        ThreadManager threadManager = ThreadManager.getInstance();
        Runnable run = new Runnable() {
            public void run() {
                BrowserUtils.initEncryptedKey(context);
            }
        };
        threadManager.post(run);
    }

    /**
     * Empty hooks for the ActivityLifecycleTracker listener set in onCreate.
     */
    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    /**
     * ARouter finds its route classes by scanning the installed dex files and keeps their names in
     * its own cache for the version; where no dex can be scanned it reads that cache, so the
     * generated route classes are listed there before init.
     */
    private void seedRouterMap() {
        // Runs only when PackageUtils reports a new version, so the cache is written once per
        // installed version.
        if (!PackageUtils.isNewVersion(this)) {
            return;
        }
        Set<String> routes = new HashSet<>();
        // The eight generated root, interceptor and provider classes; a route class missing from
        // this array is also missing from the cached set.
        for (Class<?> route : new Class<?>[] {ARouter$$Root$$app.class, ARouter$$Root$$mine.class,
                ARouter$$Root$$base_hybrid.class, ARouter$$Root$$arouterapi.class,
                ARouter$$Interceptors$$app.class, ARouter$$Providers$$mine.class,
                ARouter$$Providers$$base_hybrid.class, ARouter$$Providers$$arouterapi.class}) {
            routes.add(route.getName());
        }
        // commit writes synchronously, so the set is stored before ARouter.init reads it. The
        // version is recorded only afterwards, so a launch that fails before this point repeats
        // the seeding on the next launch.
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, routes).commit();
        PackageUtils.updateVersion(this);
    }

    /**
     * applySkinItem always returns false, and the other two callbacks do nothing.
     */
    private SkinManager.SkinOperationCallback themeListener = new SkinManager.SkinOperationCallback() {
        @Override
        public boolean applySkinItem(BaseThemeItem item, boolean needSendBoolcast) {
            return false;
        }

        @Override
        public void onSkinItemApplied(BaseThemeItem item) {

        }

        @Override
        public void onSkinNameChanged(String oldSkinPkg) {

        }
    };
}

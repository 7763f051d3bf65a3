package com.vivo.news;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.utils.ObjectProvider;
import com.vivo.news.entrance.EntranceDispatcher;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.player.PlayerConfig;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * The app as the tests create it. Robolectric creates a new Application for every test but keeps
 * the classes, and so EventBus's default bus with the subscribers an earlier test's start
 * registered, the settings' cached preferences, the account SDK's clients and context, the upgrade
 * library's helper and the router bound to an earlier test's app, the entry flags its main page
 * set, the activity tracker's count, the player's mobile-data confirmation, the download front, the
 * network UI and Glide; a process starts with an empty bus, no cache, no client, no router, no
 * flags, no started activity, no confirmation, no download set up, no network UI and no Glide, so
 * each test's start gets them too.
 */
public class HostTestApplication extends HotNewsApplication {

    @Override
    protected void attachBaseContext(Context base) {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
            Field prefs = HotNewsSettings.class.getDeclaredField("sharedPrefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
            for (Class<?> type : new Class<?>[]{com.evmerel.account.sdk.AccountSdk.class,
                    com.evmerel.account.sdk.AccountHelper.class, com.vivo.content.common.account.AccountManager.class,
                    // the follow channel's last check of an earlier test's load
                    com.vivo.browser.ui.module.follow.model.FollowChannelModel.class,
                    // the feed's article cache (article.db) of an earlier test's app
                    com.vivo.browser.feeds.database.ArticleDao.class,
                    // the channels (news_and_weather.db) of an earlier test's app, its local one named after a city
                    com.vivo.browser.feeds.database.FeedsDbHelper.class,
                    // the channels' load counts, sent as loadTimes, which pick the page a feed opens with
                    com.vivo.browser.feeds.util.FeedConfigManager.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Constructor<com.vivo.news.account.AccountManager> create =
                    com.vivo.news.account.AccountManager.class.getDeclaredConstructor();
            create.setAccessible(true);
            Field news = com.vivo.news.account.AccountManager.class.getDeclaredField("instance");
            news.setAccessible(true);
            news.set(null, create.newInstance());
            Field upgradeContext = UpgrageModleHelper.class.getDeclaredField("appContext");
            upgradeContext.setAccessible(true);
            upgradeContext.set(null, null);
            Field upgradeHelper = UpgrageModleHelper.class.getDeclaredField("instanceProvider");
            upgradeHelper.setAccessible(true);
            ((ObjectProvider) upgradeHelper.get(null)).release();
            // the upgrade check an earlier test's main page still has in flight, whose answer would reach the helper just reset
            com.vivo.upgradelibrary.request.UpgradeRequestManager.releaseInstance();
            // the version of an earlier test's app, which the upgrade check sends
            com.vivo.upgradelibrary.request.NetRequestParams.appVersionCode = -1;
            com.vivo.upgradelibrary.request.NetRequestParams.appVersionName = null;
            // the fallback city an earlier test's cold-start answer set (the splash asks for it), which
            // a page that finds no location names its local channel after
            com.vivo.browser.feeds.hotnews.location.DefaultCityLocationService.fallbackCity = null;
            for (String router : new String[] {"com.alibaba.android.arouter.launcher.ARouter",
                    "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(router).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            LogisticsCenter.suspend();
            // the entry flags of a main page an earlier test started and never destroyed
            EntranceDispatcher.reset();
            // The activity tracker counts the started activities of the process, and the player
            // keeps a mobile-data confirmation for it.
            Field tracker = ActivityLifecycleTracker.class.getDeclaredField("instance");
            tracker.setAccessible(true);
            tracker.set(null, new ActivityLifecycleTracker());
            PlayerConfig.setForceEnabled(false);
            // the player a full screen shared, which a new control view would take over
            com.vivo.video.player.PlayerManager.getInstance().setSharedPlayerController(null);
            com.vivo.video.player.PlayerManager.getInstance().setSharedPlayerView(null);
            // the followed-ups model, whose listeners are the channel pages of an earlier test's
            // main page, never destroyed, that a follow in this test would rebuild
            Field ups = com.vivo.browser.ui.module.follow.model.UpsFollowedModel.class.getDeclaredField("instance");
            ups.setAccessible(true);
            Object model = ups.get(null);
            if (model != null) {
                Field upsListeners = model.getClass().getDeclaredField("listeners");
                upsListeners.setAccessible(true);
                ((java.util.List<?>) upsListeners.get(model)).clear();
                ups.set(null, null);
            }
            // the free-data card client, bound to an earlier test's app with the request it had in
            // flight, and the network UI that app chose
            reset(com.vivo.vcard.manager.BroadCastManager.class, "mInstance", null);
            reset(com.vivo.vcard.manager.BroadCastManager.class, "isUnderRequesting", false);
            reset(com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory.class, "currentUi", null);
            // the download front: its one worker (an earlier test's job may still hold it), its
            // set-up flag, its folder (an earlier test's, now gone), the download manager and the
            // buttons' download states
            reset(com.vivo.video.sdk.download.VideoDownloadManager.class, "executor", null);
            reset(com.vivo.video.sdk.download.VideoDownloadManager.class, "initialized", false);
            reset(com.vivo.video.sdk.download.DownloadPathUtils.class, "cachedDir", null);
            reset(com.vivo.ic.dm.DownloadManager.class, "instance", null);
            Class<?> states = com.vivo.video.sdk.download.livedata.DownloadLiveDataManager.class;
            reset(states, "receiverRegistered", false);
            for (String map : new String[] {"liveDataByKey", "keyByTaskId", "addedByPackage"}) {
                Field byKey = states.getDeclaredField(map);
                byKey.setAccessible(true);
                ((java.util.Map<?, ?>) byKey.get(null)).clear();
            }
            // the network UI an earlier test's network chose
            reset(com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory.class, "currentUi", null);
            dropSmallVideoLoaders();
            // Glide, whose disk cache is in an earlier test's app folder
            com.bumptech.glide.Glide.tearDown();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
        // The app's start puts the skin Resources into its context, built with the public
        // constructor, which inflates class-named framework drawables (a default ProgressBar's)
        // through ClassLoader.getSystemClassLoader(). On a device that loader reaches the
        // framework's classes; under Robolectric it is the JVM's, outside the sandbox, whose
        // classes are not the sandbox's Drawable. It gets the loader of the sandbox's framework.
        try {
            Field loader = Resources.class.getDeclaredField("mClassLoader");
            loader.setAccessible(true);
            loader.set(base.getResources(), Resources.class.getClassLoader());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The small-video loaders go, and their listeners with them: the small-video tabs and channels
     * of an earlier test's page, never destroyed, which an answer to that test's request would
     * still lay out.
     */
    public static void dropSmallVideoLoaders() throws ReflectiveOperationException {
        Field listeners = com.vivo.video.online.cache.SmallVideoDataLoader.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (Class<?> type : new Class<?>[] {com.vivo.video.online.cache.SmallVideoDataLoader.class,
                com.vivo.video.online.cache.TabVideoLoader.class, com.vivo.video.online.cache.SubTabVideoLoader.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            Object loader = instance.get(null);
            if (loader != null) {
                ((java.util.List<?>) listeners.get(loader)).clear();
                instance.set(null, null);
            }
        }
    }

    private static void reset(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

/*
 * Hosts a hot-news module fragment and wires it to callbacks that route sharing, article and video
 * navigation, channel and strategy loading, and location prompts to other parts of the app. On
 * first visibility it adds the module and starts a city location service. A resolved city name is
 * normalized on a worker thread and matched against the city table, with a default city as
 * fallback. The city is then saved as a city channel, and the main thread adds that channel to the
 * module. Location permission state lives in the "location_permission" preferences group:
 * permission results write flags and timestamps, and the search helper reads them to decide
 * whether to prompt again. Returning from the system settings screen with the permission granted
 * restarts locating.
 */
package com.vivo.news.mainpage.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.ListenerGuard;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.channel.ChannelList;
import com.vivo.browser.feeds.city.CityItem;
import com.vivo.browser.feeds.data.loader.Callbacks;
import com.vivo.browser.feeds.data.loader.ChannelLoader;
import com.vivo.browser.feeds.database.ChannelDao;
import com.vivo.browser.feeds.database.ChannelStore;
import com.vivo.browser.feeds.database.CityDao;
import com.vivo.browser.feeds.hotnews.HotNewsModuleFragment;
import com.vivo.browser.feeds.hotnews.HotNewsNetwork;
import com.vivo.browser.feeds.hotnews.location.CityLocationService;
import com.vivo.browser.feeds.hotnews.location.CityNameCallback;
import com.vivo.browser.feeds.hotnews.location.DefaultCityLocationService;
import com.vivo.browser.feeds.hotnews.loader.HotNewsLoader;
import com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.callback.FeedsActionCallback;
import com.vivo.browser.feeds.ui.callback.FeedsPageHost;
import com.vivo.browser.feeds.ui.callback.JsonCallback;
import com.vivo.browser.feeds.ui.callback.Refreshable;
import com.vivo.browser.feeds.ui.fragment.AutoPlayVideoFragment;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.ui.module.home.HomeViewCallback;
import com.vivo.browser.ui.module.smallvideo.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SharedPreferencesUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.uibridge.UiBridge;
import com.vivo.news.R;
import com.vivo.news.base.ui.fragment.LazyLoadFragment;
import com.vivo.news.base.ui.proxy.SelectionCallback;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.base.utils.BaseReportConstants;
import com.vivo.news.base.utils.PermissionUtils;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.follow.FollowActionHandler;
import com.vivo.news.immersive.NewsAutoPlayVideoFragment;
import com.vivo.news.portraitvideo.PortraitVideoDetailNormalActivity;
import com.vivo.video.ShortVideoManager;
import com.vivo.video.baselibrary.event.ChannelTabEvent;
import com.vivo.video.baselibrary.event.PlayerSizeEvent;
import com.vivo.video.baselibrary.lifecycle.PlayerStateChangeEvent;
import com.vivo.video.online.shortvideo.feeds.ShortVideoFeedsFragment;
import com.vivo.video.online.smallvideo.SmallVideoChannelFragment;
import com.vivo.video.online.smallvideo.holder.CountHolder;
import com.vivo.video.online.storage.Category;
import com.vivo.video.share.ShareManager;

import java.util.Arrays;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HomeFragment extends LazyLoadFragment {
    private View homeContainer;

    private SelectionCallback fragmentListener;

    /**
     * Created in initNewsModule on first visibility and null before that, which is why most
     * callbacks check it first.
     */
    private HotNewsModuleFragment newsFragment;

    private ChannelStore cityStore;

    /**
     * The current location service; each onLoadFailed call replaces it, and onDestroy releases and
     * clears it.
     */
    private CityLocationService hotNewsLoader;

    /**
     * Main-looper handler for the delayed refresh and for channel additions; onDestroy removes all
     * its pending work.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily inflated from a ViewStub by ensureFullscreenContainer and then cached, because a stub
     * can be inflated only once.
     */
    private FrameLayout fullscreenContainer;

    /**
     * Set when the location dialog sends the user to the app's system settings; onResume consumes
     * it once.
     */
    private boolean returnedFromSettings = false;

    /**
     * Share hooks registered with the hot-news module; every call goes to the video library's
     * ShareManager, and share and shareVideo pass the thumbnail through FeedUtils.getSquareIcon.
     */
    private static class NewsShareCallback implements com.vivo.browser.feeds.hotnews.share.ShareCallback {

        @Override
        public void share(Context context, int mode, String title, String content, String url, Bitmap thumb) {
            // Neither the mode nor the url argument is forwarded: the request uses the fixed value
            // 101 and an empty link.
            ShareManager.getInstance().share(context, 101, title, content, "", FeedUtils.getSquareIcon(thumb));
        }

        @Override
        public void shareVideo(Context context, int mode, String title, String content, String url, String img, Bitmap thumb, boolean isHorizontal) {
            // Unlike share, this forwards the url, the image and the orientation flag.
            ShareManager.getInstance().share(context, 101, title, content, url, img, FeedUtils.getSquareIcon(thumb), isHorizontal);
        }

        @Override
        public void shareLink(Context context, String title, String content, String url, Bitmap thumb) {
            // The thumbnail is passed unchanged here, without FeedUtils.getSquareIcon.
            ShareManager.getInstance().shareImage(context, title, content, url, thumb);
        }

        @Override
        public void shareText(Context context, String title, String content, String url) {
            ShareManager.getInstance().shareText(context, title, content, url);
        }
    }

    /**
     * Main-page callbacks for the module; they turn its requests into EventBus events,
     * video-library fragments and detail pages.
     */
    private FeedsPageHost detailCallback = new FeedsPageHost() {
        @Override
        public String getName() {
            return null;
        }

        @Override
        public FrameLayout getContainer() {
            // Looks up detail_container in the hosting activity on every call, so the fragment
            // must be attached.
            return (FrameLayout) HomeFragment.this.getActivity().findViewById(R.id.detail_container);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void setSize(int top, int bottom) {
            // The state-change event is posted before the size event, so listeners see the state
            // change first.
            EventBus.getDefault().post(new PlayerStateChangeEvent(2));
            EventBus.getDefault().post(new PlayerSizeEvent(1, top, bottom));
        }

        @Override
        public void setPosition(int position) {
            // Only positions 1 and 2 post an event; any other value does nothing.
            switch (position) {
                case 1:
                    EventBus.getDefault().post(new ChannelTabEvent("online_short_tab", 1, 1));
                    break;
                case 2:
                    EventBus.getDefault().post(new CountHolder(101));
                    break;
            }
        }

        @Override
        public void setNightMode(boolean isNightMode) {
        }

        @Override
        public Fragment getFragment(int type) {
            // A new fragment is built on every call; nothing is cached.
            return ShortVideoFeedsFragment.newInstance(new Category(90001, null), type, 1);
        }

        @Override
        public Fragment getCurrentFragment() {
            return SmallVideoChannelFragment.newInstance(new Category(90021, null), 0, 101);
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void refresh() {

        }

        @Override
        public void onChannelSelected(FeedFragment fragment, ChannelItem channelItem, ChannelItem rightChannel, ImmersiveVideoItem videoItem, String tag) {
            // The detail page shares this fragment's presenter listener and detail launcher, so
            // its article and video taps take the same paths as the main feed.
            NewsAutoPlayVideoFragment newsAutoPlayVideoFragment = new NewsAutoPlayVideoFragment();
            newsAutoPlayVideoFragment.setHomePresenterListener(presenterListener);
            newsAutoPlayVideoFragment.setInterceptor(detailLauncher);
            newsAutoPlayVideoFragment.setConfig(fragment);
            newsAutoPlayVideoFragment.bindChannelData(channelItem, rightChannel, videoItem);

            // With an empty tag, or a context that is not a FragmentActivity, the fragment is
            // configured but never added. commitAllowingStateLoss lets the add run even after the
            // activity has saved its state, but then the transaction is not restored.
            if (!TextUtils.isEmpty(tag) && getContext() instanceof FragmentActivity) {
                ((FragmentActivity) getContext()).getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.feeds_page_in_right_to_left, R.anim.feeds_page_out_left_to_right)
                        .add(R.id.detail_container, newsAutoPlayVideoFragment, tag)
                        .commitAllowingStateLoss();
            }
        }

        @Override
        public void release() {
        }
    };

    private ChannelLoader channelDataCallback = new ChannelLoader() {
        @Override
        public void loadChannels(Callbacks.Callback2<ChannelList> callback2) {
            HotNewsNetwork.requestChannels(callback2);
        }
    };

    /**
     * Opens article details through the ARouter route /home/detailpage, and portrait videos
     * through their detail activity.
     */
    private FeedsActionCallback detailLauncher = new FeedsActionCallback() {
        @Override
        public boolean handleAction(String url, Object src, FeedsVideoItem data) {
            // A Bundle source carries extras: its from_comment flag goes into the detail item and
            // the whole bundle is forwarded. Any other source opens the detail with that flag
            // false and no extras.
            if (src instanceof Bundle) {
                Bundle extras = (Bundle) src;
                boolean backIsComment = extras.getBoolean("from_comment");
                ARouter.getInstance().build("/home/detailpage")
                        .withString("hot_news_url", url)
                        .withParcelable("hot_news_detail", HotNewsDetailItem.fromArticle(data, backIsComment, 0))
                        .withBundle("hot_news_extras", extras)
                        .navigation();
            } else {
                ARouter.getInstance().build("/home/detailpage")
                        .withString("hot_news_url", url)
                        .withParcelable("hot_news_detail", HotNewsDetailItem.fromArticle(data, false, 0))
                        .navigation();
            }
            // Returns false on both paths, even after navigating.
            return false;
        }

        @Override
        public void playVideo(HotNewsSVDataModel item, int type, int where, String url, String from, String docId, String newsType) {
            PortraitVideoDetailNormalActivity.startActivity2(item, type, where, url, from, docId, newsType);
        }

    };

    private Refreshable fullscreenCallback = new Refreshable() {
        @Override
        public void onRefresh() {
            // Skipped when the fullscreen stub cannot be found and nothing was inflated earlier.
            // Otherwise the refresh runs 400 ms later on the main thread, and onDestroy cancels it
            // if it is still pending.
            if (ensureFullscreenContainer() != null) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRunnable.run();
                    }
                }, 400L);
            }
        }
    };

    private JsonCallback hotNewsDataCallback = new JsonCallback() {
        @Override
        public void onJsonLoaded(final Callbacks.Callback2<JSONObject> callback2) {
            // The strategy request is started on a worker thread, not on the caller's thread.
            ThreadUtils.postToWorker(ThreadUtils.newTask("HomeFragment", new Runnable() {
                @Override
                public void run() {
                    HotNewsNetwork.requestStrategy(callback2);
                }
            }));
        }
    };

    /**
     * Given to the module as its search helper: isEnabled decides whether to ask for location and
     * initialize decides how to ask.
     */
    private HotNewsLoader locationPermissionCallback = new HotNewsLoader() {
        @Override
        public void initialize(Context context) {
            // Until the never-ask flag is stored, the system permission request is used; once it
            // is stored, a custom dialog offers the app's system settings page instead.
            if (!SharedPreferencesUtils.getBoolean4(getActivity(), "location_permission", "key_location_permission_forbid_never_ask", false)) {
                PermissionUtils.requestFragmentPermissions(getActivity(), HomeFragment.this, PermissionUtils.LOCATION_PERMISSIONS);
            } else {
                // The dialog is built and shown on the main thread.
                ThreadUtils.postToMain(ThreadUtils.newTask("HomeFragment", new Runnable() {
                    @Override
                    public void run() {
                        final HotNewsDialog dialog = HotNewsDialog.newInstance();
                        dialog.setTitle(ResourceUtils.getString4(R.string.permission_location_title));
                        dialog.setContent(ResourceUtils.getString4(R.string.permission_location_content));
                        dialog.setConfirmTextColor(R.color.white);
                        dialog.setConfirmText(ResourceUtils.getString4(R.string.permission_location_confirm));
                        dialog.setCancelText(ResourceUtils.getString4(R.string.permission_location_cancel));

                        dialog.setListener(new HotNewsDialog.DialogClickListener() {
                            @Override
                            public void onConfirm() {
                                BaseReportConstants.reportLocationPermissionSetting(true);
                                // Set before leaving, so onResume can restart locating if the user
                                // grants the permission there.
                                returnedFromSettings = true;
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                // Opens the system app-details screen for this package.
                                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                getContext().startActivity(intent);
                                dialog.dismissAllowingStateLoss();
                            }

                            @Override
                            public void onCancel() {
                                BaseReportConstants.reportLocationPermissionSetting(false);
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        dialog.showAllowingStateLoss(getFragmentManager(), "REQUEST_LOCATION_PERMISSION");
                    }
                }));
            }
        }

        // If the permission is held, the result is false. With the never-ask flag, true comes
        // once, on the first call after 30 days from when the flag was recorded; after that the
        // has-setting flag gives false for every later call. With only the system-denial flag,
        // true once 7 days have passed since the last denial. With neither flag, true.
        @Override
        public boolean isEnabled() {
            if (!PermissionUtils.hasLocationPermissions(getActivity())) {
                if (SharedPreferencesUtils.getBoolean4(getActivity(), "location_permission", "key_location_permission_forbid_never_ask", false)) {
                    long dayTime = SharedPreferencesUtils.getLong4(getActivity(), "location_permission", "key_location_permission_forbid_never_ask_time", 0L);
                    boolean hasOpenSetting = SharedPreferencesUtils.getBoolean4(getActivity(), "location_permission", "key_location_permission_forbid_has_setting", false);
                    if (!hasOpenSetting) {
                        if (isWithinDays(dayTime, System.currentTimeMillis(), 30)) {
                            // Recorded before returning, so this branch yields true at most once.
                            SharedPreferencesUtils.putBoolean4(getActivity(), "location_permission", "key_location_permission_forbid_has_setting", true);
                            return true;
                        } else {
                            return false;
                        }

                    } else {
                        return false;
                    }
                } else if (SharedPreferencesUtils.getBoolean4(getActivity(), "location_permission", "key_location_permission_system_forbid", false)) {
                    long dayTime = SharedPreferencesUtils.getLong4(getActivity(), "location_permission", "key_location_permission_system_forbid_time", 0L);
                    // The denial time is rewritten on each denial, so the 7 days count from the
                    // latest one.
                    return isWithinDays(dayTime, System.currentTimeMillis(), 7);
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    };

    /**
     * Returns true once after reaches local midnight at the start of the day that lies day days
     * after before's date. Example: before at 15:00 on day D with day 7 gives a threshold of 00:00
     * on day D+7, so 08:00 on D+7 yields true and 23:00 on D+6 yields false.
     */
    private boolean isWithinDays(long before, long after, int day) {
        Calendar calendarBefore = Calendar.getInstance();
        calendarBefore.clear();
        calendarBefore.setTimeInMillis(before);
        // Truncating to midnight counts calendar days rather than 24-hour periods.
        calendarBefore.set(Calendar.HOUR_OF_DAY, 0);
        calendarBefore.set(Calendar.MINUTE, 0);
        calendarBefore.set(Calendar.SECOND, 0);
        calendarBefore.set(Calendar.MILLISECOND, 0);
        calendarBefore.add(Calendar.DAY_OF_YEAR, day);
        Calendar calendarAfter = Calendar.getInstance();
        calendarAfter.clear();
        calendarAfter.setTimeInMillis(after);
        // Equal times count as reached.
        return calendarBefore.compareTo(calendarAfter) <= 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initHomeContainer();
        initNewsModule();
        cityStore = new ChannelDao();
        onLoadFailed();
    }

    private void initHomeContainer() {
        homeContainer = findView(R.id.home_fragment_container);
    }

    /**
     * The back key, as the activity hands it to its fragments. Valid only after
     * onFragmentFirstVisible, which assigns newsFragment.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return newsFragment.onBackPressed();
    }

    /**
     * Every callback is set before the add transaction, so the module has them when it starts.
     * addHotNewsListener is called on the class rather than on newsFragment.
     */
    private void initNewsModule() {
        newsFragment = HotNewsModuleFragment.newInstance(false);
        HotNewsModuleFragment.addHotNewsListener(new NewsShareCallback());
        newsFragment.setPresenterListener(presenterListener);
        newsFragment.setMainPageCallback(detailCallback);
        newsFragment.setOwnerCallback(fullscreenCallback);
        newsFragment.setNewsCallback(detailLauncher);
        newsFragment.setDataProvider(channelDataCallback);
        newsFragment.setStrategyCallback(hotNewsDataCallback);
        newsFragment.setSearchHelper(locationPermissionCallback);
        getFragmentManager().beginTransaction().add(R.id.news_module_container, newsFragment).commitAllowingStateLoss();
        // Turns off comments in the shared feed configuration.
        FeedConfigManager.getInstance().setShowComments(false);
    }

    /**
     * Each call releases the previous location service and creates a new one; the latest is
     * released in onDestroy. Empty city names are ignored.
     */
    public void onLoadFailed() {
        if (hotNewsLoader != null) {
            hotNewsLoader.release();
        }
        hotNewsLoader = new DefaultCityLocationService(getContext());
        hotNewsLoader.requestCity(new CityNameCallback() {
            @Override
            public void onCityResolved(String cityName) {
                if (!TextUtils.isEmpty(cityName)) {
                    handleLocation(cityName);
                }
            }
        });
        // Locating starts only after the city callback is registered.
        hotNewsLoader.startLocating();
    }

    /**
     * Does the database work on the feeds worker thread, and returns early if the fragment has
     * been detached by the time it runs.
     */
    private void handleLocation(final String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null || !isAdded()) {
                    return;
                }
                String selectedCity = city;
                // Strip the trailing "city" suffix from the located name
                if (!TextUtils.isEmpty(selectedCity) && selectedCity.endsWith(getContext().getResources().getString(R.string.location_city))) {
                    // Only the last character is removed, so the strip relies on the suffix
                    // resource being one character long.
                    selectedCity = selectedCity.substring(0, selectedCity.length() - 1);
                }
                // The stripped name is stored as the local city whether or not it matches a known
                // city.
                BrowserPrefsHolder.getInstance().putString("local_city_key", selectedCity);
                CityItem cityItem;
                // When the user has chosen a city, the raw name is tried first and the stripped
                // one second; otherwise only the stripped name is looked up. A raw name that ends
                // in the suffix and is not in the table is still found by its stripped form on
                // either path.
                if (NewsPrefsHelper.isCitySelected(getContext())) {
                    cityItem = CityDao.findCityByName(city);
                    if (cityItem == null) {
                        cityItem = CityDao.findCityByName(selectedCity);
                    }
                } else {
                    cityItem = CityDao.findCityByName(selectedCity);
                }
                // With no match, a default city item with a fixed id and the city_default name is
                // used.
                if (cityItem == null) {
                    cityItem = new CityItem();
                    cityItem.setCityId("91101");
                    cityItem.setCityName(getString(R.string.city_default));
                }
                // The city is saved as a type 3 channel in the channel store before the module is
                // told about it.
                cityStore.updateCityChannel(cityItem, 3);
                updateChannelForCity(cityItem);
            }
        });
    }

    /**
     * Builds a type 3 channel from the city's id and name. The module is updated on the main
     * thread, because this runs on the worker.
     */
    private void updateChannelForCity(CityItem cityItem) {
        final ChannelItem channel = new ChannelItem();
        channel.setChannelId(cityItem.getCityId());
        channel.setChannelName(cityItem.getCityName());
        channel.setChannelType(3);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the module does not exist at that point, the update is dropped.
                if (newsFragment != null) {
                    newsFragment.addChannel(channel);
                    newsFragment.checkChannelUpdate();
                }
            }
        });
    }

    /**
     * Data is dropped while the module does not exist.
     */
    public void forwardToNewsModule(Object data) {
        if (newsFragment != null) {
            newsFragment.passDataToCurrent(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so one return from settings restarts locating at most once,
        // and only when the permission is now held.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            if (PermissionUtils.hasLocationPermissions(getActivity())) {
                onLoadFailed();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current location service so no further city results arrive.
        if (hotNewsLoader != null) {
            hotNewsLoader.release();
            hotNewsLoader = null;
        }
        if (mainHandler != null) {
            // Passing null removes every pending runnable and message on this handler, including
            // the delayed refresh and queued channel additions.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request can deliver empty arrays; nothing is recorded then.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // Only an exact match with LOCATION_PERMISSIONS, in the same order, counts, and the first
        // result alone decides whether it was a denial.
        if (Arrays.equals(permissions, PermissionUtils.LOCATION_PERMISSIONS) && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            SharedPreferencesUtils.putBoolean4(getActivity(), "location_permission", "key_location_permission_system_forbid", true);
            SharedPreferencesUtils.putLong4(getActivity(), "location_permission", "key_location_permission_system_forbid_time", System.currentTimeMillis());
            if (PermissionUtils.isMarshmallowOrLater()) {
                // No rationale to show after a denial means the user chose not to be asked again.
                // The never-ask time is written only the first time, so the 30-day wait counts
                // from that first such denial.
                boolean isFirst = !shouldShowRequestPermissionRationale(PermissionUtils.LOCATION_PERMISSIONS[0]) &&
                        !SharedPreferencesUtils.getBoolean4(getActivity(), "location_permission", "key_location_permission_forbid_never_ask", false);
                if (isFirst) {
                    SharedPreferencesUtils.putBoolean4(getActivity(), "location_permission", "key_location_permission_forbid_never_ask", true);
                    SharedPreferencesUtils.putLong4(getActivity(), "location_permission", "key_location_permission_forbid_never_ask_time", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Returns null when the stub cannot be found and nothing was inflated earlier.
     */
    private FrameLayout ensureFullscreenContainer() {
        if (fullscreenContainer == null) {
            ViewStub stub = (ViewStub) findView(R.id.fullscreen_fragment_container_viewStub);
            // A stub with no parent has already been inflated and removed from the view tree, and
            // inflating it again would throw.
            if (stub != null && stub.getParent() != null) {
                fullscreenContainer = (FrameLayout) stub.inflate();
            }
        }
        return fullscreenContainer;
    }

    public void setFragmentListener(SelectionCallback listener) {
        this.fragmentListener = listener;
    }

    /**
     * Pushes the visibility change to the outer listener and to the module, each only if it is
     * set.
     */
    @Override
    protected void setActivityGesture(boolean open) {
        super.setActivityGesture(open);
        if (fragmentListener != null) {
            fragmentListener.onItemChecked(this, open);
        }
        if (newsFragment != null) {
            newsFragment.setUserVisible(open);
        }
    }

    /**
     * Refreshes the module's current page and leaves edit mode; it runs from the delayed
     * fullscreen refresh.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (newsFragment != null) {
                newsFragment.refreshCurrentPage();
                newsFragment.setEditMode(false);
            }
        }
    };

    /**
     * Presenter listener shared by the module and by each auto-play detail page; only a few
     * methods act, and the rest are empty or return fixed values.
     */
    private ICallHomePresenterListener presenterListener = new ICallHomePresenterListener() {
        @Override
        public boolean handleHomeEvent(HomeViewCallback callback) {
            if (newsFragment != null) {
                // Compared by identity: true only when the caller is the module's current page.
                return newsFragment.getCurrentFragment() == callback;
            }
            return false;
        }

        // A small video tapped in the news feed opens the video module's small-video page.
        @Override
        public void onSmallVideoSelected(SmallVideoDetailPageItem item) {
            ShortVideoManager.getInstance().openVideoDetail(getActivity(), item.videoId, 2, item.coverUrl, 3);
        }

        @Override
        public void onArticleSelected(ArticleFeed item) {
            // Items without uploader info are ignored; only type "1" (not a missing type) opens the author
            // page.
            if (item.mUpInfo == null) {
                return;
            }
            if ("1".equals(item.mUpInfo.serverType)) {
                ARouter.getInstance().build("/home/authorDetailPage").withParcelable("authorDetailPage_upinfo", item.mUpInfo)
                        .withInt("authorDetailPage_src", 5)
                        .navigation();
            }

        }

        @Override
        public void onUrlChanged(String url) {

        }

        @Override
        public void onNightModeChanged(boolean isNightModel) {

        }

        @Override
        public void onFullScreenChanged(boolean isFullScreen) {

        }

        @Override
        public void onPageShow() {

        }

        @Override
        public void onPageHide() {

        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public ICallHomePresenterListener.UrlOpenType openUrl(String url, Object time, FeedsVideoItem extra, boolean isCache) {
            return null;
        }

        @Override
        public ICallHomePresenterListener.UrlOpenType openUrlWithOptions(String url, Object time, FeedsVideoItem extra, boolean isNightModel, boolean isCache, boolean isPreload) {
            return null;
        }

        @Override
        public void onVideoFragmentChanged(AutoPlayVideoFragment videoFragment, int type) {

        }

        @Override
        public boolean isVisible() {
            // Whether the listener is visible is decided by ListenerGuard for this listener
            // instance.
            return ListenerGuard.canHandleListener(this);
        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onTabChanged(int frameMode, boolean isLoaded, boolean isSearch) {

        }

        @Override
        public UiBridge getUiBridge() {
            return null;
        }

        // As the portrait video's host does: the author's page, or the video module's for a video author.
        @Override
        public void openUpPage(ArticleFeed article) {
            new FollowActionHandler().onUpInfoAction(null, getActivity(), article.mUpInfo, 2);
        }

        @Override
        public void onHotNewsClick(HotNewsSVDataModel model, int position, int scene, String channelId,
                                   String channelName, String type, String tabName) {
            // Delegates to the detail launcher, which opens the portrait video detail activity.
            detailLauncher.playVideo(model, position, scene, channelId, channelName, type, tabName);
        }
    };
}

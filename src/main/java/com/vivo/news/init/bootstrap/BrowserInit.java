/*
 * Connects the host app to the data usage manager at startup. doInit hands the manager one
 * DataUsageTracker. That tracker's methods change the shared HotNewsSettings auto-play values,
 * read a cold-start limit, read strings from the current activity, and query the network toast
 * controller. Each method that takes a context returns a value only when the context is the
 * matching activity type, and the empty string otherwise.
 */
package com.vivo.news.init.bootstrap;

import android.content.Context;

import com.vivo.browser.DataUsageManager;
import com.vivo.browser.utils.DataUsageTracker;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.init.InitTask;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.news.networkreport.NetworkToastController;
import com.vivo.news.portraitvideo.PortraitVideoDetailNormalActivity;

/**
 * Browser Init
 */
public class BrowserInit extends InitTask {

    private Context appContext;

    /**
     * Registers the host's tracker with the data usage manager; the context is only stored.
     */
    @Override
    public void doInit(Context context) {
        appContext = context;
        // tracker is built by a field initializer, so it already exists when doInit passes it on.
        DataUsageManager.getInstance().setTracker(tracker);
    }

    /**
     * The host answers the browser module's questions (auto-play, page names, network toast)
     * under the tracker's method names. An anonymous class fits DataUsageTracker whether that
     * is a class or an interface.
     */
    private final DataUsageTracker tracker = new DataUsageTracker() {

        // Clears the same static auto-play flag that PlayerInit.canPlay reads.
        @Override
        public void startTracking() {
            HotNewsSettings.autoPlayEnabled = false;
        }

        // Stores mode 2, the value PlayerInit.onMobileAutoPlayAllowed also writes and
        // canPlayInBackground requires.
        @Override
        public void stopTracking() {
            HotNewsSettings.setAutoPlayInMobile(2);
        }

        @Override
        public long getTrafficTotal() {
            return ColdStartConfigManager.getInstance().getTinyVideoTimeLimit(20);
        }

        @Override
        public String getUsageSummary(Context context) {
            // Only the portrait video detail page supplies these values. Any other context,
            // including null, fails instanceof and gets the empty string.
            if (context instanceof PortraitVideoDetailNormalActivity) {
                return ((PortraitVideoDetailNormalActivity) context).getType();
            }
            return "";
        }

        @Override
        public String getUsageDetail(Context context) {
            if (context instanceof PortraitVideoDetailNormalActivity) {
                return ((PortraitVideoDetailNormalActivity) context).getChannelId();
            }
            return "";
        }

        @Override
        public String getUsageToday(Context context) {
            if (context instanceof PortraitVideoDetailNormalActivity) {
                return ((PortraitVideoDetailNormalActivity) context).getTabName();
            }
            return "";
        }

        @Override
        public String getUsageMonth(Context context) {
            if (context instanceof PortraitVideoDetailNormalActivity) {
                return ((PortraitVideoDetailNormalActivity) context).getChannelName();
            }
            return "";
        }

        @Override
        public String getUsageTotal(Context context) {
            // Only MainActivity answers; its showLoading result is returned as is.
            if (context instanceof MainActivity) {
                return ((MainActivity) context).showLoading();
            }
            return "";
        }


        @Override
        public boolean isTrackingEnabled() {
            return NetworkToastController.getInstance().shouldShowNetworkToast();
        }
    };
}

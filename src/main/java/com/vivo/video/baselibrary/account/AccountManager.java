/*
 * Forwards each account operation to one pluggable AccountProvider set through setProvider, and
 * keeps a shared listener list and the avatar image options. Until a provider is set, queries
 * return defaults (a blank AccountInfo, not logged in) and actions return without effect, so
 * callers need no null checks. Listeners live in a copy-on-write list, so the list can change
 * while other code is iterating it.
 */
package com.vivo.video.baselibrary.account;

import android.app.Activity;
import android.support.annotation.MainThread;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.imageloader.ImageOptions;

import java.util.concurrent.CopyOnWriteArrayList;

public class AccountManager {

    private static AccountProvider provider;

    /**
     * Returned by getListeners for the code that notifies listeners; iteration runs over a
     * snapshot, so a listener removing itself during a callback does not disturb the loop.
     */
    private static CopyOnWriteArrayList<AccountListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Built once when the class loads, so the music-app check picks the placeholder and error
     * avatar a single time for the process.
     */
    private static ImageOptions loginOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true).cacheOnDisk(true).circleCrop(true).placeholder(
                    HostApp.isMusicApp() ? R.drawable.lib_icon_avatar_logout_music : R.drawable.lib_icon_avatar_logout)
            .error(HostApp.isMusicApp() ? R.drawable.lib_icon_avatar_logout_music : R.drawable.lib_icon_avatar_logout)
            .build();

    public static void setProvider(AccountProvider accountProvider) {
        provider = accountProvider;
    }

    public static CopyOnWriteArrayList<AccountListener> getListeners() {
        return listeners;
    }

    @MainThread
    public static void addListener(AccountListener listener) {
        // Skips a listener already present (compared by equals), so adding the same listener twice
        // still stores it once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @MainThread
    public static void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    public static AccountInfo getAccountInfo() {
        // Without a provider a fresh empty AccountInfo is created on each call, so callers get an
        // object rather than null, but changes to it are not kept.
        if (provider == null) {
            return new AccountInfo();
        }
        return provider.getAccountInfo();
    }

    public static boolean isLoggedIn() {
        // False whenever no provider is set, whatever the account state.
        return provider != null && provider.isLoggedIn();
    }

    public static void notifyAccountChanged() {
        if (provider == null) {
            return;
        }
        provider.notifyAccountChanged();
    }

    public static void login(Activity activity, String source) {
        if (provider == null) {
            return;
        }
        provider.login(activity, source);
    }

    public static void register(Activity activity, String source) {
        if (provider == null) {
            return;
        }
        provider.register(activity, source);
    }

    public static void requestLogin(AccountLoginCallback callback) {
        if (provider == null) {
            return;
        }
        provider.requestLogin(callback);
    }

    public static void refreshAccount() {
        if (provider == null) {
            return;
        }
        provider.refreshAccount();
    }

    public static void updateUserInfo(UserProfile profile) {
        if (provider == null) {
            return;
        }
        provider.updateUserInfo(profile);
    }

    public static ImageOptions getLoginOptions() {
        return loginOptions;
    }

    public interface AccountLoginCallback {

        void onResult(UserProfile result);

    }

    public interface AccountListener {

        void onLoginSuccess();

        void onInfoChanged(AccountInfo info);

        void onLogout();

        void onLoginFailed();

        void onCancel();

    }
}

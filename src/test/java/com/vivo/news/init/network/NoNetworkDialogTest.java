package com.vivo.news.init.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.localserver.ContentServer;
import com.vivo.news.HostTestApplication;
import com.vivo.news.R;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.entrance.splash.SplashActivity;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.netlibrary.internal.NetWorkManager;
import com.vivo.video.online.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A page that finds no network asks the net library for the no-network dialog; the handler
 * the app's start registered (NetworkInitializer) shows it over the top page, and its confirm
 * button opens the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkDialogTest {

    /** A shown page. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    /** A phone on mobile data whose SIM holds the store's free-data card. */
    public static class CardPhone extends HostTestApplication {
        @Override
        public void onCreate() {
            shadowOf(this).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf(getSystemService(TelephonyManager.class)).setSubscriberId("460017000000001");
            super.onCreate();
        }
    }

    /**
     * The app's start asks the card service, which finds the card during the splash: the
     * main page the splash opens says videos play on free data.
     */
    @Test
    @Config(application = CardPhone.class)
    public void mainPageTellsOfTheFreeDataCard() throws Exception {
        ContentServer.start();
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        // a process starts with no one listening for the card (earlier tests' main pages and players registered)
        ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(
                com.vivo.content.common.vcard.NetworkStateManager.getInstance(), "connectionListeners")).clear();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 300 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals("Playing on free data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkDialogOpensTheSettings() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        NetWorkManager.getInstance().showNetWorkSettingDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();

        BaseDialogFragment dialog = (BaseDialogFragment) page.getChildFragmentManager().findFragmentByTag("NO_NETWORK_DIALOG");
        assertNotNull(dialog);
        TextView title = dialog.getView().findViewById(R.id.dialog_title);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hotnews_loadSuspendedTitle), title.getText().toString());

        Screens.tap(Screens.seen(dialog.getView().findViewById(R.id.confirm)));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
    }
}

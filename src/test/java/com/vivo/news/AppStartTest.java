/*
 * Tests the app's start under Robolectric with the local content server up. It covers route lookup
 * through the router, the splash handing over to the main page, the first-run consent page the
 * main page opens, and the consent dialogs' agree and refuse paths. idle drives the main looper
 * while giving other threads real time, and clickIn taps a button in a consent dialog.
 */
package com.vivo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.localserver.ContentServer;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.detailpage.DetailPageActivity;
import com.vivo.news.entrance.splash.PrivacyPermissionActivity;
import com.vivo.news.entrance.splash.SplashActivity;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.news.mine.api.MyHistoryService;
import com.vivo.news.mine.service.MyHistoryServiceImpl;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.video.online.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The program's start: application, router, splash to main page and the first-run consent. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    /**
     * Advances the main looper in 50 ms steps and sleeps 20 ms of real time after each so work on
     * other threads can post back. idle(3000) is 60 steps and about 1.2 s of waiting; a value that
     * is not a multiple of 50 rounds up, so idle(120) runs 150 ms.
     */
    private static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void routeClassesReachTheRouterThroughTheStart() {
        Postcard detail = ARouter.getInstance().build("/home/detailpage");
        // completion looks the path up in the route table the start registered and sets the
        // destination class.
        LogisticsCenter.completion(detail);
        assertEquals(DetailPageActivity.class, detail.getDestination());

        Postcard privacy = ARouter.getInstance().build("/app/privacyPermissionActivity");
        LogisticsCenter.completion(privacy);
        assertEquals(PrivacyPermissionActivity.class, privacy.getDestination());

        assertTrue(ARouter.getInstance().navigation(MyHistoryService.class) instanceof MyHistoryServiceImpl);
    }

    @Test
    public void splashOpensTheMainPageWhichAsksForConsentOnTheFirstRunThenShowsTheNews() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls up to 20 times 500 ms, 10 s of looper time, and stops as soon as the splash has
        // started an activity. peek leaves that activity in place for the get below.
        for (int i = 0; i < 20 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            idle(500);
        }
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Built with the splash's intent, so the main page starts as the splash asked.
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class, main).setup();
        idle(3000);
        // Taken from the application's record of started activities. After three seconds the next
        // one is expected to be the consent page, unless the upgrade dialog came first.
        Intent consent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the page's upgrade check opens its dialog (UpgradeCheckTest) when the server answers, which may be after the consent
        if (VivoUpgradeActivityDialog.class.getName().equals(consent.getComponent().getClassName())) {
            consent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(PrivacyPermissionActivity.class.getName(), consent.getComponent().getClassName());

        // the consent page comes over the main page; agreeing ends it and the main page is back in front
        page.pause();
        PrivacyPermissionActivity activity = Robolectric.buildActivity(PrivacyPermissionActivity.class, consent).setup().get();
        idle(200);
        clickIn(activity, PrivacyPermissionActivity.FRAGMENT_PRIVACY, R.id.confirm);
        assertTrue(activity.isFinishing());
        page.resume();
        idle(3000);
        ListView news = page.get().findViewById(R.id.news_load_more_list_view);
        // The first row after the list's headers is the first news item, and its title must have
        // loaded text.
        View row = Seen.seen(news.getChildAt(news.getHeaderViewsCount()));
        assertTrue(((TextView) Seen.seen(row.findViewById(R.id.std_text_title))).getText().length() > 0);
    }

    @Test
    public void agreeingSignsTheDeclarationAndEndsTheConsentPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Built without an intent. The privacy dialog is shown during setup and found by its tag
        // after the short idle.
        PrivacyPermissionActivity activity = Robolectric.buildActivity(PrivacyPermissionActivity.class).setup().get();
        idle(200);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PrivacyPermissionActivity.FRAGMENT_PRIVACY);
        assertNotNull(dialog);
        // The declaration is unsigned before the tap, so the checks below show the tap's effect.
        assertFalse(HotNewsSettings.hasSignedPrivacyDeclare());

        Screens.tap(Screens.seen(dialog.getDialog().findViewById(R.id.confirm)));
        idle(200);

        assertTrue(HotNewsSettings.hasSignedPrivacyDeclare());
        assertTrue(HotNewsSettings.hasRequestedPermissionsFirstUse());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingTwiceLeavesTheApp() {
        PrivacyPermissionActivity activity = Robolectric.buildActivity(PrivacyPermissionActivity.class).setup().get();
        idle(200);
        // The first refusal keeps the page open and brings the second dialog, found by
        // FRAGMENT_SECOND; refusing there ends the page.
        clickIn(activity, PrivacyPermissionActivity.FRAGMENT_PRIVACY, R.id.cancel);
        assertFalse(activity.isFinishing());
        clickIn(activity, PrivacyPermissionActivity.FRAGMENT_SECOND, R.id.cancel);

        assertTrue(activity.isFinishing());
        assertFalse(HotNewsSettings.hasSignedPrivacyDeclare());
    }

    /**
     * Finds the dialog fragment by tag, taps the button with that id and idles 200 ms so the
     * click's work runs. A tag with no fragment fails with a NullPointerException at getDialog.
     */
    private static void clickIn(PrivacyPermissionActivity activity, String tag, int id) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        View button = dialog.getDialog().findViewById(id);
        Screens.tap(Screens.seen(button));
        idle(200);
    }
}

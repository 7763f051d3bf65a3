/*
 * Drives the upgrade check in two ways and checks what it leads to. One way builds a bare activity
 * and calls the start-up task's onCreate. The other taps the last row of the Mine settings list.
 * Both dialog tests then share one polling helper, which waits for an activity started on the
 * upgrade library's context and opens it as the upgrade dialog. It reads every text in the dialog
 * and closes it with its "Later" button. The up-to-date case first rewrites the app's own version,
 * then expects a toast and no started activity.
 */
package com.vivo.news.mainpage.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.news.R;
import com.vivo.news.mine.MineFragment;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.video.online.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade check, at the main page's start and from the settings' "check update" row,
 * asks the server and shows the found version in the upgrade dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @Test
    public void checkAtStartShowsTheServersNewVersion() throws InterruptedException {
        // A plain Activity is enough as host here, since the task is built from it and onCreate
        // alone starts the check.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        new HomeUpgradeTask(main).onCreate();

        assertDialogShowsTheNewVersion();
    }

    @Test
    public void checkUpdateRowShowsTheServersNewVersion() throws InterruptedException {
        tapCheckUpdate();

        assertDialogShowsTheNewVersion();
    }

    /** The app at the store's version (3.0.0, 30000) asks in vain: no dialog, the row's "latest version" toast. */
    @Test
    public void upToDateAppIsToldItHasTheLatestVersion() throws InterruptedException {
        // This edits the package manager's record in place, so the app reports the same version
        // 3.0.0 (30000) that the dialog tests expect to be offered, and the check finds nothing
        // newer.
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        app.versionCode = 30000;
        app.versionName = "3.0.0";
        tapCheckUpdate();

        // The answer comes back asynchronously, so this allows up to 1500 rounds of a looper idle
        // plus a 10 ms sleep, about 15 s of wall time, and ends at the first toast.
        for (int i = 0; i < 1500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
        // A null intent means nothing was started on the library's context, so no upgrade dialog
        // was opened.
        assertNull(shadowOf((Application) UpgrageModleHelper.getContext()).getNextStartedActivity());
    }

    /** Taps the settings' last row, "check update", as a user does. */
    private static void tapCheckUpdate() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment(() -> { });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        RecyclerView settings = mine.getView().findViewById(R.id.setting_recyclerView);
        // The list is measured and laid out by hand at 1080x1920 so that it binds its rows and the
        // last row has a view holder to tap.
        settings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        settings.layout(0, 0, 1080, 1920);
        // the row's single-click guard drops taps in the first 500 ms of the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The last adapter position is the "check update" row.
        Screens.tap(Screens.seen(settings.findViewHolderForAdapterPosition(settings.getAdapter().getItemCount() - 1).itemView));
    }

    private static void assertDialogShowsTheNewVersion() throws InterruptedException {
        Intent dialog = null;
        for (int i = 0; i < 1500 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The library's context is only read once it is set; before that there is no
            // application to ask for started activities.
            if (UpgrageModleHelper.getContext() != null) {
                dialog = shadowOf((Application) UpgrageModleHelper.getContext()).getNextStartedActivity();
            }
            Thread.sleep(10);
        }
        assertNotNull(dialog);
        assertEquals(VivoUpgradeActivityDialog.class.getName(), dialog.getComponent().getClassName());
        // setup takes the dialog through create, start and resume, so its views exist before they
        // are read.
        ActivityController<VivoUpgradeActivityDialog> shown = Robolectric.buildActivity(VivoUpgradeActivityDialog.class, dialog).setup();
        List<String> texts = new ArrayList<>();
        // The walk starts at the decor view so that every TextView in the window is gathered, not
        // only those of the content.
        TextView later = collect(shown.get().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("New version 3.0.0"));
        assertTrue(texts.toString(), texts.contains("Faster feed loading and a new search page."));

        Screens.tap(Screens.seen(later));
        // Tapping "Later" must finish the dialog; the remaining lifecycle calls then tear it down.
        assertTrue(shown.get().isFinishing());
        shown.pause().stop().destroy();
    }

    /** Collects the texts shown and returns the "Later" button. */
    private static TextView collect(View view, List<String> texts) {
        TextView later = null;
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
            later = "Later".contentEquals(((TextView) view).getText()) ? (TextView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = collect(((ViewGroup) view).getChildAt(i), texts);
                // A match found among the children replaces any earlier one, so the last "Later"
                // in tree order is returned.
                later = found != null ? found : later;
            }
        }
        return later;
    }
}

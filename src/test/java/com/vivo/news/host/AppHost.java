package com.vivo.news.host;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.localserver.ContentServer;
import com.vivo.video.online.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host: starts the program under Robolectric (README "Start").
 * The Application comes from the manifest; the activity is the launcher, or -Dactivity=class
 * with -Dextras=key=value,key=value. It runs the main looper for -Dseconds (default 5) for each
 * activity the program starts, agrees to a consent dialog the way a user taps its confirm button,
 * puts off an upgrade the way a user taps its "Later" button and grants the phone-state permission
 * the first run asks for. As the system does, it pauses the activity on top when another starts
 * and, when those over it finish, stops them and resumes it. It prints the view tree of the
 * activity on top and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** The local content server stands in for the app's servers; the app's hosts read its address. */
    @BeforeClass
    public static void contentServer() throws IOException {
        ContentServer.start();
    }

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            name = launchers.get(0).activityInfo.name;
        }
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        long seconds = Long.parseLong(System.getProperty("seconds", "5"));
        List<ActivityController<? extends Activity>> started = new ArrayList<>();
        Intent next = intent;
        for (int i = 0; next != null && i < 10; i++) {
            System.out.println("started: " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            if (!started.isEmpty()) {
                started.get(started.size() - 1).pause();
                endFinished(started);
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            started.add(controller);
            run(seconds);
            next = agreeAndGoOn(controller.get(), seconds);
            if (next == null && controller.get().isFinishing() && started.size() > 1) {
                controller.pause();
                endFinished(started);
                if (!started.isEmpty()) {
                    controller = started.get(started.size() - 1).resume();
                    System.out.println("back in front: " + controller.get().getClass().getName());
                    run(seconds);
                    next = agreeAndGoOn(controller.get(), seconds);
                }
            }
        }
        Activity shown = started.get(started.size() - 1).get();
        View root = shown.getWindow().getDecorView();
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath() + " (" + shown.getClass().getName() + ")");
    }

    /** Runs the main looper in steps, letting the program's worker threads post back. */
    private static void run(long seconds) throws InterruptedException {
        for (long i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** Stops and destroys the paused activities on top that have finished. */
    private static void endFinished(List<ActivityController<? extends Activity>> started) {
        while (!started.isEmpty() && started.get(started.size() - 1).get().isFinishing()) {
            started.remove(started.size() - 1).stop().destroy();
        }
    }

    /** Agrees to the activity's dialogs and puts off an upgrade; returns the activity it starts. */
    private static Intent agreeAndGoOn(Activity activity, long seconds) throws InterruptedException {
        agreeToDialogs(activity, seconds);
        Intent next = nextStarted(activity);
        if (next == null) {
            putOffUpgrade(activity, seconds);
            next = nextStarted(activity);
        }
        return next;
    }

    /** Taps "Later" on an upgrade dialog, as a user who keeps the version at hand would. */
    private static void putOffUpgrade(Activity activity, long seconds) throws InterruptedException {
        int later = activity.getResources().getIdentifier("vivo_upgrade_later", "string", activity.getPackageName());
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(later), View.FIND_VIEWS_WITH_TEXT);
        if (!activity.isFinishing() && found.size() == 1) {
            System.out.println("later: " + activity.getClass().getSimpleName());
            Screens.tap(found.get(0));
            run(seconds);
        }
    }

    /** An activity started from the activity or, with no activity at hand, from the application. */
    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next != null && next.getComponent() != null ? next : null;
    }

    /** Taps the confirm button of each dialog the activity shows, as a user agreeing would. */
    private static void agreeToDialogs(Activity activity, long seconds) throws InterruptedException {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        int confirm = activity.getResources().getIdentifier("confirm", "id", activity.getPackageName());
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            View button = dialog != null && dialog.isShowing() ? dialog.findViewById(confirm) : null;
            if (button != null) {
                System.out.println("agreed: " + fragment.getClass().getSimpleName());
                Screens.tap(button);
                run(seconds);
            }
        }
    }

    private static void print(View view, String indent) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                + (view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "")
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

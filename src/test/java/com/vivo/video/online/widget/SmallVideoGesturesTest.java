/*
 * Drives two small-video widgets under Robolectric, each on an activity built for its test. The
 * gesture guide's steps are timed by moving the paused main looper's clock forward, and the seek
 * bar gets raw motion events through the window's root view. The helper show makes a view the
 * full-screen content and runs pending main-thread work, and later moves the clock so delayed
 * posts fire. The guide test needs this order: attach, tryShowGuide, then the clock steps.
 */
package com.vivo.video.online.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.online.Screens;
import com.vivo.video.online.smallvideo.detail.detailpage.player.UgcVideoGuideGestureFloatView;
import com.vivo.video.online.smallvideo.detail.widget.TouchEventListener;
import com.vivo.video.online.smallvideo.detail.widget.seekbar.SmallSeekBarFrameLayout;
import com.vivo.video.smallvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Small-video page gestures: the ugc gesture guide's steps and the seek bar's tap and drag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmallVideoGesturesTest {

    /**
     * Runs before every test, so each test starts with GlobalContext pointing at this run's
     * application.
     */
    @Before
    public void context() {
        com.vivo.video.baselibrary.GlobalContext.setContext(RuntimeEnvironment.getApplication()); // as the app's start
    }

    /**
     * Makes the view the activity's whole content, match-parent both ways, then idles the main
     * looper so layout and posted work finish before anything is measured or tapped.
     */
    private static void show(Activity activity, View view) {
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward and runs every task whose delay falls inside that
     * span; later(2000) fires anything posted up to two seconds ahead.
     */
    private static void later(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap within the first step's three seconds moves to the second step, which then gets its own three seconds. */
    @Test
    public void secondGuideStepKeepsItsThreeSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UgcVideoGuideGestureFloatView guide = new UgcVideoGuideGestureFloatView(activity);
        show(activity, guide);
        guide.tryShowGuide();
        // Two seconds in is still inside the first step's three seconds, so the first gesture
        // image is still there to be tapped.
        later(2000);
        Screens.tap(Screens.seen(guide.findViewById(R.id.iv_gesture_1st)));
        View second = Screens.seen(guide.findViewById(R.id.iv_gesture_2nd));

        later(2000); // 4 s after the first step, 2 s after the tap
        assertTrue(second.isShown());
        // This check comes 3.5 s after the tap and 5.5 s after the first step, past the second
        // step's own three seconds, so the guide must be gone; the check above, 2 s after the tap,
        // shows the second step did not end on the first step's timer.
        later(1500);
        assertFalse(guide.isShown());
    }

    /** A drag on the seek bar that the system cancels leaves the next tap a tap, not a drag. */
    @Test
    public void tapAfterACancelledDragIsATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmallSeekBarFrameLayout bar = new SmallSeekBarFrameLayout(activity);
        // Collects the moved flag of every onTouchStart callback; the test expects exactly one
        // entry, from the closing tap.
        List<Boolean> ups = new ArrayList<>();
        bar.setOnProgressTouchListener(new TouchEventListener() {
            @Override
            public void onTouchEnd() {
            }

            @Override
            public void onTouchMove(MotionEvent ev) {
            }

            @Override
            public void onTouchStart(MotionEvent ev, boolean moved) {
                ups.add(moved);
            }
        });
        show(activity, bar);
        Screens.seen(bar);

        // The centre of the bar in window coordinates, because the events go in at the root view,
        // which finds its target by window position.
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getWidth() / 2f;
        float y = at[1] + bar.getHeight() / 2f;
        // One down time for the whole gesture, since every event of a gesture carries the time of
        // its down.
        long down = SystemClock.uptimeMillis();
        View root = bar.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 200 px move left, 50 ms after the down, makes this gesture a drag; the cancel then
        // ends it without an up.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_CANCEL, x - 200, y, 0));

        Screens.tap(bar);
        // A single entry means the cancelled drag reported no onTouchStart, and its false value
        // means the tap was not counted as a move.
        assertEquals(1, ups.size());
        assertFalse(ups.get(0));
    }
}

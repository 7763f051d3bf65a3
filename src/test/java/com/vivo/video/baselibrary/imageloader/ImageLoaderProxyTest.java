/*
 * Checks the image loader facade by installing a recording engine built with
 * java.lang.reflect.Proxy, so each engine call lands in calls as its method name followed by its
 * arguments. The facade is one shared instance, so tearDown uninstalls the engine after each test,
 * and setUp gives every test a fresh activity, view and global context. The tests read fixed
 * positions in a recorded call: 1 the page, 2 the url, 3 the view, 4 the options, and 6 and 7 the
 * width and height.
 */
package com.vivo.video.baselibrary.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.vivo.video.baselibrary.GlobalContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The image loader facade: loads do nothing before an engine is installed; afterwards each load
 * reaches the engine bound to the right page (the listener's fragment first, then the owner, an
 * activity behind a context wrapper, or the view's own context), with non-positive sizes left to
 * the engine as 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderProxyTest {

    /** Each engine call: the method name and its arguments. */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * ImageLoader.getInstance() hands back the facade that every test shares, which is why
     * tearDown has to reset it.
     */
    private final ImageLoaderProxy proxy = ImageLoader.getInstance();
    private FragmentActivity activity;
    private ImageView view;

    @Before
    public void setUp() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        view = new ImageView(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Leaves no engine installed, so the next test starts with loads that go nowhere, whatever
        // order JUnit runs the tests in.
        proxy.init(null, null);
    }

    private void installEngine() {
        // The handler returns null for every method; the tests only read the recorded calls, never
        // a result.
        ImageLoader engine = (ImageLoader) Proxy.newProxyInstance(ImageLoader.class.getClassLoader(),
                new Class<?>[]{ImageLoader.class}, (p, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    // Proxy passes null args for a method with no parameters, so only the name is
                    // recorded then.
                    if (args != null) {
                        call.addAll(Arrays.asList(args));
                    }
                    calls.add(call.toArray());
                    return null;
                });
        proxy.init(RuntimeEnvironment.getApplication(), engine);
        // Drops anything the engine received during init, so each test counts only its own loads.
        calls.clear();
    }

    @Test
    public void loadsBeforeAnEngineIsInstalledDoNothing() {
        proxy.displayImage(activity, "http://127.0.0.1/a.png", view);
        proxy.preload(activity, "http://127.0.0.1/a.png");
        proxy.clear(view);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void theListenersFragmentIsThePageOfTheLoad() {
        installEngine();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it is already in the activity when the load
        // picks its page.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        ImageOptions options = new ImageOptions.Builder().build();

        proxy.displayImage(activity, new ImageLoadListener(fragment), "http://127.0.0.1/b.png", view, options);

        assertEquals(1, calls.size());
        Object[] call = calls.get(0);
        assertEquals("loadImage", call[0]);
        assertSame(fragment, call[1]);
        assertEquals("http://127.0.0.1/b.png", call[2]);
        assertSame(view, call[3]);
        assertSame(options, call[4]);
        // This load gave no size, and the engine sees 0 for both width and height.
        assertEquals(0, call[6]);
        assertEquals(0, call[7]);
    }

    @Test
    public void anActivityBehindAWrapperOrTheViewsContextIsThePage() {
        installEngine();
        // Width 120 is positive and goes through; Integer.MIN_VALUE is not, so the engine gets 0
        // for the height.
        proxy.displayImage(new ContextWrapper(activity), "http://127.0.0.1/c.png", view, null, 120, Integer.MIN_VALUE);
        // An owner that is neither a page nor a context leaves the view's context, the
        // application, as the page.
        proxy.displayImage(new Object(), null, "http://127.0.0.1/d.png", view);

        assertSame(activity, calls.get(0)[1]);
        assertEquals(120, calls.get(0)[6]);
        assertEquals(0, calls.get(0)[7]);
        assertSame(RuntimeEnvironment.getApplication(), calls.get(1)[1]);
    }
}

/*
 * Drives the floating video window through the show and hide broadcasts, with a media content
 * provider registered under the "media" authority and a floating-window service bound by component
 * name. The last-watched id 7 is written to preferences. The provider returns a row for id 7 that
 * points at an empty file, and the service records the flags the window sets, so the test can see
 * that showing sets flag 1. The main looper clock moves two seconds after each broadcast so
 * delayed work runs.
 */
package com.vivo.video.player.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.video.player.utils.VideoSharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * The system's "show video" broadcast opens the floating window with the video watched
 * last, and "hide" closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    /**
     * The test sets this before the provider is queried, and the provider returns it as the path
     * column.
     */
    private static String clipPath;

    /** The device's media store, holding one video. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns follow the caller's projection, and the row below gives three values, so
            // a query must project exactly three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Returns the row when there are no selection args or the first arg is "7", and an
            // empty cursor otherwise.
            if (args == null || "7".equals(args[0])) {
                cursor.addRow(new Object[]{7, clipPath, "clip"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's floating-window service, which the window registers with. */
    private static final IFloatingWindowService.Stub WINDOW_SERVICE = new IFloatingWindowService.Stub() {
        // A bit set of the flags the window has set; isFloatingVisible reports whether any bit is
        // set.
        private int flags;

        public IBinder asBinder() {
            // Returns itself, because this Stub is the binder that bindService hands back.
            return this;
        }

        public void setFloatingVisible(boolean isVisible) { }

        public boolean isFloatingVisible() {
            return flags != 0;
        }

        public int[] getPositionArray() {
            return new int[]{0, 0};
        }

        public void setPositionArray(int[] posArray) { }

        public int getIdByName(String idName) {
            // Every id name resolves to 1.
            return 1;
        }

        public void setSize(int width, int height) { }

        public int getState() {
            return 0;
        }

        public void setMode(int mode) { }

        public void setFlag(int flag, boolean isSet) {
            // Setting ORs the bit in and clearing masks it out; flags 0b011 with setFlag(2, false)
            // becomes 0b001.
            flags = isSet ? flags | flag : flags & ~flag;
        }

        public boolean hasFlag(int flag) {
            return (flags & flag) != 0;
        }
    };

    @Test
    public void showBroadcastOpensTheWindowWithTheLastVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getFilesDir(), "clip.mp4");
        // Passes whether the file is created now or already exists from an earlier run.
        assertTrue(clip.createNewFile() || clip.exists());
        clipPath = clip.getPath();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Binding to this component name hands back WINDOW_SERVICE.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.vivo.floatingwindow", "FloatingWindowService"), WINDOW_SERVICE);
        // commit writes before it returns, so the id is stored before the broadcast is sent.
        VideoSharedPreferencesUtil.getPreferences().edit().putInt("ConfigVideoRecentId", 7).commit();

        app.sendBroadcast(new Intent("android.action.floatingmultitask.showvideo"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        FloatingWindowVideoManager manager = FloatingWindowVideoManager.getInstance();
        assertTrue(manager.isShowing());
        // Shown, the window has set flag 1 on the service.
        assertTrue(WINDOW_SERVICE.hasFlag(1));

        app.sendBroadcast(new Intent("android.action.floatingmultitask.hidevideo"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(false, manager.isShowing());
    }
}

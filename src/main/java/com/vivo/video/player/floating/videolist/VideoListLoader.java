/*
 * Reads local videos from the platform MediaStore video table through one private query helper
 * that every lookup uses. Single-video lookups run on the caller's thread and return at once. The
 * folder list can also be loaded on one background thread, with its result posted back to the main
 * looper. Callers share one eagerly created instance, so all background loads go through the same
 * executor and run one after another in the order they were submitted.
 */
package com.vivo.video.player.floating.videolist;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads local videos from MediaStore for the floating window: single videos by id or URI, and the
 * list of videos in one folder (the source key).
 */
public class VideoListLoader {
    private static final String TAG = "VideoListLoader";
    /**
     * Created when the class loads, so every caller shares the same executor and main-thread
     * handler.
     */
    private static final VideoListLoader sInstance = new VideoListLoader();
    /**
     * query reads these columns by position: index 0 becomes the id, 1 the path and 2 the title.
     * Reordering them changes which item field gets which value.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE};

    /**
     * A single worker thread, so two folder loads never run at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static VideoListLoader getInstance() {
        return sInstance;
    }

    public VideoListItem queryVideo(Context context, String id) {
        return findSingleVideoByIdSyn(context, id);
    }

    public VideoListItem findSingleVideoByIdSyn(Context context, String id) {
        // The id is passed as a selection argument. When several rows match, the first one in
        // title order is returned; when none match, the result is null.
        List<VideoListItem> items = query(context, MediaStore.Video.Media._ID + "=?", new String[]{id});
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * A MediaStore URI is looked up by its id; a file URI or plain path is taken as it is.
     */
    public VideoListItem findVideoByUri(Context context, String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return null;
        }
        Uri uri = Uri.parse(uriStr);
        // For example, a URI whose last segment is 42 is looked up as id "42". parseId throws when
        // the last segment is not a number; that is caught, logged and turned into null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try {
                return findSingleVideoByIdSyn(context, Long.toString(ContentUris.parseId(uri)));
            } catch (Exception e) {
                Logger.e(TAG, "findVideoByUri: " + e);
                return null;
            }
        }
        String path = "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : uriStr;
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return new VideoListItem(-1, path, file.getName());
    }

    public void findDifTypeVideoList(Context context, String sourceKey, VideoListCallback<VideoListItem> callback) {
        // Only the application context is captured by the background task, so a passed Activity is
        // not kept alive while the query runs.
        final Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            final List<VideoListItem> videos = findDifTypeVideoListSyn(appContext, sourceKey);
            // The callback always runs on the main thread; after a failed query it gets the empty
            // or partial list that query returned.
            mainHandler.post(() -> callback.onLoaded(videos));
        });
    }

    /**
     * Videos whose file lies in the folder sourceKey, or all videos when the key is empty. The
     * result is an ArrayList.
     */
    public List<VideoListItem> findDifTypeVideoListSyn(Context context, String sourceKey) {
        if (TextUtils.isEmpty(sourceKey)) {
            // A null or empty key lists every video, sorted by title.
            return query(context, null, null);
        }
        // "/sdcard/Movies" becomes "/sdcard/Movies/". The LIKE pattern "/sdcard/Movies/%" also
        // matches "/sdcard/Movies/x/b.mp4", which the indexOf check drops because a '/' follows
        // the folder prefix; "/sdcard/Movies/a.mp4" is kept.
        String folder = sourceKey.endsWith("/") ? sourceKey : sourceKey + "/";
        ArrayList<VideoListItem> inFolder = new ArrayList<>();
        for (VideoListItem item : query(context, MediaStore.Video.Media.DATA + " LIKE ?", new String[]{folder + "%"})) {
            // Files in sub-folders are left out.
            if (item.getPath() != null && item.getPath().startsWith(folder)
                    && item.getPath().indexOf('/', folder.length()) < 0) {
                inFolder.add(item);
            }
        }
        return inFolder;
    }

    private ArrayList<VideoListItem> query(Context context, String selection, String[] args) {
        ArrayList<VideoListItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, selection, args, MediaStore.Video.Media.TITLE + " ASC");
            while (cursor != null && cursor.moveToNext()) {
                items.add(new VideoListItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (Exception e) {
            Logger.e(TAG, "query: " + e);
        } finally {
            // Runs on every path, so the cursor is closed even after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}

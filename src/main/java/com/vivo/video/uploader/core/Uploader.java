package com.vivo.video.uploader.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The user's own video uploads that are under way. The account manager stops and forgets them
 * when the user signs out. Nothing in this app starts an upload, so the list stays empty.
 */
public class Uploader {

    private static final List<Future<?>> UPLOADS = new ArrayList<>();

    public static synchronized void cancelUploads() {
        for (Future<?> upload : UPLOADS) {
            upload.cancel(true);
        }
    }

    public static synchronized void clearUploads() {
        UPLOADS.clear();
    }
}

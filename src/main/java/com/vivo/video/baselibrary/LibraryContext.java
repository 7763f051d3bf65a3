package com.vivo.video.baselibrary;

import android.app.Application;

/**
 * Hands the application to the video library; call once in Application.onCreate.
 */
public class LibraryContext {

    public static void init(Application application) {
        GlobalContext.setContext(application);
    }
}

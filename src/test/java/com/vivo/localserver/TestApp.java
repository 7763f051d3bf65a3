package com.vivo.localserver;

import android.app.Application;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.news.init.network.NetworkInitializer;
import com.vivo.video.baselibrary.LibraryContext;

import org.robolectric.RuntimeEnvironment;

/** The parts of the app's start that its requests need: the contexts, then the network setup. */
final class TestApp {

    private TestApp() {
    }

    static void startNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        LibraryContext.init(app);
        GlobalContext.set(app);
        new NetworkInitializer().doInit(app);
    }
}

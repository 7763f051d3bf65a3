/*
 * Registers short-video activities for every host. Outside the music host, it also runs the
 * small-video, uploader and search routers' init methods, reaching each class only by its name
 * string.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.online.shortvideo.ShortVideoActivityRegistry;

import java.lang.reflect.Method;

public class RouterInitTask extends InitTask {
    @Override
    public void doInit(Context context) {
        if (HostApp.isMusic()) {
            ShortVideoActivityRegistry.registerActivities();
        } else {
            ShortVideoActivityRegistry.registerActivities();
            initSmallVideoRouter();
            initUploaderRouters();
            initSearchRouter();
        }
    }

    private void initSearchRouter() {
        invokeRouterInit("com.vivo.video.online.search.OnlineSearchRouter");
    }

    private void initUploaderRouters() {
        invokeRouterInit("com.vivo.video.uploader.UploaderRouter");
        invokeRouterInit("com.vivo.video.uploader.UploaderFragmentRouter");
    }

    private void initSmallVideoRouter() {
        invokeRouterInit("com.vivo.video.online.smallvideo.SmallVideoRouter");
    }

    // Calls the static init() of a router class that may be absent from the build
    private void invokeRouterInit(String className) {
        Method method;
        try {
            // getMethod finds only a public no-argument init, and invoke with a null target works
            // only for a static method. Any failure, such as a missing class, is logged and
            // swallowed, so the remaining routers still run.
            method = Class.forName(className).getMethod("init");
            if (method == null) {
                return;
            }
            method.invoke(null);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

}

/* Stand-in for the quick-app engine's application object, which the browser's engine loader
 * creates once; it carries no engine here. */
package com.vivo.quickapp;

import android.app.Application;

public class QuickappApplication extends Application {

    private static QuickappApplication instance;

    public static synchronized QuickappApplication getInstance() {
        if (instance == null) {
            instance = new QuickappApplication();
        }
        return instance;
    }
}

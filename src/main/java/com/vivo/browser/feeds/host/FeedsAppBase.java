/*
 * Base for the feeds setup. Both setup calls store the Application, and onConfigurationChanged is
 * an empty hook for subclasses.
 */
package com.vivo.browser.feeds.host;

import android.app.Application;
import android.content.res.Configuration;

public class FeedsAppBase {

    protected Application application;

    public FeedsAppBase() {

    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void attachApplication(Application application) {
        this.application = application;
    }

    public void onConfigurationChanged(Configuration newConfig, Application app) {

    }
}

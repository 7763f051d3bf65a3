/*
 * Contract for a hot-news loader: it is set up with a Context and reports whether it is enabled.
 */
package com.vivo.browser.feeds.hotnews.loader;

import android.content.Context;

public interface HotNewsLoader {

    void initialize(Context context);

    boolean isEnabled();
}

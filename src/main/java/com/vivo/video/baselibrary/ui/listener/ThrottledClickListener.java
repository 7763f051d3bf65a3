package com.vivo.video.baselibrary.ui.listener;

/**
 * The throttled click listener under the package some pages import it from.
 */
public abstract class ThrottledClickListener extends com.vivo.video.baselibrary.ui.click.ThrottledClickListener {
}

package com.vivo.video.baselibrary.ui.listener;

/**
 * The throttled click listener under the name some pages use.
 */
public abstract class SingleClickListener extends com.vivo.video.baselibrary.ui.click.ThrottledClickListener {
}

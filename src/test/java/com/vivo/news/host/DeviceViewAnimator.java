package com.vivo.news.host;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The framework's own ViewAnimator, as a device runs it, in place of Robolectric's shadow: that
 * one keeps the shown child in a field of its own, while ViewSwitcher.getNextView reads the
 * framework's, so every word the hot-word bar put in its hidden child went to the same child and
 * every other word left the bar blank.
 */
@Implements(ViewAnimator.class)
public class DeviceViewAnimator extends ShadowViewGroup {
}

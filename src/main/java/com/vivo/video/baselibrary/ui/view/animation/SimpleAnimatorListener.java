package com.vivo.video.baselibrary.ui.view.animation;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks all do nothing, for callers that override one of them.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}

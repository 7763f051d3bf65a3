/*
 * Adds nothing to NetErrorPageViewWithBack: both constructors forward directly, so the topic page
 * gets the same error view under its own class name. Only the one- and two-argument constructors
 * exist.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.online.shortvideo.immersive.NetErrorPageViewWithBack;

/** The error page of the topic page, with a back button. */
public class PersonalizedNetErrorPageWithBack extends NetErrorPageViewWithBack {
    public PersonalizedNetErrorPageWithBack(Context context) {
        super(context);
    }

    public PersonalizedNetErrorPageWithBack(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

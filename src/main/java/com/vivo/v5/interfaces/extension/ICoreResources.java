/*
 * Looks up resources by name string instead of by numeric resource id, returning drawables, colour
 * lists, colours, strings, string arrays and animations.
 */
package com.vivo.v5.interfaces.extension;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.view.animation.Animation;

import com.vivo.v5.common.annotation.MethodConfig;

@Keep
public interface ICoreResources {
    /**
     * All six lookups carry the same MethodConfig timeout value.
     */
    @MethodConfig(timeout = 21100L)
    Drawable getDrawableByName(String name);

    @MethodConfig(timeout = 21100L)
    ColorStateList getColorStateListByName(String name);

    /**
     * Returns a primitive int, so it cannot signal a missing name with null.
     */
    @MethodConfig(timeout = 21100L)
    int getColorByName(String name);

    @MethodConfig(timeout = 21100L)
    String[] getStringArrayByName(String name);

    @MethodConfig(timeout = 21100L)
    String getStringByName(String name);

    @MethodConfig(timeout = 21100L)
    Animation getAnimationByName(String name);
}

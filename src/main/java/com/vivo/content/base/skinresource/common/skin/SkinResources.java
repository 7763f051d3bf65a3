package com.vivo.content.base.skinresource.common.skin;

import com.vivo.content.base.skinresource.drawable.SkinDrawables;

/** Colours of the current skin (see SkinDrawables). */
public class SkinResources {
    public static int getColor(int colorRes) {
        return SkinDrawables.getColor(colorRes);
    }
}

package com.vivo.video.online.model;

import android.support.annotation.Keep;

/** Materials of a "top view" ad, the full-screen ad that continues as the first feed item. */
@Keep
public class TopViewMaterials {
    @Keep
    public static class TopViewMaterial {
        public String uuid;
    }
}

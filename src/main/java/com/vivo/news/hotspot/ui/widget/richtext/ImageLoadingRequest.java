package com.vivo.news.hotspot.ui.widget.richtext;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public class ImageLoadingRequest extends com.nostra13.universalimageloader.core.c.c {
    public ImageLoadingRequest(String uri, com.nostra13.universalimageloader.core.assist.c targetSize, ViewScaleType viewScaleType) {
        super(uri, targetSize, viewScaleType);
    }

    /**
     * Returns super.hashCode() rather than the value the superclass's own f() would give.
     */
    @Override
    public int f() {
        return super.hashCode();
    }
}

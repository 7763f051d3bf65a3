package com.vivo.news.hotspot.ui.widget.richtext;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public class ImageLoadingRequest extends com.nostra13.universalimageloader.core.imageaware.NonViewAware {
    public ImageLoadingRequest(String uri, com.nostra13.universalimageloader.core.assist.ImageSize targetSize, ViewScaleType viewScaleType) {
        super(uri, targetSize, viewScaleType);
    }

    /**
     * Returns super.hashCode() rather than the value the superclass's own getId() would give.
     */
    @Override
    public int getId() {
        return super.hashCode();
    }
}

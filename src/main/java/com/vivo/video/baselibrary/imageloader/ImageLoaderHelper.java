package com.vivo.video.baselibrary.imageloader;

/**
 * The page-bound image load holder under the name some pages use.
 */
public class ImageLoaderHelper extends ImageLoadListener {
    public ImageLoaderHelper(Object owner) {
        super(owner);
    }
}

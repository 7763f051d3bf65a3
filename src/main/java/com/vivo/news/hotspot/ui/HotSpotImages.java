/*
 * Two shared image-loading presets that cache in memory but not on disk, animate, and stay
 * non-circular. COVER_OPTIONS shows a plain colour while loading and on error, and FAIL_OPTIONS
 * shows a load-failure drawable in both cases.
 */
package com.vivo.news.hotspot.ui;

import com.vivo.news.home.R;
import com.vivo.video.baselibrary.imageloader.ImageOptions;

public class HotSpotImages {
    // 新闻图片配置
    public static ImageOptions COVER_OPTIONS = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(false).animate(true)
            .placeholder(R.color.image_cover_load_default_bg)
            .error(R.color.image_cover_load_default_bg)
            .asCircle(false)
            .build();
    public static ImageOptions FAIL_OPTIONS = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(false).animate(true)
            .placeholder(R.drawable.hot_spot_picture_load_fail_bg)
            .error(R.drawable.hot_spot_picture_load_fail_bg)
            .asCircle(false)
            .build();
}

/*
 * Holds a video URL with its position and a type limited by the VideoTypeDef annotation; the
 * constructor sets all three public fields.
 */
package com.vivo.browser.ui.module.video.fullscreen;

import com.vivo.browser.ui.module.video.model.VideoType;

/**
 * 视频链接、位置和类型
 */

public class VideoTypeItem {
    public int position;
    @VideoType.VideoTypeDef
    public int type;//视频类型
    public String url;//视频链接

    public VideoTypeItem(String url, int position, @VideoType.VideoTypeDef int type) {
        this.url = url;
        this.position = position;
        this.type = type;
    }
}

/*
 * Mutable box for one ShortVideoDetailPageItem, which may be reassigned or null.
 */
package com.vivo.video.online.shortvideo.detail.holder;

import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;

public class PageItemHolder {
    public ShortVideoDetailPageItem pageItem;

    public PageItemHolder(ShortVideoDetailPageItem pageItem) {
        this.pageItem = pageItem;
    }
}

/*
 * Callback that decides whether one player item passes a filter.
 */
package com.vivo.video.online.smallvideo.detail.containpage;

import com.vivo.video.player.PlayerBean;

public interface PlayerBeanFilter {
    boolean accept(PlayerBean item);
}

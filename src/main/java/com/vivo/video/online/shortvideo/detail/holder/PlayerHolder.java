/*
 * Mutable box for a PlayerBean; the field starts null until assigned.
 */
package com.vivo.video.online.shortvideo.detail.holder;

import com.vivo.video.player.PlayerBean;

public class PlayerHolder {
    public PlayerBean player;
}

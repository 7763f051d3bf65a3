/*
 * Chooses the BasePlayer implementation that initPlayer builds and the child views PlayerView sets
 * up.
 */
package com.vivo.video.player;

public enum PlayerType {
        MEDIA_PLAYER,
        UNITED_PLAYER,
        PRE_UNITED_PLAYER,
        THIRD_FUSHION_PLAYER,
        THIRD_SOHU_PLAYER, // 搜狐第三方播放器
        THIRD_MGTV_PLAYER, // 芒果tv第三方播放器
        IJK_PLAYER;        // ijk封装的播放器
}

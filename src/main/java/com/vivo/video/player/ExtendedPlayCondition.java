package com.vivo.video.player;

/**
 * 播放控制条件接口
 */
public interface ExtendedPlayCondition extends PlayCondition {
}

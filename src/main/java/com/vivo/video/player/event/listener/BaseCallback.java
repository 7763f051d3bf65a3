package com.vivo.video.player.event.listener;

/**
 * @desc 回调
 */

public interface BaseCallback {}

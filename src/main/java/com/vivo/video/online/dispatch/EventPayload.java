package com.vivo.video.online.dispatch;

/**
 * 事件分发的信息
 */

public interface EventPayload {
}

package com.vivo.video.online.event;

/**
 * 基础的无参事件。
 **/
public class EmptyEvent {
}

package com.vivo.video.online.shortvideo.player.list;

/**
 * 宿主Context实现此接口时，控件自行处理横向滑动的手势冲突
 */
public interface ShortVideoListHost {

}

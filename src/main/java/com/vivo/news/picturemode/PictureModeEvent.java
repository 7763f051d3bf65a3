package com.vivo.news.picturemode;

/**
 * 图片模式页面创建时通过 EventBus 发送的事件
 */
public class PictureModeEvent {

}

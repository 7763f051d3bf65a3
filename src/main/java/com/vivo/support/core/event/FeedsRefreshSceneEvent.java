/*
 * Lists the scenes that a feeds refresh notice can carry.
 */
package com.vivo.support.core.event;

/**
 * 携带场景的Feeds刷新通知
 */
public class FeedsRefreshSceneEvent {
    public enum Scene {
        NAVIGATION,         // 首页导航
        WEB_BACK,           // 详情页返回
        HOME_BACK,          // 回到主页
        PICTURE_MODE_CHANGED // 无图模式切换
    }
}

/*
 * Static hooks that each take a SmallVideoDetailView; every body is empty, so any call has no
 * effect whatever it is passed, and the abstract class holds only static members.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import com.vivo.video.online.bullet.model.BulletSendOutput;
import com.vivo.video.player.PlayControlView;

/**
 * 小视频详情页接口的小助手（均为空实现）
 */
public abstract class SmallVideoDetailViewHelper {

    public static void resetDetailView(SmallVideoDetailView mainView) {
    }

    public static void showBulletOutput(SmallVideoDetailView mainView, BulletSendOutput bulletInput) {
    }

    public static void setViewFlag(SmallVideoDetailView mainView, boolean enable) {
    }

    public static void bindPlayerView(SmallVideoDetailView mainView, PlayControlView playerView) {
    }
}

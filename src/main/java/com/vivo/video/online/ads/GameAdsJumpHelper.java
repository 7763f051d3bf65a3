package com.vivo.video.online.ads;

import android.content.Context;

import com.vivo.video.online.model.GameAdsItem;

/**
 * A click on a game ad opens the game's page with its download button. The scene of the last click
 * goes into that page's download reports.
 */
public class GameAdsJumpHelper {
    private static int sScene;

    public static void jumpToGame(Context context, int from, GameAdsItem item) {
        if (context == null || item == null) {
            return;
        }
        String title = item.materials == null ? null : item.materials.title;
        DownloadGameAdsWebViewActivity.start(context, item.linkUrl, title, from, item);
    }

    public static void handleAdsClick(Context context, int from, GameAdsItem item) {
        jumpToGame(context, from, item);
    }

    public static void onAdClick(Context context, int from, GameAdsItem item) {
        jumpToGame(context, from, item);
    }

    public static void onJump(int scene) {
        sScene = scene;
    }

    public static void reportAdClick(int scene) {
        sScene = scene;
    }

    public static void recordClickFrom(int scene) {
        sScene = scene;
    }

    public static int getScene() {
        return sScene;
    }
}

/*
 * Decides whether a feed item is a game ad from its game-ad payload. Every style check needs a
 * non-null item, a non-null game ad and fileFlag equal to 5, and then matches adStyle. isGameAd
 * ORs the four checks, so adStyle values 1, 2, 5, 6 and 8 qualify.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import com.vivo.video.online.storage.OnlineVideo;

public class AdTypeChecker {

    /**
     * A null item or a missing game ad gives false, because each check short-circuits before it
     * reads any field. For example, fileFlag 5 with adStyle 3 fails all four checks.
     */
    public static boolean isGameAd(OnlineVideo item) {
        return isGameAdStyle1(item) || isGameAdStyle2(item) || isGameAdStyle5Or6(item) || isGameAdStyle8(item);
    }

    public static boolean isGameAdStyle1(OnlineVideo item) {
        return item != null && item.getGameAd() != null
                && item.getGameAd().fileFlag == 5
                && item.getGameAd().adStyle == 1;
    }

    public static boolean isGameAdStyle2(OnlineVideo item) {
        return item != null && item.getGameAd() != null
                && item.getGameAd().fileFlag == 5
                && item.getGameAd().adStyle == 2;
    }

    public static boolean isGameAdStyle5Or6(OnlineVideo item) {
        return item != null && item.getGameAd() != null
                && item.getGameAd().fileFlag == 5
                && (item.getGameAd().adStyle == 5 || item.getGameAd().adStyle == 6);
    }

    public static boolean isGameAdStyle8(OnlineVideo item) {
        return item != null && item.getGameAd() != null
                && item.getGameAd().fileFlag == 5
                && item.getGameAd().adStyle == 8;
    }
}

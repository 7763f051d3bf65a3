/*
 * Sorts a feed entry into one of four ad layouts. Each check needs a non-null entry with a
 * non-null ad whose fileFlag is 5 or 33, and then matches adStyle. isAnyAd ORs the four checks
 * together.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import com.vivo.video.online.storage.OnlineVideo;

public class AdVideoTypes {

    /**
     * The adStyle sets checked below (1, 2, 5 or 6, and 8) do not overlap, so at most one check
     * can be true for an entry; this returns true if any one matches.
     */
    public static boolean isAnyAd(OnlineVideo onlineVideo) {
        return isSingleAd(onlineVideo)
                || isDoubleAd(onlineVideo)
                || isCardAd(onlineVideo)
                || isPopupAd(onlineVideo);
    }

    public static boolean isSingleAd(OnlineVideo onlineVideo) {
        // A null entry or a null ad gives false instead of throwing, because && stops early;
        // getAd() is called again for every field it reads.
        return onlineVideo != null
                && onlineVideo.getAd() != null
                && (onlineVideo.getAd().fileFlag == 5 || onlineVideo.getAd().fileFlag == 33)
                && onlineVideo.getAd().adStyle == 1;
    }

    public static boolean isDoubleAd(OnlineVideo onlineVideo) {
        return onlineVideo != null
                && onlineVideo.getAd() != null
                && (onlineVideo.getAd().fileFlag == 5 || onlineVideo.getAd().fileFlag == 33)
                && onlineVideo.getAd().adStyle == 2;
    }

    public static boolean isCardAd(OnlineVideo onlineVideo) {
        return onlineVideo != null
                && onlineVideo.getAd() != null
                && (onlineVideo.getAd().fileFlag == 5 || onlineVideo.getAd().fileFlag == 33)
                && (onlineVideo.getAd().adStyle == 5 || onlineVideo.getAd().adStyle == 6);
    }

    public static boolean isPopupAd(OnlineVideo onlineVideo) {
        return onlineVideo != null
                && onlineVideo.getAd() != null
                && (onlineVideo.getAd().fileFlag == 5 || onlineVideo.getAd().fileFlag == 33)
                && onlineVideo.getAd().adStyle == 8;
    }
}

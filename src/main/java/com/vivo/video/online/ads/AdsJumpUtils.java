package com.vivo.video.online.ads;

import android.content.Context;

/** Follows the link of a list element: a web page or a deep link, by its jump type. */
public class AdsJumpUtils {
    public static void jump(Context context, String content, int jumpType, String title) {
        AdDeepLinkHelper.handleJump(context, content, jumpType, title);
    }
}

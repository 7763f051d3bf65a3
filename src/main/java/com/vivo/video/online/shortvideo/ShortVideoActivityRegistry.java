/*
 * Registers six short-video links on the UriRouter singleton, each with the name of the activity
 * class it opens. registerActivities only adds these mappings and keeps no state of its own.
 */
package com.vivo.video.online.shortvideo;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.UriRouter;
import com.vivo.video.online.shortvideo.detail.activity.ShortVideoDetailActivity;

public class ShortVideoActivityRegistry {

    public static void registerActivities() {
        // Only the detail page is named through a class reference. The other five are plain
        // strings, so the compiler does not check them, and a renamed or moved activity class goes
        // unnoticed here.
        UriRouter.getInstance().registerLink(LinkConstants.shortVideoDetailUrl,  ShortVideoDetailActivity.class.getName());
        UriRouter.getInstance().registerLink(LinkConstants.shortVideoImmersiveUrl,  "com.vivo.video.online.shortvideo.immersive.view.PushImmersiveActivity");
        UriRouter.getInstance().registerLink(LinkConstants.personalizedShortVideoUrl,  "com.vivo.video.online.shortvideo.personalized.PersonalizedTopicActivity");
        UriRouter.getInstance().registerLink(LinkConstants.commonImmersiveShortVideoUrl,  "com.vivo.video.online.shortvideo.immersive.commonimmersive.CommonImmersiveActivity");
        UriRouter.getInstance().registerLink(LinkConstants.screenLockShortVideoUrl,  "com.vivo.video.online.shortvideo.screenlock.ScreenLockTopicActivity");
        UriRouter.getInstance().registerLink(LinkConstants.searchShortVideoImmersiveUrl,  "com.vivo.video.online.shortvideo.immersive.view.OnlineSearchShortVideoImmersiveActivity");
    }
}

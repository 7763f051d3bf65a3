/*
 * Registers the uploader module's screens with the app routers. UriRouter maps link constants to
 * activity class names, and RouteRegistry maps link constants to fragment classes. init has to run
 * before any of these links is opened.
 */
package com.vivo.video.uploader;

import android.support.annotation.Keep;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteRegistry;
import com.vivo.video.baselibrary.router.UriRouter;
import com.vivo.video.uploader.attention.AllConcernedUploaderActivity;
import com.vivo.video.uploader.concern.ConcernedDynamicUploaderActivity;
import com.vivo.video.uploader.concern.UploaderDynamicSmallVideoDetailActivity;
import com.vivo.video.uploader.search.OnlineSearchShortVideoFragment;
import com.vivo.video.uploader.search.SmallVideoSynthesizeFragment;
import com.vivo.video.uploader.search.UploaderSearchFragment;
import com.vivo.video.uploader.ugcuploader.activity.UgcUploaderActivity;
import com.vivo.video.uploader.ugcuploader.dialog.UgcUploaderFragment;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

/**
 * 创作者相关界面uri
 *
 */
@Keep
public class UploaderRouter {

    public static void init() {
        // UriRouter entries take the activity's class name as a string, whereas the RouteRegistry
        // entries below take the fragment Class itself.
        UriRouter.getInstance().registerLink(LinkConstants.myConcernedUploaderDefaultUrl, ConcernedDynamicUploaderActivity
                .class.getName());
        /**
         * @pre 跳转到创作者主页
         */
        UriRouter.getInstance().registerLink(LinkConstants.uploaderDetailUrl, UploaderActivity.class.getName());

        UriRouter.getInstance().registerLink(LinkConstants.uploaderDynamicSmallVideoDetailUrl, UploaderDynamicSmallVideoDetailActivity
                .class.getName());
        // uploaderActivityUrl leads to the same UploaderActivity as uploaderDetailUrl above, so
        // both links open one screen.
        UriRouter.getInstance().registerLink(LinkConstants.uploaderActivityUrl, UploaderActivity
                .class.getName());
        /**
         * 搜索创作者界面
         */
        RouteRegistry.getInstance().register(LinkConstants.uploadSearchFragmentUrl, UploaderSearchFragment.class);
        /**
         * 搜索短视频界面
         */
        RouteRegistry.getInstance().register(LinkConstants.shortVideoSearchFragmentUrl, OnlineSearchShortVideoFragment
                .class);
        /**
         * 搜索小视频界面
         */
        RouteRegistry.getInstance().register(LinkConstants.smallVideoSearchFragmentUrl, SmallVideoSynthesizeFragment
                .class);
        /**
         * 小视频详情左滑进入的创作者界面
         */
        RouteRegistry.getInstance().register(LinkConstants.uploadFragmentUrl, UgcUploaderFragment.class);
        // The last two links go back to UriRouter and register activities by class name, like the
        // first group.
        UriRouter.getInstance().registerLink(LinkConstants.allConcernedUploaderUrl, AllConcernedUploaderActivity.class.getName());
        UriRouter.getInstance().registerLink(LinkConstants.ugcUploaderUrl, UgcUploaderActivity.class.getName());
    }


}

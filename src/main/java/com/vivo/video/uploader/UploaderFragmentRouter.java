/*
 * Registers AttentionFragment with the shared RouteRegistry under FragmentLinks.attentionFragment,
 * so that link can be resolved to the fragment.
 */
package com.vivo.video.uploader;

import android.support.annotation.Keep;

import com.vivo.video.baselibrary.router.FragmentLinks;
import com.vivo.video.baselibrary.router.RouteRegistry;
import com.vivo.video.uploader.attention.AttentionFragment;

@Keep
public class UploaderFragmentRouter {
    public static void init() {
        RouteRegistry.getInstance().register(FragmentLinks.attentionFragment, AttentionFragment.class);
    }
}

/*
 * Maps the stock feed view holder classes to the patch classes that adjust them. The
 * CustomViewRegistry singleton receives each pairing by Class object.
 */
package com.vivo.browser.feeds.hotnews.feedpatch;

import com.vivo.browser.feeds.customview.CustomViewRegistry;
import com.vivo.browser.feeds.ui.viewholder.ImmersiveVideoViewHolder;
import com.vivo.browser.feeds.ui.viewholder.LargePictureViewHolder;
import com.vivo.browser.feeds.ui.viewholder.MultiPictureViewHolder;
import com.vivo.browser.feeds.ui.viewholder.OneImageViewHolder;
import com.vivo.browser.feeds.ui.viewholder.PlainTextViewHolder;
import com.vivo.browser.feeds.ui.viewholder.VideoViewHolder;

public class ViewHolderPatchRegistry {
    public static void registerAll() {
        CustomViewRegistry.getInstance().register(ImmersiveVideoViewHolder.class, ImmersiveVideoViewHolderPatch.class);
        CustomViewRegistry.getInstance().register(LargePictureViewHolder.class, LargePictureViewHolderPatch.class);
        CustomViewRegistry.getInstance().register(MultiPictureViewHolder.class, MultiPictureViewHolderPatch.class);
        CustomViewRegistry.getInstance().register(PlainTextViewHolder.class, PlainTextViewHolderPatch.class);
        CustomViewRegistry.getInstance().register(OneImageViewHolder.class, StandardViewHolderPatch.class);
        CustomViewRegistry.getInstance().register(VideoViewHolder.class, VideoViewHolderPatch.class);
    }
}

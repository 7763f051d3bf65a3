package com.vivo.video.online.shortvideo.immersive.view;

import com.vivo.video.baselibrary.ui.fragment.BaseFragment;

/**
 * An immersive list page that shows the "next video" prompt; when its countdown ends while the
 * page is on top, the list moves on to the next video.
 */
public abstract class ImmersiveNextFloatView extends BaseFragment {
}

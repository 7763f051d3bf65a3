package com.vivo.content.common.picturemode;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Keeps the control and the URL it was made for, and hands the picture's bytes back to the
 * control.
 */
class HotNewsPictureCacheTarget extends SimpleTarget<byte[]> {
	final String url;
	final HotNewsPictureModeViewControl control;

	HotNewsPictureCacheTarget(HotNewsPictureModeViewControl control, String url) {
		this.control = control;
		this.url = url;
	}

	@Override
	public void onResourceReady(byte[] resource, Transition<? super byte[]> transition) {
		control.onImageBytes(url, resource);
	}
}

package com.vivo.content.common.picturemode;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Keeps the control and the URL it was made for, and hands the picture's bytes back to the
 * control.
 */
class HotNewsPictureModeViewControl$15 extends SimpleTarget<byte[]> {
	final String val$url;
	final HotNewsPictureModeViewControl this$0;

	HotNewsPictureModeViewControl$15(HotNewsPictureModeViewControl control, String url) {
		this.this$0 = control;
		this.val$url = url;
	}

	@Override
	public void onResourceReady(byte[] resource, Transition<? super byte[]> transition) {
		this$0.onImageBytes(val$url, resource);
	}
}

package com.vivo.content.common.picturemode;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Keeps the control and the URL it was made for, and hands the picture's bytes back to the
 * control.
 */
class PictureModeViewControl$1 extends SimpleTarget<byte[]> {
	final String val$url;
	final PictureModeViewControl this$0;

	PictureModeViewControl$1(PictureModeViewControl control, String url) {
		this.this$0 = control;
		this.val$url = url;
	}

	@Override
	public void onResourceReady(byte[] resource, Transition<? super byte[]> transition) {
		this$0.onImageBytes(val$url, resource);
	}
}

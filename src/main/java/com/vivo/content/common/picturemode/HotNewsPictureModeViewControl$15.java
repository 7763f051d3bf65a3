package com.vivo.content.common.picturemode;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Keeps the control and the URL it was made for; subclasses handle the bytes.
 */
abstract class HotNewsPictureModeViewControl$15 extends SimpleTarget<byte[]> {
	final String val$url;
	final HotNewsPictureModeViewControl this$0;

	HotNewsPictureModeViewControl$15(HotNewsPictureModeViewControl control, String url) {
		this.this$0 = control;
		this.val$url = url;
	}
}

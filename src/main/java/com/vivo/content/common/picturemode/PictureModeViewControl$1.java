package com.vivo.content.common.picturemode;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Keeps the control and the URL it was made for; subclasses handle the bytes.
 */
abstract class PictureModeViewControl$1 extends SimpleTarget<byte[]> {
	final String val$url;
	final PictureModeViewControl this$0;

	PictureModeViewControl$1(PictureModeViewControl control, String url) {
		this.this$0 = control;
		this.val$url = url;
	}
}

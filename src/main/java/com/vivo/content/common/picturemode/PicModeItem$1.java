package com.vivo.content.common.picturemode;

import android.graphics.Bitmap;

import com.bumptech.glide.request.a.g;

/**
 * Keeps the item and the URL it was made for; it overrides nothing itself.
 */
class PicModeItem$1 extends g<Bitmap> {
	final String val$url;
	final PicModeItem this$0;

	PicModeItem$1(PicModeItem item, String url) {
		this.this$0 = item;
		this.val$url = url;
	}
}

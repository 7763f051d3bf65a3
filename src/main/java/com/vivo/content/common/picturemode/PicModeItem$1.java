package com.vivo.content.common.picturemode;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Keeps the item and the URL it was made for, and hands the loaded picture, or the failure, back
 * to the item.
 */
class PicModeItem$1 extends SimpleTarget<Bitmap> {
	final String val$url;
	final PicModeItem this$0;

	PicModeItem$1(PicModeItem item, String url) {
		this.this$0 = item;
		this.val$url = url;
	}

	@Override
	public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
		this$0.onBitmapLoaded(val$url, resource);
	}

	@Override
	public void onLoadFailed(Drawable errorDrawable) {
		this$0.stopLoadingForError();
	}
}

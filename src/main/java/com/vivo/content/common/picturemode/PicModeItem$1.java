package com.vivo.content.common.picturemode;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target of a plain gallery item: hands the bitmap (or the failure) of the URL it was made
 * for back to the item.
 */
class PicModeItem$1 extends SimpleTarget<Bitmap> {
	final String val$url;
	final PicModeItem this$0;

	PicModeItem$1(PicModeItem item, String url) {
		this.this$0 = item;
		this.val$url = url;
	}

	@Override
	public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
		this$0.onBitmapLoaded(val$url, resource);
	}

	@Override
	public void onLoadFailed(@Nullable Drawable errorDrawable) {
		this$0.stopLoadingForError();
	}
}

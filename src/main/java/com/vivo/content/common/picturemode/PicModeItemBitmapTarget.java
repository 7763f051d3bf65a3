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
class PicModeItemBitmapTarget extends SimpleTarget<Bitmap> {
	final String url;
	final PicModeItem item;

	PicModeItemBitmapTarget(PicModeItem item, String url) {
		this.item = item;
		this.url = url;
	}

	@Override
	public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
		item.onBitmapLoaded(url, resource);
	}

	@Override
	public void onLoadFailed(@Nullable Drawable errorDrawable) {
		item.stopLoadingForError();
	}
}

/*
 * Hands each enable flag the picture loader reports on a change back to its viewer control,
 * through forwardSaveResult to onSaveResult.
 */
package com.vivo.content.common.picturemode;

class HotNewsPictureSaveListener implements PictureModeLoader.ChangeListener {
	final HotNewsPictureModeViewControl control;

	HotNewsPictureSaveListener(HotNewsPictureModeViewControl control) {
		this.control = control;
	}

	@Override
	public void onChanged(boolean enable) {
		HotNewsPictureModeViewControl.forwardSaveResult(this.control, enable);
	}
}

package com.vivo.content.common.picturemode;

class HotNewsPictureModeViewControl$1 implements PictureModeLoader.ChangeListener {
	/**
	 * Holds the control that receives picture-mode changes.
	 */
	final HotNewsPictureModeViewControl this$0;

	HotNewsPictureModeViewControl$1(HotNewsPictureModeViewControl control) {
		this.this$0 = control;
	}

	@Override
	public void onChanged(boolean enable) {
		// Forwards the enabled flag unchanged to the control.
		HotNewsPictureModeViewControl.access$4700(this.this$0, enable);
	}
}

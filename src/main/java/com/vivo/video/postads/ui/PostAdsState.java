/*
 * Holds one process-wide visibility flag, read and written through a static getter and setter.
 */
package com.vivo.video.postads.ui;

public class PostAdsState {
	private static boolean visible;
	
	public static boolean getVisible() {
		return visible;
	}
	
	public static void setVisible(boolean visible) {
		PostAdsState.visible = visible;
	}
	
}

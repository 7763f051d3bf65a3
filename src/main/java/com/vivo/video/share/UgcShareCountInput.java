/*
 * Carries a source and a video id as public fields; @Keep preserves their names.
 */
package com.vivo.video.share;

import android.support.annotation.Keep;

@Keep
public class UgcShareCountInput {
	public String source;
	public String videoId;

	public UgcShareCountInput(String source, String videoId) {
		this.source = source;
		this.videoId = videoId;
	}
}

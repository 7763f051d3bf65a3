/*
 * Holds a meta id and a video id as public fields, with @Keep preserving their names.
 */
package com.vivo.video.share;

import android.support.annotation.Keep;

@Keep
public class UgcVideoDeleteInput {
	public String metaId;
	public String videoId;

	public UgcVideoDeleteInput(String metaId, String videoId) {
		this.metaId = metaId;
		this.videoId = videoId;
	}
}

/*
 * Declares one method that takes the ids, type codes, text, url, image and display options of a
 * single share request.
 */
package com.vivo.video.share;

import android.content.Context;

public interface ShareSender {
	void sendShare(Context context, int shareFrom, long dbId, String id, int type, int videoType,
				   String title, boolean needDispatchMsg, boolean needFeedDelete, String description,
				   String url, String img, String picPath, int tab, String upId, String source, int shareStyle);
}

/*
 * Declares the callbacks a detail page item fires when a SmallVideoDetailPageItem is bound, bound
 * with an auto-comment flag, or unbound.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;

public interface DetailItemCallback {
	void onItemBind(SmallVideoDetailPageItem pageItem);

	void onItemBindAutoComment(SmallVideoDetailPageItem pageItem, boolean isAutoComment);

	void onItemUnbind(SmallVideoDetailPageItem pageItem);
}

/*
 * Callback for a tap (with its outcome) or long press on an item.
 */
package com.vivo.video.share.moredialog;

public interface ShareItemListener {
    void onItemClick(ShareInfo item, boolean shareSuccess);
    void onItemLongClick(ShareInfo item);
}

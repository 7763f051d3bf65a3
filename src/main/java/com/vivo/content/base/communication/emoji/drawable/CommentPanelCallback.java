/*
 * Events a comment panel reports: result text with comment id, show, hide and item selection.
 */
package com.vivo.content.base.communication.emoji.drawable;

public interface CommentPanelCallback {
    public void onResult(String text, String commentId);

    // 关闭面板回调
    void onHide();

    // 选中回调
    void onItemSelected(ItemKey item);

    void onShow();
}

/*
 * Supplies the title, body text and confirm-button styling for a PinkStyleDialog that asks whether
 * to delete. When HostApp.isNews() is true, it swaps in different content text, confirm
 * background, content color and confirm text color. For any other host, each style getter returns
 * the base dialog's value, and the title is the same for every host.
 */
package vivo.comment.widget;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.dialog.PinkStyleDialog;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import vivo.comment.R;

public class CommentDeleteDialog extends PinkStyleDialog {
    @Override
    protected String getContent() {
        if (HostApp.isNews()) {
            return ResourceUtils.getString(R.string.short_video_detail_delete_content_hotnews);
        }
        return ResourceUtils.getString(R.string.short_video_detail_delete_content);
    }

    @Override
    protected String getTitle() {
        return ResourceUtils.getString(R.string.short_video_detail_delete_title);
    }

    @Override
    protected int getConfirmBackgroundRes() {
        if (HostApp.isNews()) {
            return R.drawable.lib_video_dialog_cancel_bg_hotnews;
        }
        return super.getConfirmBackgroundRes();
    }

    @Override
    protected int getContentColorRes() {
        if (HostApp.isNews()) {
            return R.color.hotnews_comment_delete_cancel;
        }
        return super.getContentColorRes();
    }

    @Override
    protected int getConfirmTextColorRes() {
        if (HostApp.isNews()) {
            return R.color.lib_webview_tilte_text_color;
        }
        return super.getConfirmTextColorRes();
    }

}

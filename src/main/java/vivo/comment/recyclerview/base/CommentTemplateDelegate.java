/*
 * Item delegate that binds a comment template entry into a single text view of the template item
 * layout, showing the entry's content field.
 */
package vivo.comment.recyclerview.base;

import android.widget.TextView;

import com.vivo.content.base.communication.emoji.bean.CommentTemplateOutput;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;

import vivo.comment.R;

public class CommentTemplateDelegate implements ItemViewDelegate<CommentTemplateOutput> {

    public CommentTemplateDelegate() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.video_comment_template_item;
    }

    @Override
    public void convert(CommonViewHolder holder, CommentTemplateOutput item, int position) {
        // A null entry skips binding, so the reused view keeps whatever it showed before.
        if (item == null) return;
        TextView textView = holder.getView(R.id.comment_template_single);
        textView.setText(item.content);
    }

    @Override
    public boolean isForViewType(CommentTemplateOutput item, int position) {
        return true;
    }
}

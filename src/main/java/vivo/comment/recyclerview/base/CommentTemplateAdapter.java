/*
 * Recycler adapter that shows comment template entries. It registers a single delegate, which
 * accepts every item, so all rows use the template layout.
 */
package vivo.comment.recyclerview.base;

import android.content.Context;

import com.vivo.content.base.communication.emoji.bean.CommentTemplateOutput;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/**
 * Adapter to render comment template strings.
 */
public class CommentTemplateAdapter extends BaseRecyclerAdapter<CommentTemplateOutput> {
    public CommentTemplateAdapter(Context context, List<CommentTemplateOutput> datas) {
        super(context, datas);
        addItemViewDelegate(new CommentTemplateDelegate());
    }
}

/*
 * Recycler adapter that shows the frequently used emoji strings. It passes the click listener to
 * its single delegate, which binds every row.
 */
package vivo.comment.recyclerview.base;

import android.content.Context;
import android.widget.AdapterView;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class EmojiCommonAdapter extends BaseRecyclerAdapter<String> {

    public EmojiCommonAdapter(Context context, List<String> datas, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, datas);
        addItemViewDelegate(new EmojiCommonDelegate(onItemClickListener));
    }
}

/*
 * Recycler adapter that shows the full emoji list as strings. It hands the click listener to its
 * single delegate, which binds every row.
 */
package vivo.comment.recyclerview.base;

import android.content.Context;
import android.widget.AdapterView;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class EmojiAllAdapter extends BaseRecyclerAdapter<String> {

    public EmojiAllAdapter(Context context, List<String> datas, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, datas);
        addItemViewDelegate(new EmojiAllDelegate(onItemClickListener));
    }

}

/*
 * Item delegate that puts one emoji string into an emoji text view and forwards taps to an
 * AdapterView-style click listener.
 */
package vivo.comment.recyclerview.base;

import android.view.View;
import android.widget.AdapterView;

import com.vivo.content.base.communication.emoji.tools.EmojiTextView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;

import vivo.comment.R;

public class EmojiAllDelegate implements ItemViewDelegate<String> {

    private AdapterView.OnItemClickListener itemClickListener;

    public EmojiAllDelegate(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_item_emoji_all;
    }

    @Override
    public void convert(CommonViewHolder holder, String item, int position) {
        if (item == null) {
            return ;
        }
        EmojiTextView emojiTextView = holder.getView(R.id.emoji_item);
        emojiTextView.setText(item);
        // The position is captured when the row is bound, and it is passed as both position and id
        // with a null parent view; a null listener makes taps do nothing.
        emojiTextView.setOnClickListener(
            view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, view, position, position);
                }
            }
        );
    }

    @Override
    public boolean isForViewType(String item, int position) {
        return true;
    }
}

/*
 * Item delegate for the common emoji row. It sets the emoji text and handles touches itself: the
 * item is reported as chosen as soon as the finger goes down, and the view stays dimmed until the
 * finger lifts or the gesture is cancelled.
 */
package vivo.comment.recyclerview.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.vivo.content.base.communication.emoji.tools.EmojiTextView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.StringUtils;

import vivo.comment.R;

public class EmojiCommonDelegate implements ItemViewDelegate<String> {

    private AdapterView.OnItemClickListener itemClickListener;

    public EmojiCommonDelegate(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_item_emoji_common;
    }

    @Override
    public void convert(CommonViewHolder holder, String item, int position) {
        // An empty or null string skips binding, including attaching the touch listener.
        if (StringUtils.isEmpty(item)) return;
        EmojiTextView emojiTextView = holder.getView(R.id.emoji_item);
        emojiTextView.setText(item);
        emojiTextView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The view is dimmed to 30% opacity while pressed and set back to full opacity
                    // on UP or CANCEL.
                    view.setAlpha(0.3f);
                    // The selection fires on DOWN, not on UP, and only while the row's item view
                    // is enabled; position is passed as both position and id.
                    if (itemClickListener != null && holder.getItemView().isEnabled()) {
                        itemClickListener.onItemClick(null, view, position, position);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    view.setAlpha(1);
                    break;
                default:
                    break;
            }
            // Returning true consumes every event, so the view also receives the later MOVE and UP
            // events.
            return true;
        });
    }

    @Override
    public boolean isForViewType(String item, int position) {
        return true;
    }
}

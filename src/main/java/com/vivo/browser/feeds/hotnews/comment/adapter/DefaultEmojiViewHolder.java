/*
 * Holds the views of one default emoji row: the layout that DefaultEmojiAdapter dims and listens
 * to on press, and the text view that renders the emoji string.
 */
package com.vivo.browser.feeds.hotnews.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.communication.emoji.tools.EmojiTextView;

public class DefaultEmojiViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout emojiLayout;
    public EmojiTextView emojiText;

    public DefaultEmojiViewHolder(View itemView) {
        super(itemView);
        emojiLayout = (LinearLayout) itemView.findViewById(R.id.ll_default_emoji);
        emojiText = (EmojiTextView) itemView.findViewById(R.id.default_emoji_item);
    }
}

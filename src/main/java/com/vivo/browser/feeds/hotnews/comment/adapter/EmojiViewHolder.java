/*
 * Holds the views of one emoji item for EmojiAdapter: the RatioFrameLayout that receives clicks
 * and the EmojiTextView that shows the emoji string, both looked up once when the holder is
 * created.
 */
package com.vivo.browser.feeds.hotnews.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.browser.feeds.R;
import com.vivo.browser.ui.widget.ratio.RatioFrameLayout;
import com.vivo.content.base.communication.emoji.tools.EmojiTextView;

public class EmojiViewHolder extends RecyclerView.ViewHolder {

    public RatioFrameLayout contentLayout;
    public EmojiTextView emojiText;

    public EmojiViewHolder(View itemView) {
        super(itemView);
        emojiText = (EmojiTextView) itemView.findViewById(R.id.tv_emoji);
        contentLayout = (RatioFrameLayout) itemView.findViewById(R.id.rf_emoji_content);
    }
}

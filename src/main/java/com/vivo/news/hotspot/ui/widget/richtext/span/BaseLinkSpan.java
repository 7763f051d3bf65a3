/*
 * Styles link text and routes taps for every clickable span in this package. The text is drawn in
 * the skin's link colour with no underline. A tap stores this span's link on the bound news item,
 * then reports that item and its list position to the listener.
 */
package com.vivo.news.hotspot.ui.widget.richtext.span;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.ui.widget.richtext.RichText;
import com.vivo.news.hotspot.ui.widget.richtext.RichTextView;

public class BaseLinkSpan extends ClickableSpan {

    /**
     * List position of the bound item, passed back unchanged to the listener on click.
     */
    protected int position;
    /**
     * Bound item; clicks only act when it is a HotSpotNormalNewsBean.
     */
    protected Object itemObject;
    protected RichTextView.SpanClickListener listener;
    protected RichText.Link link;

    public BaseLinkSpan(int position,  Object itemObject,RichTextView.SpanClickListener listener, RichText.Link link) {
        this.position = position;
        this.itemObject = itemObject;
        this.listener = listener;
        this.link = link;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint tp) {
        // The colour is looked up on every draw-state update rather than stored in the span.
        tp.setColor(SkinDrawables.getColor(R.color.news_rich_text_link_color));
        tp.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // For any other item type, including null, a tap does nothing and the listener is not
        // called.
        if (itemObject instanceof HotSpotNormalNewsBean) {
            HotSpotNormalNewsBean newsBean = (HotSpotNormalNewsBean) itemObject;
            if (newsBean.richTextObject != null) {
                // This is set before the listener runs, so a listener reading
                // richTextObject.currentClickLink sees the link of the span just tapped.
                newsBean.richTextObject.currentClickLink = link;
            }
            if (listener != null) {
                listener.onSpanClick(newsBean, position);
            }

        }
    }
}

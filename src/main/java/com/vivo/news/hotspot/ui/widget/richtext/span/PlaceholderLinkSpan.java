/*
 * Clickable span whose link is built from the bound item itself rather than from matched text.
 */
package com.vivo.news.hotspot.ui.widget.richtext.span;

import com.vivo.news.hotspot.ui.widget.richtext.ItemInfoHelper;
import com.vivo.news.hotspot.ui.widget.richtext.RichText;
import com.vivo.news.hotspot.ui.widget.richtext.RichTextView;

/**
 * 占位符超链
 */
public class PlaceholderLinkSpan extends BaseLinkSpan {

    public PlaceholderLinkSpan(int currentPosition, Object itemObject, RichTextView.SpanClickListener listener) {
        // The link is built from the item's type and title, read through ItemInfoHelper, with an
        // empty string as its third argument.
        super(currentPosition, itemObject, listener, new RichText.Link(6, ItemInfoHelper.getItemType(itemObject), "", ItemInfoHelper.getItemTitle(itemObject)));
    }

}

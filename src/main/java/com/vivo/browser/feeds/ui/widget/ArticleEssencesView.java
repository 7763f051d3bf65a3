package com.vivo.browser.feeds.ui.widget;

/**
 * The featured comment under a feed item: its author's name and its text.
 */
public class ArticleEssencesView extends android.widget.TextView {
    public ArticleEssencesView(android.content.Context context) {
        super(context);
    }

    public ArticleEssencesView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleEssencesView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The row's listener, article and position are the row's own; the view shows the comment. */
    public void bind(Object listener, com.vivo.browser.feeds.article.model.EssentialComment comment,
                     com.vivo.browser.feeds.article.model.ArticleFeed article, int position) {
        setText(comment.userNickName + ": " + comment.content);
    }
}

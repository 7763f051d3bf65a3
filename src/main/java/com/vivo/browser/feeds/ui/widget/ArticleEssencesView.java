package com.vivo.browser.feeds.ui.widget;

public class ArticleEssencesView extends android.view.View {
    public ArticleEssencesView(android.content.Context context) {
        super(context);
    }

    public ArticleEssencesView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleEssencesView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(java.lang.Object arg0, com.vivo.browser.feeds.article.model.EssentialComment arg1, com.vivo.browser.feeds.article.model.ArticleFeed arg2, int arg3) {
    }
}

/*
 * Holds one VideoArticleItem given at construction and returns that same reference from getModel.
 */
package com.vivo.browser.feeds.wrapper;

import com.vivo.browser.feeds.article.model.VideoArticleItem;

/**
 * 包装model数据
 */
public class ModelWrapper {
    private VideoArticleItem model;

    public ModelWrapper(VideoArticleItem model) {
        this.model = model;
    }

    public VideoArticleItem getModel() {
        return model;
    }
}

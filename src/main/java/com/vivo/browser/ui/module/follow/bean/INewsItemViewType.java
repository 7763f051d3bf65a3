/*
 * Lets every entry of the follow page's list report which layout it needs. ViewType lists the
 * label row, the up-list row and the news card styles. Implementers such as UpNewsBean pick a
 * constant from their own fields.
 */
package com.vivo.browser.ui.module.follow.bean;

/**@description 关注页 新闻类item
 */

public interface INewsItemViewType {
    public enum ViewType {
        NEWS_TYPE_LABEL,
        /**
         * UP主列表
         */
        NEWS_TYPE_UP_LIST,
        /**
         * 无图
         */
        NEWS_TYPE_CONTENT_NO_PIC,
        /**
         * 1张小图(列表样式)
         */
        NEWS_TYPE_CONTENT_ONE_SMALL_PIC,
        /**
         * 1张大图(单图样式)
         */
        NEWS_TYPE_CONTENT_ONE_BIG_PIC,
        /**
         * 3张小图(组图样式)
         */
        NEWS_TYPE_CONTENT_THREE_PIC,
        /**
         * 短视频
         */
        NEWS_TYPE_CONTENT_SHORT_VIDEO,
        /**
         * 小视频
         */
        NEWS_TYPE_CONTENT_SMALL_VIDEO,
        /**
         * 问答无图
         */
        NEWS_TYPE_CONTENT_ANSWER_NO_PIC,
        /**
         * 问答1图
         */
        NEWS_TYPE_CONTENT_ANSWER_ONE_PIC,
        /**
         * 问答2图
         */
        NEWS_TYPE_CONTENT_ANSWER_TWO_PIC,
        /**
         * 问答3图
         */
        NEWS_TYPE_CONTENT_ANSWER_THREE_PIC,
        /**
         * 问答多图
         */
        NEWS_TYPE_CONTENT_ANSWER_MORE_PIC
    }
    /**
     * UpNewsBean computes its answer on every call from newsType, type, images and imageType, so
     * changing those fields changes the layout it reports.
     */
    public ViewType getViewType();
}

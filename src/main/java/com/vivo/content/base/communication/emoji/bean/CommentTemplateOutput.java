/*
 * Holds one comment's text and an int code for its source.
 */
package com.vivo.content.base.communication.emoji.bean;

import android.support.annotation.Keep;

@Keep
public class CommentTemplateOutput {
    // 评论内容
    public String content;

    /**
     * 评论内容来源
     */
    public int source;
}

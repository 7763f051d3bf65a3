/*
 * Holds a category, a display duration and a content source code.
 */
package com.vivo.content.base.communication.emoji.bean;

import android.support.annotation.Keep;

@Keep
public class PromoteCommentOutput {

    public String category;

    // 展示时长
    public int duration;

    public int contentSource;
}

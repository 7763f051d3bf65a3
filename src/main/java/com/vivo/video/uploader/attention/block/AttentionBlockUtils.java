/*
 * Groups static attach, detach and reset hooks that each take an AttentionView.
 */
package com.vivo.video.uploader.attention.block;

public abstract class AttentionBlockUtils {
    public static void attachView(AttentionView attentionView){
    }

    public static void detachView(AttentionView attentionView){
    }

    public static void resetView(AttentionView attentionView){

    }
}

/*
 * Callback through which an accusation list asks its host dialog to close.
 */
package com.vivo.video.online.accusation;

/**
 * 底部举报对话框隐藏监听
 */
public interface DismissListener {
    void onDismiss();
}

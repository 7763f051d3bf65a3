package com.vivo.content.base.communication.emoji.drawable;

import android.graphics.drawable.Drawable;

/**
 * Emoji面板的样式资源类 (PanelDrawables)
 */
public class EmojiPanelDrawables {
    /**
     * All fields are public and never set here, so any may be null when read.
     */
    public Drawable panelBackground;   // 面板背景
    public Drawable divider;           // 分隔线
    public Drawable deleteButton;      // 删除按钮图标
    public Drawable sendButton;        // 发送按钮图标
    public Drawable emojiButton;       // Emoji 按钮图标
    public Drawable selectedIndicator; // 选中状态指示器
}

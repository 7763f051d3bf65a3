package com.vivo.content.base.communication.emoji.drawable;

import android.graphics.drawable.Drawable;

/**
 * Emoji面板的样式配置类 (PanelStyle)
 */
public class EmojiPanelStyle {
    /**
     * Colors and radius default to 0 and drawables to null until assigned.
     */
    public int accentColor;   // 强调色
    public int textColor;     // 文字颜色
    public int cornerRadius;  // 圆角半径
    public Drawable tabBackground;  // Tab 背景
    public Drawable tabNormal;      // Tab 未选中图标
    public Drawable tabSelected;    // Tab 选中图标
    public Drawable tabIcon;        // Tab 图标
}

package com.vivo.news.detailpage.comment.ui.model;

/**
 * 回复内容中需要高亮的区间信息
 */
public class HighlightInfo {
    /**
     * Only the text is set, so highlighted stays false and ExpandableTextView adds no color span
     * for this instance.
     */
    public HighlightInfo(String text) {
        this.text = text;
    }

    /**
     * @param text 文本
     * @param highlighted 是否要处理
     * @param color 颜色
     * @param start 整个文本中的开始下标
     * @param end 整个文本中的结尾下标
     */
    public HighlightInfo(String text, boolean highlighted, int color, int start, int end) {
        this.text = text;
        this.highlighted = highlighted;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    public String text;
    public boolean highlighted;
    public int color;
    public int start;
    public int end;
}
